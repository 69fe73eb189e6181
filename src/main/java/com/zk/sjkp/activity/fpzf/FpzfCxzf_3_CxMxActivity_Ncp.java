/*
 * Agricultural-product variant of the revoke-void detail screen, built on SuperFpcxMxActivity_Ncp.
 * The inherited button, restyled with the chex images, sends a ZfcxServer request with the shown
 * invoice's amount, issue date and zjlsh. On success the return message appears in confirm dialog
 * 0, and confirming it sets result code 56 and finishes.
 */
package com.zk.sjkp.activity.fpzf;

import android.os.Bundle;
import android.view.View;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperFpcxMxActivity_Ncp;
import com.zk.sjkp.server.SuperServer;
import com.zk.sjkp.server.ZfcxServer;

/**
 * 农产品 发票信息明细
 * 
 */
public class FpzfCxzf_3_CxMxActivity_Ncp extends SuperFpcxMxActivity_Ncp implements View.OnClickListener, SuperServer.ServerDelegate, WypDialog.WypDialogDelegate {

	public static final String TAG = FpzfCxzf_3_CxMxActivity_Ncp.class.getSimpleName();

	private ZfcxServer mZfcxServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.button.setOnClickListener(this);
		super.button.setBackgroundResource(R.drawable.chex);
		super.setOnTouch(super.button, R.drawable.chex, R.drawable.chex_clicked, R.id.fpxx_button_bg);
	}

	@Override
	public void onClick(View _v) {
		if (_v == super.button) {
			// The server is built and bound to this activity on the first tap, then reused. The
			// three fields are refreshed from fpxx on each tap, so a repeat request uses the
			// current invoice.
			if (mZfcxServer == null) {
				mZfcxServer = new ZfcxServer();
				mZfcxServer.setDelegate(this, this);
			}
			mZfcxServer.fpje = fpxx.fpje;
			mZfcxServer.kprq = fpxx.kprq;
			mZfcxServer.zjlsh = fpxx.zjlsh;
			mZfcxServer.doAsyncLoader(1);
		}
	}

	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if (!_isSuccess) {
			super.showToastFail(_failMessage);
		} else {
			WypDialog.showConfirmDialog(this, 0, "发票作废查询", mZfcxServer.returnState.returnMessage, this);
		}
	}

	@Override
	public void onPositiveClicked(int _id, int _which) {
		if (_id == 0) {
			super.setResult(56);
			super.finish();
		}
	}
}
