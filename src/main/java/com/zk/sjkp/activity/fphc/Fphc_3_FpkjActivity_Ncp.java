/*
 * Ncp variant of the reversal issue page. Like the plain page, it sets hcyy from yydm and forces
 * the amount negative, but it also stores kcl and derives se as kcl × fpje before sending. A
 * successful issue shows dialog 99, and confirming it opens Fpcd_3_CxMxActivity_Ncp with request
 * code 2.
 */
package com.zk.sjkp.activity.fphc;

import android.content.Intent;
import android.os.Bundle;

import java.math.BigDecimal;

import com.dorrevik.ui.WypDialog;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.fpcd.Fpcd_3_CxMxActivity_Ncp;
import com.zk.sjkp.activity.fpkj.Fpkj_2_Activity_Ncp;
import com.zk.sjkp.server.SuperServer;

public class Fphc_3_FpkjActivity_Ncp extends Fpkj_2_Activity_Ncp implements WypDialog.WypDialogDelegate {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 调用父类处理后设置红冲
		super.onCreate(savedInstanceState);
		mFpkjServer.fpxxModel.hcyy = getIntent().getStringExtra("yydm");
	}
	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if (!_isSuccess) {
			// 首先判断是否服务失败
			super.showToastFail(_failMessage);
		} else if (_server == mFpkjServer) {
			WypDialog.showConfirmDialog(this, 99, "发票开具", mFpkjServer.returnState.returnMessage, this);
		}
	}
	@Override public void save_2() {
		// 设置数据
		mFpkjServer.fpxxModel.hwmxArray = mHwmxArray;
		mFpkjServer.fpxxModel.ghfmc= mGhfmcET.getText().toString();
		mFpkjServer.fpxxModel.ghfsbh= mGhfsbhET.getText().toString();
		// kcl must be stored before the tax step below, which reads it back from the model.
		mFpkjServer.fpxxModel.kcl = mKclET.getText().toString();
		// 金额需要处理为负数
		try {
			// BigDecimal keeps the typed digits exactly, so "100.5" becomes -100.5 and is stored
			// as "-100.50". Zero has signum 0 and stays "0.00". Empty or non-numeric text throws
			// and falls to the catch.
			BigDecimal _fpje = new BigDecimal(mFpjeTV.getText().toString().trim());
			// 是正数要变成负数
			if (_fpje.signum() > 0) _fpje = _fpje.negate();
			mFpkjServer.fpxxModel.fpje = String.format("%.2f", _fpje);
		} catch(Exception exp){
			mFpkjServer.fpxxModel.fpje = mFpjeTV.getText().toString();
		}
		// 计算税额
		try {
			// This step runs after the sign flip, so se is negative too: kcl "0.1" × fpje
			// "-200.00" gives -20.000, shown and stored as "-20.00". If either value doesn't
			// parse, the catch keeps whatever mSeTV currently shows.
			BigDecimal _se = new BigDecimal(mFpkjServer.fpxxModel.kcl.trim()).multiply(new BigDecimal(mFpkjServer.fpxxModel.fpje.trim()));
			mFpkjServer.fpxxModel.se = String.format("%.2f", _se);
			// The screen's se field is updated to match the value that is sent.
			mSeTV.setText(String.format("%.2f", _se));
		} catch(Exception exp){
			mFpkjServer.fpxxModel.se = mSeTV.getText().toString();
		}
		// 设置参数
		mFpkjServer.setDelegate(this, this);
		// 服务
		mFpkjServer.doAsyncLoader(1);
	}	
	@Override
	public void onPositiveClicked(int _id, int _which) {
		super.onPositiveClicked(_id, _which);	
		// Only dialog 99 leads to the detail page; other ids get just the parent's handling.
		if(_id == 99){
			// 进行跳转
			Intent intent = new Intent(this, Fpcd_3_CxMxActivity_Ncp.class);
			ZkApplication.INTENT_VALUE.remove("FpxxModel");
			ZkApplication.INTENT_VALUE.put("FpxxModel", mFpkjServer.fpxxModel);
			startActivityForResult(intent, 2);
		}
	}
}
