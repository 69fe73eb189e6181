/*
 * Result list for the reprint query, with the screen itself coming from SuperFpcxLbActivity. When
 * a record's detail is ready, it opens the activity class ActivityClassFactory returns for that
 * record with argument 3 and passes the FpxxModel through ZkApplication.INTENT_VALUE under
 * "FpxxModel".
 */
package com.zk.sjkp.activity.fpcd;

import android.content.Intent;
import android.os.Bundle;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperFpcxLbActivity;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.utils.ActivityClassFactory;

public class Fpcd_2_CxLbActivity extends SuperFpcxLbActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        title = "发票重打查询结果";
        
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doMxcdFinished(FpxxModel _fpxx) {
        Class<?> _class = ActivityClassFactory.getFpxxMxClass(_fpxx, 3);
        Intent intent = new Intent(this, _class);
        ZkApplication.INTENT_VALUE.remove("FpxxModel");
        ZkApplication.INTENT_VALUE.put("FpxxModel", _fpxx);
        
        super.startActivity(intent);
        
    }
}
