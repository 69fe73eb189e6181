/*
 * Runs the issued-invoice search. click copies the date range, invoice number and void flag (zfbz)
 * from the parent form into one FpCxLbServer and starts its load. doAsyncLoaderFinished then
 * either toasts the failure or hands that same server to FpcxKjfp_2_CxLbActivity through
 * ZkApplication.INTENT_VALUE under "FpCxLbServer". The server is created once in onCreate and
 * reused for every search.
 */
package com.zk.sjkp.activity.fpcx;

import android.content.Intent;
import android.os.Bundle;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperFpcxActivity;
import com.zk.sjkp.server.FpCxLbServer;
import com.zk.sjkp.server.SuperServer;

public class FpcxKjfp_1_CxActivity extends SuperFpcxActivity implements SuperServer.ServerDelegate{
	public static final String TAG = FpcxKjfp_1_CxActivity.class.getSimpleName();
	
	public FpCxLbServer mFpCxLbServer;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		// 设置主题
		titleImage = R.drawable.yh;
		title = "开具发票查询";
		// 调用父类处理
		super.onCreate(savedInstanceState);
		// 实例化服务
		mFpCxLbServer = new FpCxLbServer();
	}
	/**
	 * The delegate is reattached on every resume, so load callbacks reach this activity again
	 * after it returns from the result list.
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
		mFpCxLbServer.zfbz = _zfbz;
		// fyh is reset to "1" on each new search, so a search never starts from a value left by an
		// earlier one.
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
			Intent intent = new Intent(this, FpcxKjfp_2_CxLbActivity.class);
			ZkApplication.INTENT_VALUE.remove("FpCxLbServer");
			// The list page reads the server from this shared map rather than from the Intent, so
			// it receives the same object that holds the loaded results.
			ZkApplication.INTENT_VALUE.put("FpCxLbServer", mFpCxLbServer);
			startActivity(intent);
		}	
	}
}
