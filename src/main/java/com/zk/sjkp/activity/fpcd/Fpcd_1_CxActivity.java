/*
 * First step of the reprint flow: the inherited query screen calls click with the entered dates,
 * number and flag, which are copied into one FpCxLbServer and loaded. On success the filled server
 * is placed in ZkApplication.INTENT_VALUE under "FpCxLbServer" and Fpcd_2_CxLbActivity is started.
 * On failure a toast shows the message.
 */
package com.zk.sjkp.activity.fpcd;

import android.content.Intent;
import android.os.Bundle;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperFpcxActivity;
import com.zk.sjkp.server.FpCxLbServer;
import com.zk.sjkp.server.SuperServer;
import com.zk.sjkp.server.SuperServer.ServerDelegate;

public class Fpcd_1_CxActivity extends SuperFpcxActivity implements ServerDelegate {
    
    public FpCxLbServer mFpCxLbServer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the values are already set when the superclass's
        // creation code runs.
        titleImage = R.drawable.yh;
        title = "发票重打查询";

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
        mFpCxLbServer.zfbz = _zfbz;
        // fyh goes back to "1" on each search, so a new query on the reused server never starts
        // from an earlier value.
        mFpCxLbServer.fyh = "1";
        
        mFpCxLbServer.doAsyncLoader(1);
    }

    @Override
    public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess,
            String _failMessage) {
        if (!_isSuccess) {
            super.showToastFail(_failMessage);
        } else {
            Intent intent = new Intent(this, Fpcd_2_CxLbActivity.class);
            ZkApplication.INTENT_VALUE.remove("FpCxLbServer");
            ZkApplication.INTENT_VALUE.put("FpCxLbServer", mFpCxLbServer);
            startActivity(intent);
        }
        
    }

}
