/*
 * Shows and edits the top (sbj) and left (zbj) margins for one invoice kind, and prints a test
 * invoice with them. onCreate takes the loaded DycsCxServer and the chosen FpzlModel from
 * ZkApplication.INTENT_VALUE, so the previous screen must have stored both, and returnDyCsArray
 * must hold at least one entry. Saving validates the two fields and sends them through a
 * DycsSzServer that is created once and reused. The result callback then either copies the saved
 * values into the loaded record or restores the old ones. Printing sends a test invoice through
 * PrintServer, using integer margins taken from whichever server holds the current values.
 */
package com.zk.sjkp.activity.xxwh;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.FpzlModel;
import com.zk.sjkp.server.DycsCxServer;
import com.zk.sjkp.server.DycsSzServer;
import com.zk.sjkp.server.PrintServer;
import com.zk.sjkp.server.SuperServer;

/**
 * 打印设置界面
 */
public class XxwhDysz_2_Activity extends SuperActivity implements View.OnClickListener,SuperServer.ServerDelegate{

    private EditText mSbjET;
    private EditText mZbjET;
    private Button mConfirmBtn;
    private Button mPrintBtn;
    private DycsCxServer mDycsCxServer;
    private FpzlModel mFpzlModel;
    private DycsSzServer mDycsSzServer;
    private PrintServer mPrintServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.xxwh_dysz);
        mDycsCxServer = (DycsCxServer)ZkApplication.INTENT_VALUE.get("DycsCxServer");
        mFpzlModel = (FpzlModel)ZkApplication.INTENT_VALUE.get("FpzlModel");
        super.findTextViewById(R.id.fpzl,mFpzlModel.fpzl_mc);
        // Only the first entry of returnDyCsArray is shown and edited; an empty list throws here.
        mSbjET = super.findEditTextById(R.id.sbj, String.valueOf(mDycsCxServer.returnDyCsArray.get(0).sbj));
        mZbjET = super.findEditTextById(R.id.zbj, String.valueOf(mDycsCxServer.returnDyCsArray.get(0).zbj));

        //设置按钮
        mConfirmBtn = (Button)super.findViewById(R.id.confirm);
        mConfirmBtn.setOnClickListener(this);
        super.setOnTouch(mConfirmBtn, R.drawable.bc, R.drawable.bc_clicked,R.id.config_bg);
        //打印按钮
        mPrintBtn = (Button)super.findViewById(R.id.preview);
        mPrintBtn.setOnClickListener(this);
        super.setOnTouch(mPrintBtn, R.drawable.dy, R.drawable.dy_clicked,R.id.preview_bg);

    }

    @Override
    public void onClick(View _v) {
        if(_v == mConfirmBtn){
            String _sbj = mSbjET.getText().toString().trim();
            String _zbj = mZbjET.getText().toString().trim();
            // The field passes if it is either a minus sign followed by digits or digits alone:
            // "-5" and "12" pass, while "+3", "1.5" and an empty field fail.
            if(!_sbj.matches("^\\-\\d+?$") && !_sbj.matches("[0-9]+$")){
                super.showToastFail("输入上边距的格式不正确");
            }else if(!_zbj.matches("^\\-\\d+?$") && !_zbj.matches("[0-9]+$")){
                super.showToastFail("输入左边距的格式不正确");
            }else{
                // The kind never changes on this screen, so fpzldm_big is set only once, when the
                // server is created.
                if(mDycsSzServer == null){
                    mDycsSzServer = new DycsSzServer();
                    mDycsSzServer.setDelegate(this,this);
                    mDycsSzServer.fpzldm_big = mFpzlModel.fpzldm_big;
                }
                // The new values are placed on the server before the request, because
                // doAsyncLoaderFinished either keeps them or overwrites them with the loaded ones.
                mDycsSzServer.sbj = _sbj;
                mDycsSzServer.zbj = _zbj;
                mDycsSzServer.doAsyncLoader(1);
            }
        }else if(_v == mPrintBtn){
            if(mPrintServer == null){
                mPrintServer = new PrintServer();
                mPrintServer.setDelegate(this,this);
            }
            try{
                // mDycsSzServer is set only after a save has been tried, so before that the
                // loaded margins are used; any parse failure prints with both margins at 0.
                if(mDycsSzServer == null){
                    mPrintServer.zbj = Integer.parseInt(mDycsCxServer.returnDyCsArray.get(0).zbj);
                    mPrintServer.sbj = Integer.parseInt(mDycsCxServer.returnDyCsArray.get(0).sbj);
                }else{
                    mPrintServer.zbj = Integer.parseInt(mDycsSzServer.zbj);
                    mPrintServer.sbj = Integer.parseInt(mDycsSzServer.sbj);
                }
            }catch (Exception e){
                mPrintServer.zbj = 0;
                mPrintServer.sbj = 0;
            }

            // The test invoice is built from the chosen kind, so the print shows where the margins
            // put the text for that kind.
            mPrintServer.fpxxModel = FpxxModel.getTestFpxx(mFpzlModel);
            mPrintServer.doAsyncLoader(1);
        }

    }

    @Override
    public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
         // Both servers report to this one callback, and comparing the server object tells the
         // save result from the print result.
         if(_server == mDycsSzServer){
              if(!_isSuccess){
                  // After a failed save, the server's fields are set back to the last loaded
                  // margins, so a later print, which reads mDycsSzServer once it exists, does not
                  // use the rejected input.
                  mDycsSzServer.sbj = mDycsCxServer.returnDyCsArray.get(0).sbj;
                  mDycsSzServer.zbj = mDycsCxServer.returnDyCsArray.get(0).zbj;
                  super.showToastFail(_failMessage);
              }else{
                  // After a successful save, the loaded record is updated so both servers hold the
                  // same margins.
                  mDycsCxServer.returnDyCsArray.get(0).sbj = mDycsSzServer.sbj;
                  mDycsCxServer.returnDyCsArray.get(0).zbj = mDycsSzServer.zbj;
                  WypDialog.showConfirmDialog(this, 1,"打印设置","设置成功",
                      null);
              }
         }else if(mPrintServer == _server){
             // For print results the message argument is shown as a success toast, whatever
             // _isSuccess is.
             super.showToastSuccess(_failMessage);
         }
    }
}
