/*
 * Entry menu whose two items come from parallel title and icon arrays. Position 0 opens the void
 * search FpzfFpzf_1_CxActivity, and position 1 opens the revoke-void search FpzfCxzf_1_CxActivity.
 */
package com.zk.sjkp.activity.fpzf;

import android.content.Intent;

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperMenuActivity;

/**
 * 发票作废
 */
public class FpzfMenuActivity extends SuperMenuActivity {

	@Override
	protected void onItemClick(int _position) {
		// Any other position would reach startActivity with no class set on the Intent.
		Intent _intent = new Intent();
		if (_position == 0) {
			_intent.setClass(this, FpzfFpzf_1_CxActivity.class);
		} else if (_position == 1) {
			_intent.setClass(this, FpzfCxzf_1_CxActivity.class);
		}
		super.startActivity(_intent);
	}

	@Override
	public String[] getTitleArray() {
		return new String[] { "发票作废", "撤销作废" };
	}

	@Override
	public int[] getIconArray() {
		return new int[] { R.drawable.zf_small, R.drawable.cxzf };
	}

	@Override
	public String getNavTitle() {
		return "发票作废";
	}

	@Override
	public int getNavImage() {
		return R.drawable.yh;
	}
}
