/*
 * Lets the user pick an invoice type, then loads invoice numbers for it and opens the issuing
 * screen. onItem hands the chosen FpzlModel to an FphmServer and starts its loader, and
 * doAsyncLoaderFinished receives the outcome. For types "603" and "604" it first runs an
 * NcpHwxxServer load and then opens the Ncp screen. Either way the loaded FphmServer reaches the
 * next screen through the shared ZkApplication.INTENT_VALUE map under the key "FphmServer".
 */
package com.zk.sjkp.activity.fpkj;

import android.content.Intent;
import android.os.Bundle;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperChooseFpzlActivity;
import com.zk.sjkp.model.FpzlModel;
import com.zk.sjkp.server.FphmServer;
import com.zk.sjkp.server.FpzlServer;
import com.zk.sjkp.server.NcpHwxxServer;
import com.zk.sjkp.server.SuperServer;

import java.util.ArrayList;

public class Fpkj_1_ChooseFpzlActivity extends SuperChooseFpzlActivity implements SuperServer.ServerDelegate {
    @Override
    protected ArrayList<FpzlModel> getData() {
        return FpzlServer.staticFpzlServer.returnFzpArray;
    }

    private FphmServer mFphmServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFphmServer = new FphmServer();
        mFphmServer.setDelegate(this, this);
    }

    @Override
    protected void onItem(FpzlModel _fpzl) {
        mFphmServer.fpzlModel = _fpzl;
        // This activity is the server's delegate, so the result arrives in doAsyncLoaderFinished,
        // not here.
        mFphmServer.doAsyncLoader(1);
    }

    private NcpHwxxServer mNcpServer;

    @Override
    public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
        if (!_isSuccess) {
            super.showToastFail(_failMessage);
        } else if (_server == mFphmServer) { // 603/604 类发票需先加载农产品货物信息
            // String.matches needs the whole string to match, so only a code of exactly "604" or
            // "603" takes the else branch; every other code goes straight to Fpkj_2_Activity.
            if (!mFphmServer.fpzlModel.fpzldm_big.matches("^604|603$")) {

                Intent intent = new Intent(this, Fpkj_2_Activity.class);
                ZkApplication.INTENT_VALUE.remove("FphmServer");
                ZkApplication.INTENT_VALUE.put("FphmServer", mFphmServer);
                startActivity(intent);

            } else {
                mNcpServer = new NcpHwxxServer();
                mNcpServer.setDelegate(this, this);
                mNcpServer.doAsyncLoader(4);
            }

        } else if (_server == mNcpServer) {
            Intent intent = new Intent(this, Fpkj_2_Activity_Ncp.class);
            ZkApplication.INTENT_VALUE.remove("FphmServer");
            ZkApplication.INTENT_VALUE.put("FphmServer", mFphmServer);
            startActivity(intent);
        }
    }

}
