/*
 * Lets the user edit four company fields (dz, dhhm, khyh, yhzh) and submit them. onCreate prefills
 * the fields from the QyxxModel that the menu stored in ZkApplication.INTENT_VALUE. The confirm
 * button checks that each field is non-blank, then copies the values into a new model on a lazily
 * created QyxxWhServer and starts it. On success a dialog with id 1 appears, and its positive
 * click closes the screen.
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
import com.zk.sjkp.model.QyxxModel;
import com.zk.sjkp.server.QyxxWhServer;
import com.zk.sjkp.server.SuperServer;

public class XxwhQyxxwhActivity extends SuperActivity implements View.OnClickListener, SuperServer.ServerDelegate , WypDialog.WypDialogDelegate{
	private QyxxWhServer mQyxxWhServer;
	private QyxxModel mQyxxModel;
	private Button mConfirmBtn;
	private EditText mDzET,mDhhmET,mKhyhET,mYhzhET;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        super.setContentView(R.layout.xxwh_qyxxwh);
        mDzET = (EditText)super.findViewById(R.id.dz);
        mDhhmET = (EditText)super.findViewById(R.id.dhhm);
        mKhyhET = (EditText)super.findViewById(R.id.khyh);
        mYhzhET = (EditText)super.findViewById(R.id.yhzh);
        mConfirmBtn = (Button)super.findViewById(R.id.confirm);
        mConfirmBtn.setOnClickListener(this);
       
        super.setOnTouch(mConfirmBtn,R.drawable.bc, R.drawable.bc_clicked,R.id.ok_bg);
        // If the menu stored no model under this key, the fields stay empty and the user must fill
        // all four.
        mQyxxModel=(QyxxModel)ZkApplication.INTENT_VALUE.get("QyxxModel");
        
        if(mQyxxModel!=null){
        	mDzET.setText(mQyxxModel.dz);
        	mDhhmET.setText(mQyxxModel.dhhm);
        	mKhyhET.setText(mQyxxModel.khyh);
        	mYhzhET.setText(mQyxxModel.yhzh);
        	
        }

    }

	/**
	 * Fields are checked in on-screen order and the first blank one stops the submit with its own
	 * message; for example, a blank address with a filled phone shows address_null and sends
	 * nothing.
	 */
	public void onClick(View _v) {
		if(mConfirmBtn == _v){
			String _dz = mDzET.getText().toString().trim();
			String _dhhm = mDhhmET.getText().toString().trim();
			String _khyh = mKhyhET.getText().toString().trim();
			String _yhzh = mYhzhET.getText().toString().trim();
			if(_dz == null || "".equals(_dz)){
				super.showToastFail(R.string.address_null);
				return;
			}
			if(_dhhm == null || "".equals(_dhhm)){
				super.showToastFail(R.string.phone_num_null);
				return;
			}
			if(_khyh == null || "".equals(_khyh)){
				super.showToastFail(R.string.begin_bank_null);
				return;
			}
			if(_yhzh == null || "".equals(_yhzh)){
				super.showToastFail(R.string.account_bank_null);
				return;
			}
			if(mQyxxWhServer == null){
				mQyxxWhServer = new QyxxWhServer();
				mQyxxWhServer.setDelegate(this, this);
			}
			// A fresh model is built on each submit, so the model read from INTENT_VALUE is never
			// changed by editing.
			mQyxxWhServer.qyxxModel = new QyxxModel();
			mQyxxWhServer.qyxxModel.dz = _dz;
			mQyxxWhServer.qyxxModel.dhhm = _dhhm;
			mQyxxWhServer.qyxxModel.khyh = _khyh;
			mQyxxWhServer.qyxxModel.yhzh = _yhzh;
			mQyxxWhServer.doAsyncLoader(1);
		}

	}
	/**
	 * A failure leaves the form open with the server's message so the user can retry.
	 */
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if(_isSuccess == false){
			super.showToastFail(_failMessage);
		}
		else{
			// Id 1 here is the value onPositiveClicked checks before finishing.
			WypDialog.showConfirmDialog(XxwhQyxxwhActivity.this, 1, "企业信息维护", "维护成功", this);
		}

	}
	@Override
	public void onPositiveClicked(int _id, int _which) {
		if(_id == 1){
			XxwhQyxxwhActivity.super.finish();
		}
	}
}
