/*
 * Received-invoice search, built like the issued-invoice search but with the void-flag input
 * turned off and zfbz sent as "N" whatever the form passes. On success the loaded FpCxLbServer
 * goes into ZkApplication.INTENT_VALUE under "FpCxLbServer" and FpcxSsfp_2_CxLbActivity opens.
 */
package com.zk.sjkp.activity.fpcx;

import android.content.Intent;
import android.os.Bundle;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperFpcxActivity;
import com.zk.sjkp.server.FpCxLbServer;
import com.zk.sjkp.server.SuperServer;

public class FpcxSsfp_1_CxActivity extends SuperFpcxActivity implements SuperServer.ServerDelegate {
	private FpCxLbServer mFpCxLbServer;
	
	/**
	 * The flag, image and title are assigned before super.onCreate, so they are in place when the
	 * parent's onCreate runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 不需要作废标志
		isNeedZfbz = false;
		// 设置主题
		titleImage = R.drawable.yh;
		// 设置标题
		title = "收受发票查询";
		// 调用父类处理
		super.onCreate(savedInstanceState);
		// 实例化服务
		mFpCxLbServer = new FpCxLbServer(true);
	}
	/**
	 * The delegate is set on each resume, so callbacks return to this activity after it has been
	 * behind the list page.
	 */
	@Override protected void onResume() {
		// 设置委托
		mFpCxLbServer.setDelegate(this, this);
		// 调用父类处理
		super.onResume();
	}
	@Override protected void click(String _rqq, String _rqz, String _fphm, String _zfbz) {
		// 设置参数
		mFpCxLbServer.kprqq = _rqq;
		mFpCxLbServer.kprqz = _rqz;
		mFpCxLbServer.fphm = _fphm;
		// The _zfbz argument is ignored here; every search sends "N".
		mFpCxLbServer.zfbz = "N";
		mFpCxLbServer.fyh = "1";
		// 服务
		mFpCxLbServer.doAsyncLoader(1);
	}
	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if (!_isSuccess) {
			// 首先判断是否服务失败
			super.showToastFail(_failMessage);
		} else {
			Intent intent = new Intent(this, FpcxSsfp_2_CxLbActivity.class);
			ZkApplication.INTENT_VALUE.remove("FpCxLbServer");
			ZkApplication.INTENT_VALUE.put("FpCxLbServer", mFpCxLbServer);
			startActivity(intent);
		}	
	}
}
