/*
 * Same reprint detail logic as Fpcd_3_CxMxActivity, but built on SuperFpcxMxActivity_Ncp. A "120"
 * fpzldm_smail disables the button; otherwise a click loads print parameters with DycsCxServer. On
 * success, a lazily created PrintServer prints the inherited fpxx with values from the first
 * returned entry. Both servers report to this activity and are told apart by identity in
 * doAsyncLoaderFinished.
 */
package com.zk.sjkp.activity.fpcd;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperFpcxMxActivity_Ncp;
import com.zk.sjkp.model.DyCsModel;
import com.zk.sjkp.server.DycsCxServer;
import com.zk.sjkp.server.PrintServer;
import com.zk.sjkp.server.SuperServer;
import com.zk.sjkp.server.SuperServer.ServerDelegate;

public class Fpcd_3_CxMxActivity_Ncp extends SuperFpcxMxActivity_Ncp implements OnClickListener ,ServerDelegate{

    public static final String TAG = SuperFpcxMxActivity_Ncp.class.getSimpleName();
    
    private DycsCxServer mDycsCxServer;
    private PrintServer mPrintServer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mDycsCxServer = new DycsCxServer();
        mDycsCxServer.setDelegate(this, this);
        

        if("120".equals(fpxx.fpzldm_smail)){
		    button.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            button.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            button.setText(R.string.fpcd_unable_print);
            button.setBackgroundDrawable(null);
	        button.setClickable(false);
	    }else{
	        button.setOnClickListener(this);
	        button.setBackgroundResource(R.drawable.dy);
	        // Only this branch registers the click listener, so onClick can run only when
	        // fpzldm_smail is not "120".
	        super.setOnTouch(button, R.drawable.dy, R.drawable.dy_clicked, R.id.fpxx_button_bg);
	    }
	    
    }

    @Override
    public void onClick(View _v) {
        if (_v == button) {
            mDycsCxServer.fpzldm_big = fpxx.fpzldm_big;
            
            // Each click sends a fresh parameter query with the current fpzldm_big; printing
            // starts only after that query succeeds.
            mDycsCxServer.doAsyncLoader(1);
        }
    }

    @Override
    public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess,
            String _failMessage) {
        if (mDycsCxServer == _server) {
            if (!_isSuccess) {
                super.showToastFail(_failMessage);
            } else {
                // Both values stay 0 when there is no first entry or a value does not parse;
                // Integer.parseInt throws on null, so zbj "3" with a null sbj gives zbj 3 and sbj
                // 0.
                int _zbj = 0, _sbj = 0;
                try {
                    DyCsModel _dycs = mDycsCxServer.returnDyCsArray.get(0);
                    _zbj = Integer.parseInt(_dycs.zbj);
                    _sbj = Integer.parseInt(_dycs.sbj);
                } catch (Exception e) {
                }
                
                // Created on the first successful parameter load and reused for later prints, with
                // zbj, sbj and fpxxModel overwritten each time.
                if (mPrintServer == null) {
                    mPrintServer = new PrintServer();
                    mPrintServer.setDelegate(this, this);
                }
                
                mPrintServer.zbj = _zbj;
                mPrintServer.sbj = _sbj;
                mPrintServer.fpxxModel = fpxx;
                
                mPrintServer.doAsyncLoader(1);
            }
        } else if (mPrintServer == _server) {
            super.showToastSuccess(_failMessage);
        }
        
    }
}
