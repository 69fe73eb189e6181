package com.zk.sjkp.activity.fpcx;

import android.content.Intent;
import android.os.Bundle;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperFpcxLbActivity;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.utils.ActivityClassFactory;

/**
 * Received-invoice result list; detail pages come from ActivityClassFactory mode 0 (read-only) and
 * are opened for a result.
 */
public class FpcxSsfp_2_CxLbActivity extends SuperFpcxLbActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置标题
		title = "收受发票查询结果";
		// 调用父类处理
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void doMxcdFinished(FpxxModel _fpxx) {
		// 获取明细页
		Class _class = ActivityClassFactory.getFpxxMxClass(_fpxx, 0);
		// 实例化类
		Intent intent = new Intent(this, _class);
		// The detail page reads the invoice from the shared map, so put it before starting.
		ZkApplication.INTENT_VALUE.remove("FpxxModel");
		ZkApplication.INTENT_VALUE.put("FpxxModel", _fpxx);
		super.startActivityForResult(intent);
	}
}
