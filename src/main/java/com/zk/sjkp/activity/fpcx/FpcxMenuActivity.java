/*
 * Invoice-query menu with two entries. The parent takes titles, icons, the nav title and the nav
 * image from these getters, and onItemClick maps position 0 to the issued-invoice search and
 * position 1 to the received-invoice search.
 */
package com.zk.sjkp.activity.fpcx;

import android.content.Intent;

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperMenuActivity;

public class FpcxMenuActivity extends SuperMenuActivity{
	@Override protected void onItemClick(int _position) {
		// 实例化Intent
		Intent _intent = new Intent();
		if (_position == 0) {
			// 开具发票查询
			_intent.setClass(this, FpcxKjfp_1_CxActivity.class);
		} else if (_position == 1) {
			// 收受发票查询
			_intent.setClass(this, FpcxSsfp_1_CxActivity.class);
		}
		super.startActivity(_intent);
	}
	@Override public String[] getTitleArray() {
		// The order here must match getIconArray and the positions tested in onItemClick.
		return new String[]{"开具发票", "收受发票"};
	}
	@Override public int[] getIconArray() {
		return new int[]{R.drawable.kj_small, R.drawable.ss};
	}
	@Override public String getNavTitle() {
		return "发票查询";
	}
	@Override public int getNavImage() {
		return R.drawable.yh;
	}
}
