/*
 * Lets the user pick an invoice kind for print settings and then opens the print settings screen
 * for it. getData supplies the list held by the static FpzlServer. Picking an entry remembers it
 * and asks DycsCxServer to load the print parameters for that entry's fpzldm_big. When the load
 * succeeds, the server and the chosen model are stored in ZkApplication.INTENT_VALUE under fixed
 * keys, and XxwhDysz_2_Activity reads them back from there; a failed load only shows the failure
 * message.
 */
package com.zk.sjkp.activity.xxwh;

import android.content.Intent;
import android.os.Bundle;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperChooseFpzlActivity;
import com.zk.sjkp.model.FpzlModel;
import com.zk.sjkp.server.DycsCxServer;
import com.zk.sjkp.server.FpzlServer;
import com.zk.sjkp.server.SuperServer;

import java.util.ArrayList;

/**
 * 打印设置的发票种类Activity
 */
public class XxwhDysz_1_FpzlActivity extends SuperChooseFpzlActivity implements SuperServer.ServerDelegate {

    private DycsCxServer mDycsCxServer;
    private FpzlModel mFpzlModel;

    @Override
    protected ArrayList<FpzlModel> getData() {
        return FpzlServer.staticFpzlServer.returnFzpArray;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDycsCxServer = new DycsCxServer();
    }

    @Override
    protected void onResume() {
        // The delegate is set on every resume, so this screen becomes the callback target again
        // each time it returns to the front.
        mDycsCxServer.setDelegate(this,this);
        super.onResume();
    }

    @Override
    protected void onItem(FpzlModel _fpzlModel) {
        mFpzlModel = _fpzlModel;
        // Only fpzldm_big is passed to the query, so the loaded parameters belong to the kind that
        // was tapped.
        mDycsCxServer.fpzldm_big = _fpzlModel.fpzldm_big;
        mDycsCxServer.doAsyncLoader(1);

    }

    @Override
    public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
        if(!_isSuccess){
            super.showToastFail(_failMessage);
        }else{
            // XxwhDysz_2_Activity.onCreate casts and uses both values right away, so they must be
            // stored before startActivity.
            ZkApplication.INTENT_VALUE.remove("DycsCxServer");
            ZkApplication.INTENT_VALUE.put("DycsCxServer",mDycsCxServer);
            ZkApplication.INTENT_VALUE.remove("FpzlModel");
            ZkApplication.INTENT_VALUE.put("FpzlModel",mFpzlModel);
            Intent intent = new Intent(this,XxwhDysz_2_Activity.class);
            super.startActivity(intent);
        }
    }
}
