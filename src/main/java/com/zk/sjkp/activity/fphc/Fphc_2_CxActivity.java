/*
 * Search step of a type "1" or "2" reversal. zldm and yydm arrive as Intent extras, the void-flag
 * input is off, and zfbz is always sent as "N". Each search fills the single FpCxLbServer and
 * loads it; on success the server is stored in ZkApplication.INTENT_VALUE under "FpCxLbServer",
 * and Fphc_3_CxLbActivity opens with zldm and yydm passed on.
 */
package com.zk.sjkp.activity.fphc;

import android.content.Intent;
import android.os.Bundle;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperFpcxActivity;
import com.zk.sjkp.server.FpCxLbServer;
import com.zk.sjkp.server.SuperServer;

public class Fphc_2_CxActivity extends SuperFpcxActivity implements SuperServer.ServerDelegate {
	/**
	 * Created once in onCreate; the same object is handed to the list page after each successful
	 * load.
	 */
	public FpCxLbServer mFpCxLbServer;	
	private String zldm, yydm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 红冲查询，是不需要作废标志的
		isNeedZfbz = false;
		// 设置头像和标题
		titleImage = R.drawable.yh;
		title = "发票红冲查询";
		// 调用父类处理
		super.onCreate(savedInstanceState);
		// 获取通过Intent传递的数据
		zldm = getIntent().getStringExtra("zldm");
		// Both values are read after super.onCreate and used only later, in the load callback.
		yydm = getIntent().getStringExtra("yydm");
		// 实例化服务
		mFpCxLbServer = new FpCxLbServer();
	}
	/**
	 * Reattaching the delegate on resume keeps callbacks going to this activity after it returns
	 * from the list page.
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
		// The _zfbz argument is ignored in this search.
		mFpCxLbServer.zfbz = "N";
		// fyh restarts at "1" for each search.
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
			// Types "1" and "2" forward zldm and yydm to the list page. Any other zldm does nothing.
			if ("1".equals(zldm)) {
				Intent intent = new Intent(this, Fphc_3_CxLbActivity.class);
				ZkApplication.INTENT_VALUE.remove("FpCxLbServer");
				ZkApplication.INTENT_VALUE.put("FpCxLbServer", mFpCxLbServer);
				intent.putExtra("zldm", zldm);
				intent.putExtra("yydm", yydm);
				startActivity(intent);
			} else if ("2".equals(zldm)) {
				// This branch repeats the "1" branch; both zldm values reach the list page
				// unchanged.
				Intent intent = new Intent(this, Fphc_3_CxLbActivity.class);
				ZkApplication.INTENT_VALUE.remove("FpCxLbServer");
				ZkApplication.INTENT_VALUE.put("FpCxLbServer", mFpCxLbServer);
				intent.putExtra("zldm", zldm);
				intent.putExtra("yydm", yydm);
				startActivity(intent);
			}
		}	
	}
}
