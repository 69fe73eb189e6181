/*
 * Menu for handling received invoices: it supplies titles, icons and the navigation title and
 * image to SuperMenuActivity, and opens one of two screens for the chosen entry.
 */
package com.zk.sjkp.activity.spcl;

import android.content.Intent;

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperMenuActivity;

public class SpclMenuActivity extends SuperMenuActivity {

	protected void onItemClick(int _position) {	
		Intent _intent = new Intent();
		// Positions follow the order of getTitleArray, 0 for verification and 1 for entry.
		if(_position == 0) {
			_intent.setClass(this, SpclSpyzActivity.class);
		}else if(_position == 1){	
			_intent.setClass(this, SpclSplrActivity.class);
		}
		super.startActivity(_intent);
		
	}

	@Override
	public String[] getTitleArray() {
		return new String[]{"受票验证（网络发票）", "受票录入（非网络发票）" };
	}

	@Override
	public int[] getIconArray() {
		// One icon per title, in the same order.
		return new int[]{R.drawable.splr, R.drawable.splr };
	}

	@Override
	public String getNavTitle() {
		return "受票处理";
	}

	@Override
	public int getNavImage() {
		return R.drawable.spcl;
	}	
	
}
