/*
 * Invoice-type choice for a type-"3" reversal. The list comes from FpzlServer.staticFpzlServer,
 * picking a type runs FphmServer for it, and the callback dispatches on which server finished.
 * Types whose fpzldm_big is "604" or "603" also run an NcpHwxxServer load and then open
 * Fphc_3_FpkjActivity_Ncp; other types open Fphc_3_FpkjActivity straight away. Both paths pass the
 * FphmServer through ZkApplication.INTENT_VALUE under "FphmServer" and yydm as an extra.
 */
package com.zk.sjkp.activity.fphc;

import android.content.Intent;
import android.os.Bundle;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperChooseFpzlActivity;
import com.zk.sjkp.model.FpzlModel;
import com.zk.sjkp.server.FphmServer;
import com.zk.sjkp.server.FpzlServer;
import com.zk.sjkp.server.NcpHwxxServer;
import com.zk.sjkp.server.SuperServer;

import java.util.ArrayList;

public class Fphc_2_ChooseFpzlActivity extends SuperChooseFpzlActivity implements SuperServer.ServerDelegate {
	private FphmServer mFphmServer;
	private NcpHwxxServer mNcpServer;
	private String yydm;
	@Override protected ArrayList<FpzlModel> getData() {
		return FpzlServer.staticFpzlServer.returnFzpArray;
	}
	@Override protected void onCreate(Bundle savedInstanceState) {
		// 调用父类处理
		super.onCreate(savedInstanceState);
		// 发票号码服务
		mFphmServer = new FphmServer();
		// One FphmServer serves every pick; onItem only swaps its fpzlModel before reloading.
		mFphmServer.setDelegate(this, this);
		// 红冲原因获取
		yydm = getIntent().getStringExtra("yydm");
	}
	@Override protected void onItem(FpzlModel _fpzl) {
		// 设置服务
		mFphmServer.fpzlModel = _fpzl;
		// 进行服务
		mFphmServer.doAsyncLoader(1);
	}
	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		// A failure from either server ends in the same toast.
		if (!_isSuccess) {
			// 首先判断是否服务失败
			super.showToastFail(_failMessage);
		} else if (_server == mFphmServer) {
			// This is a full-string match, so only "604" or "603" take the Ncp path; "6040" does
			// not.
			if (mFphmServer.fpzlModel.fpzldm_big.matches("^604|603$")) {
				// 农产品发票需先获取货物信息
				mNcpServer = new NcpHwxxServer();
				mNcpServer.setDelegate(this, this);
				mNcpServer.doAsyncLoader(4);
			} else {
				Intent intent = new Intent(this, Fphc_3_FpkjActivity.class);
				ZkApplication.INTENT_VALUE.remove("FphmServer");
				ZkApplication.INTENT_VALUE.put("FphmServer", mFphmServer);
				intent.putExtra("yydm", yydm);
				startActivity(intent);
			}
		} else if (_server == mNcpServer) {
			// The Ncp page receives the same FphmServer as the plain path, under the same key.
			Intent intent = new Intent(this, Fphc_3_FpkjActivity_Ncp.class);
			ZkApplication.INTENT_VALUE.remove("FphmServer");
			ZkApplication.INTENT_VALUE.put("FphmServer", mFphmServer);
			intent.putExtra("yydm", yydm);
			startActivity(intent);
		}
	}
}
