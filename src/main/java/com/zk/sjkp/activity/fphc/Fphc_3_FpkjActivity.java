/*
 * Reuses the invoice-issuing page for a reversal. The reason code yydm becomes fpxxModel.hcyy,
 * save_2 forces the amount negative before sending, and a successful issue shows the server's
 * message in dialog 99. Confirming that dialog opens Fpcd_3_CxMxActivity for the stored FpxxModel
 * with request code 2.
 */
package com.zk.sjkp.activity.fphc;

import android.content.Intent;
import android.os.Bundle;

import com.dorrevik.ui.WypDialog;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.fpcd.Fpcd_3_CxMxActivity;
import com.zk.sjkp.activity.fpkj.Fpkj_2_Activity;
import com.zk.sjkp.server.SuperServer;

public class Fphc_3_FpkjActivity extends Fpkj_2_Activity implements WypDialog.WypDialogDelegate {
	/**
	 * hcyy is set after super.onCreate, so mFpkjServer and its fpxxModel must exist once the
	 * parent's onCreate returns.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		// 调用父类处理
		super.onCreate(savedInstanceState);
		// 设置红冲
		mFpkjServer.fpxxModel.hcyy = getIntent().getStringExtra("yydm");
	}
	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if (!_isSuccess) {
			// 首先判断是否服务失败
			super.showToastFail(_failMessage);
		} else if (_server == mFpkjServer) {
			// Id 99 ties this dialog to the branch in onPositiveClicked.
			WypDialog.showConfirmDialog(this, 99, "发票开具", mFpkjServer.returnState.returnMessage, this);
		}
	}
	@Override public void save_2() {
		// 设置数据
		mFpkjServer.fpxxModel.hwmxArray = mHwmxArray;
		// 金额需要处理为负数
		try {
			// For example, "100" gives -100.0, stored as "-100.00"; "-5" stays negative as
			// "-5.00"; zero is not above 0 and stays "0.00".
			Double _fpje = Double.parseDouble(mFpjeTV.getText().toString());
			// 是正数要变成负数
			if (_fpje > 0) _fpje = _fpje * -1;
			mFpkjServer.fpxxModel.fpje = String.format("%.2f", _fpje);
		} catch(Exception exp){
			// Text that isn't a number, including empty text, is sent unchanged.
			mFpkjServer.fpxxModel.fpje = mFpjeTV.getText().toString();
		}
		mFpkjServer.fpxxModel.ghfmc= mGhfmcET.getText().toString();
		mFpkjServer.fpxxModel.ghfsbh= mGhfsbhET.getText().toString();
		// 设置参数
		mFpkjServer.setDelegate(this, this);
		// 服务
		mFpkjServer.doAsyncLoader(1);
	}
	@Override public void onPositiveClicked(int _id, int _which) {
		// The parent's handler runs first for every dialog; only id 99 adds the jump to the detail
		// page.
		super.onPositiveClicked(_id, _which);	
		if(_id == 99){
			// 进行跳转
			Intent intent = new Intent(this, Fpcd_3_CxMxActivity.class);
			ZkApplication.INTENT_VALUE.remove("FpxxModel");
			ZkApplication.INTENT_VALUE.put("FpxxModel", mFpkjServer.fpxxModel);
			startActivityForResult(intent, 2);
		}
	}
}
