/*
 * Reversal search results. zldm and yydm come in as extras. Picking a row asks
 * ActivityClassFactory for a detail class with mode 4, stores the FpxxModel in
 * ZkApplication.INTENT_VALUE under "FpxxModel", and starts that page for a result with both extras
 * forwarded.
 */
package com.zk.sjkp.activity.fphc;

import android.content.Intent;
import android.os.Bundle;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperFpcxLbActivity;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.utils.ActivityClassFactory;

public class Fphc_3_CxLbActivity extends SuperFpcxLbActivity {
	private String zldm, yydm;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置标题并调用父类处理
		title = "发票红冲查询结果";
		super.onCreate(savedInstanceState);
		// 获取通过Intent传递的数据
		zldm = getIntent().getStringExtra("zldm");
		yydm = getIntent().getStringExtra("yydm");
	}
	@Override
	protected void doMxcdFinished(FpxxModel _fpxx) {
		// Mode 4 is used here, where the plain query lists pass 0.
		Class _clazz = ActivityClassFactory.getFpxxMxClass(_fpxx, 4);
		Intent intent = new Intent(this, _clazz);
		intent.putExtra("zldm", zldm);
		intent.putExtra("yydm", yydm);
		ZkApplication.INTENT_VALUE.remove("FpxxModel");
		ZkApplication.INTENT_VALUE.put("FpxxModel", _fpxx);
		super.startActivityForResult(intent);
	}
}
