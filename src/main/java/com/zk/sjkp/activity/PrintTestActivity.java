/*
 * Test screen whose two buttons send fixed sample data to one PrintServer. One button prints a
 * sample FpxxModel built from a hard-coded FpzlModel, and the other prints the CddModel from
 * CddModel.getTestCdd. The same server serves both with this activity as its delegate, and its
 * completion callback shows the returned message as a toast.
 */
package com.zk.sjkp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.CddModel;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.FpzlModel;
import com.zk.sjkp.server.PrintServer;
import com.zk.sjkp.server.SuperServer;
import com.zk.sjkp.server.SuperServer.ServerDelegate;

public class PrintTestActivity extends SuperActivity implements OnClickListener, ServerDelegate {
    
    private CddModel mCddModel;
    private FpxxModel mFpxxModel;
    private Button mPrintFpxx, mPrintCdd;
    private PrintServer mPrintServer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_test);
        
        mPrintFpxx = (Button) findViewById(R.id.fpxx_btn);
        mPrintFpxx.setOnClickListener(this);
        
        mPrintCdd = (Button) findViewById(R.id.cdd_btn);
        mPrintCdd.setOnClickListener(this);
        
        mPrintServer = new PrintServer();
        mPrintServer.setDelegate(this, this);
        
        mCddModel = CddModel.getTestCdd();
        FpzlModel _fpzl = new FpzlModel();
        _fpzl.hyfl_dm = "601";
        _fpzl.hyfl_mc = "收购业";
        _fpzl.fpzldm_big = "606";
        _fpzl.fpzl_mc = "(文化体育业)通用机打发票";
        mFpxxModel = FpxxModel.getTestFpxx(_fpzl);
    }

    @Override
    public void onClick(View _v) {
        if (mPrintFpxx == _v) {
            // zbj and sbj are fixed at 0 for the test print; the CxMx screens instead fill them
            // from parsed print parameters.
            mPrintServer.zbj = 0;
            mPrintServer.sbj = 0;
            mPrintServer.fpxxModel = mFpxxModel;
            mPrintServer.doAsyncLoader(1);
        } else if(mPrintCdd == _v) {
            // Cleared before the cdd print, since the same server object keeps the fields set by
            // an earlier invoice print.
            mPrintServer.fpxxModel = null;
            mPrintServer.cddModel = mCddModel;
            mPrintServer.doAsyncLoader(2);
        }
    }

    @Override
    public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess,
            String _failMessage) {
        // The branches compare handleMessageId with 1 and 2, the same numbers passed to
        // doAsyncLoader for the invoice and cdd prints.
        if (mPrintServer == _server && mPrintServer.handleMessageId == 1) {
            super.showToastSuccess(_failMessage);
        } else if (mPrintServer == _server && mPrintServer.handleMessageId == 2) {
            super.showToastSuccess(_failMessage);
        } 
        
    }

}
