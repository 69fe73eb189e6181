/*
 * Void detail screen driven by two servers and numbered WypDialog callbacks. The zuof-styled
 * button loads void reasons through ZfyyServer and shows their names in item dialog 1. A pick
 * arrives in onPositiveClicked with id 1, which sends FpzfServer the invoice's issue date, amount
 * and zjlsh plus the chosen reason's yydm. The return message then shows in confirm dialog 2,
 * whose confirmation sets result 56 and finishes.
 */
package com.zk.sjkp.activity.fpzf;

import android.os.Bundle;
import android.view.View;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperFpcxMxActivity;
import com.zk.sjkp.server.FpzfServer;
import com.zk.sjkp.server.SuperServer;
import com.zk.sjkp.server.ZfyyServer;

/**
 * 发票信息明细
 * 
 */
public class FpzfFpzf_3_CxMxActivity extends SuperFpcxMxActivity implements View.OnClickListener, SuperServer.ServerDelegate, WypDialog.WypDialogDelegate {

	public static final String TAG = FpzfFpzf_3_CxMxActivity.class.getSimpleName();

	private ZfyyServer mZfyyServer;
	private FpzfServer mFpzfServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.button.setOnClickListener(this);
		super.button.setBackgroundResource(R.drawable.zuof);
		super.setOnTouch(super.button, R.drawable.zuof, R.drawable.zuof_clicked, R.id.fpxx_button_bg);
	}

	@Override
	public void onClick(View _v) {
		if (super.button == _v) {
			if (mZfyyServer == null) {
				mZfyyServer = new ZfyyServer();
				mZfyyServer.setDelegate(this, this);
			}
			mZfyyServer.doAsyncLoader(1);
		}
	}

	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if (!_isSuccess) {
			super.showToastFail(_failMessage);
		} else if (mZfyyServer == _server) {
			WypDialog.showItemDailog(this, 1, "选择发票作废原因", mZfyyServer.getZfyyMcArray(), this);
		} else if (mFpzfServer == _server) {
			WypDialog.showConfirmDialog(this, 2, "发票作废", mFpzfServer.returnState.returnMessage, this);
		}
	}

	@Override
	public void onPositiveClicked(int _id, final int _which) {
		if (_id == 0) {
			WypDialog.showConfirmDialog(this, 1, "发票作废", "确定作废发票？", this);
		} else if (_id == 1) {
			if (mFpzfServer == null) {
				mFpzfServer = new FpzfServer();
				mFpzfServer.setDelegate(this, this);
			}
			mFpzfServer.kprq = fpxx.kprq;
			mFpzfServer.fpje = fpxx.fpje;
			mFpzfServer.zjlsh = fpxx.zjlsh;
			// _which is used directly as an index into returnZfyyArray, so picking position 2 in
			// the dialog sends returnZfyyArray.get(2).yydm.
			mFpzfServer.zfyydm = mZfyyServer.returnZfyyArray.get(_which).yydm;
			mFpzfServer.doAsyncLoader(1);
		} else if (_id == 2) {
			super.setResult(56);
			super.finish();
		}
	}
}
