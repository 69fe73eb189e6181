/*
 * Result list for the revoke-void search. When a row's details have loaded, doMxcdFinished stores
 * the FpxxModel in ZkApplication.INTENT_VALUE under "FpxxModel" and opens the detail screen chosen
 * by ActivityClassFactory.
 */
package com.zk.sjkp.activity.fpzf;

import android.content.Intent;
import android.os.Bundle;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperFpcxLbActivity;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.utils.ActivityClassFactory;

/**
 * 撤销作废 查询结果
 */
public class FpzfCxzf_2_CxLbActivity extends SuperFpcxLbActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.title = "发票撤销作废查询结果";
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void doMxcdFinished(FpxxModel _fpxx) {
		// This flow passes mode 2; the void-flow list passes 1.
		Class<?> _class = ActivityClassFactory.getFpxxMxClass(_fpxx, 2);
		Intent intent = new Intent(this, _class);
		ZkApplication.INTENT_VALUE.remove("FpxxModel");
		ZkApplication.INTENT_VALUE.put("FpxxModel", _fpxx);
		super.startActivityForResult(intent);
	}
}
