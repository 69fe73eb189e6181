/*
 * Lets the user pick a reversal reason from the list held by FphcYyServer.staticFphcYyServer and
 * routes by its zldm. "1" or "2" opens Fphc_2_CxActivity with zldm and yydm as extras. "3" first
 * runs an FpzlServer load and, on success, opens Fphc_2_ChooseFpzlActivity with yydm. Any other
 * zldm does nothing.
 */
package com.zk.sjkp.activity.fphc;

import android.content.Intent;
import android.os.Bundle;

import com.zk.sjkp.activity.supers.SuperChooseHcyyActivity;
import com.zk.sjkp.model.FphcYyModel;
import com.zk.sjkp.server.FphcYyServer;
import com.zk.sjkp.server.FpzlServer;
import com.zk.sjkp.server.SuperServer;

public class Fphc_1_ChooseYyActivity extends SuperChooseHcyyActivity implements SuperServer.ServerDelegate{
	/**
	 * yydm is kept in a field because the async callback needs the reason that was chosen before
	 * the load started.
	 */
	private String yydm;
	private FpzlServer mFpzlServer;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the list is in place when the parent's onCreate runs.
		super.yyArray = FphcYyServer.staticFphcYyServer.returnYyArray;
		super.onCreate(savedInstanceState);
	}
	@Override protected void onItem(FphcYyModel _yy) {
		String zldm = _yy.zldm;
		yydm = _yy.yydm;
		// matches must cover the whole string, so "^1|2$" accepts exactly "1" or "2", while "12"
		// fails both alternatives. zldm must be non-null here.
		if (zldm.matches("^1|2$")) {
			// 以下是红冲查询
			Intent intent = new Intent(this, Fphc_2_CxActivity.class);
			intent.putExtra("zldm", zldm);
			intent.putExtra("yydm", yydm);
			super.startActivity(intent);
		} else if ("3".equals(zldm)) {
			// 先获取发票种类
			if (mFpzlServer == null) {
				mFpzlServer = new FpzlServer();
				mFpzlServer.setDelegate(this, this);
			}
			// 服务
			mFpzlServer.doAsyncLoader(1);
		}
	}
	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if (!_isSuccess) {
			// 首先判断是否服务失败
			super.showToastFail(_failMessage);
		} else {
			// 开始进入下一个界面
			Intent intent = new Intent(this, Fphc_2_ChooseFpzlActivity.class);
			intent.putExtra("yydm", yydm);
			startActivity(intent);
		}
	}
}
