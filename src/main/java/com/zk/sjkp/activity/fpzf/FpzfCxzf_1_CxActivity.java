/*
 * Search form for the revoke-void flow. The user's date range and invoice number are copied into a
 * FpCxLbServer, which loads the first result page asynchronously and reports back to
 * doAsyncLoaderFinished. A failure shows its message as a toast. A success parks the filled server
 * in ZkApplication.INTENT_VALUE under "FpCxLbServer" and starts FpzfCxzf_2_CxLbActivity.
 */
package com.zk.sjkp.activity.fpzf;

import android.content.Intent;
import android.os.Bundle;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperFpcxActivity;
import com.zk.sjkp.server.FpCxLbServer;
import com.zk.sjkp.server.SuperServer;

/**
 * 发票查询 发票作废、撤销作废 查询 1
 */
public class FpzfCxzf_1_CxActivity extends SuperFpcxActivity implements SuperServer.ServerDelegate {

	public FpCxLbServer mFpCxLbServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.isNeedZfbz = false;
		super.titleImage = R.drawable.yh;
		super.title = "发票撤销作废查询";
		super.onCreate(savedInstanceState);
		mFpCxLbServer = new FpCxLbServer();
	}

	@Override
	protected void onResume() {
		mFpCxLbServer.setDelegate(this, this);
		super.onResume();
	}

	@Override
	protected void click(String _rqq, String _rqz, String _fphm, String _zfbz) {
		mFpCxLbServer.kprqq = _rqq;
		mFpCxLbServer.kprqz = _rqz;
		mFpCxLbServer.fphm = _fphm;
		// The _zfbz argument is not used: this flow always queries with "Y", while the void-flow
		// form sends "N". Both always request page "1".
		mFpCxLbServer.zfbz = "Y";
		mFpCxLbServer.fyh = "1";
		mFpCxLbServer.doAsyncLoader(1);
	}

	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if (!_isSuccess) {
			super.showToastFail(_failMessage);
		} else {
			Intent intent = new Intent(this, FpzfCxzf_2_CxLbActivity.class);
			ZkApplication.INTENT_VALUE.remove("FpCxLbServer");
			ZkApplication.INTENT_VALUE.put("FpCxLbServer", mFpCxLbServer);
			startActivity(intent);
		}
	}
}
