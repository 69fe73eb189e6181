/*
 * Agricultural-product void detail screen on SuperFpcxMxActivity_Ncp, stepping through three
 * numbered dialogs. The zuof-styled button loads void reasons via ZfyyServer and lists their names
 * in item dialog 0. Picking one saves its yydm in zfyydm and asks for confirmation in dialog 1.
 * Confirming sends FpzfServer the invoice's issue date, amount, zjlsh and that code. The return
 * message then appears in dialog 2, which sets result 56 and finishes when confirmed.
 */
package com.zk.sjkp.activity.fpzf;

import android.os.Bundle;
import android.view.View;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperFpcxMxActivity_Ncp;
import com.zk.sjkp.server.FpzfServer;
import com.zk.sjkp.server.SuperServer;
import com.zk.sjkp.server.ZfyyServer;

/**
 * 农产品 发票信息明细
 * 
 */
public class FpzfFpzf_3_CxMxActivity_Ncp extends SuperFpcxMxActivity_Ncp implements View.OnClickListener, SuperServer.ServerDelegate, WypDialog.WypDialogDelegate {

	public static final String TAG = FpzfFpzf_3_CxMxActivity.class.getSimpleName();

	private ZfyyServer mZfyyServer;
	private FpzfServer mFpzfServer;
	/**
	 * Holds the reason code from the pick in dialog 0 until the confirmation in dialog 1, because
	 * the later callback from dialog 1 carries its own _which.
	 */
	private String zfyydm;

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
			WypDialog.showItemDailog(this, 0, "选择发票作废原因", mZfyyServer.getZfyyMcArray(), this);
		} else if (mFpzfServer == _server) {
			WypDialog.showConfirmDialog(this, 2, "发票作废", mFpzfServer.returnState.returnMessage, this);
		}
	}

	@Override
	public void onPositiveClicked(int _id, final int _which) {
		if (_id == 0) {
			zfyydm = mZfyyServer.returnZfyyArray.get(_which).yydm;
			WypDialog.showConfirmDialog(this, 1, "发票作废", "确定作废发票？", this);
		} else if (_id == 1) {
			if (mFpzfServer == null) {
				mFpzfServer = new FpzfServer();
				mFpzfServer.setDelegate(this, this);
			}
			mFpzfServer.kprq = fpxx.kprq;
			mFpzfServer.fpje = fpxx.fpje;
			mFpzfServer.zjlsh = fpxx.zjlsh;
			mFpzfServer.zfyydm = zfyydm;
			mFpzfServer.doAsyncLoader(1);
		} else if (_id == 2) {
			super.setResult(56);
			super.finish();
		}
	}
}
