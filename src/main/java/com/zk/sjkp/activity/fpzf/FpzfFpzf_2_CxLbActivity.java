/*
 * Result list for the void search. After a row's details load, doMxcdFinished parks the FpxxModel
 * in ZkApplication.INTENT_VALUE under "FpxxModel". It then starts the detail class that
 * ActivityClassFactory returns for mode 1, using the superclass's startActivityForResult.
 */
package com.zk.sjkp.activity.fpzf;

import android.content.Intent;
import android.os.Bundle;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperFpcxLbActivity;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.utils.ActivityClassFactory;

/**
 * 发票作废 查询结果
 */
public class FpzfFpzf_2_CxLbActivity extends SuperFpcxLbActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.title = "发票作废查询结果";
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void doMxcdFinished(FpxxModel _fpxx) {
		ZkApplication.INTENT_VALUE.remove("FpxxModel");
		ZkApplication.INTENT_VALUE.put("FpxxModel", _fpxx);
		Class<?> _class = ActivityClassFactory.getFpxxMxClass(_fpxx, 1);
		Intent intent = new Intent(this, _class);
		super.startActivityForResult(intent);
	}
}
