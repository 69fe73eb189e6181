/*
 * Lets the user change their password by entering the old password, a new one, and a confirmation.
 * On confirm, the old and new fields must be non-blank and the new value must match the
 * confirmation after trimming. The three values then go to a lazily created XgmmServer, which is
 * started. On success a dialog with id 1 appears, and its positive click closes the screen.
 */
package com.zk.sjkp.activity.xxwh;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.server.SuperServer;
import com.zk.sjkp.server.XgmmServer;

public class XxwhXgmmActivity extends SuperActivity implements View.OnClickListener, SuperServer.ServerDelegate , WypDialog.WypDialogDelegate{
	
	Button mConfirmButton;
	private EditText mYmmET,mXmmET,mQrmmET;
	private XgmmServer mXgmmServer;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        super.setContentView(R.layout.xxwh_xgmm);
        mYmmET = (EditText)super.findViewById(R.id.ymm);
        mXmmET = (EditText)super.findViewById(R.id.xmm);
        mQrmmET = (EditText)super.findViewById(R.id.qrmm);
        mConfirmButton = (Button)super.findViewById(R.id.confirm);
        mConfirmButton.setOnClickListener(this);
        super.setOnTouch(mConfirmButton,R.drawable.bc, R.drawable.bc_clicked,R.id.ok_bg);
    }

	public void onClick(View _v) {
		if(mConfirmButton == _v){
			// Trimming before the length check means input made only of spaces counts as empty.
			if(mYmmET.getText().toString().trim().length() < 1){
				super.showToastFail("输入的原密码不能为空");	
				return;
			}
			if(mXmmET.getText().toString().trim().length() < 1){
				super.showToastFail("输入的新密码不能为空");	
				return;
			}
			// For example, "abc " and "abc" pass this check because both are trimmed before
			// comparing.
			if(mXmmET.getText().toString().trim().equals(mQrmmET.getText().toString().trim()) == false){
				super.showToastFail("两次输入的秘密不一致");	
				return;
			}
			if(mXgmmServer == null){
				mXgmmServer = new XgmmServer();
				mXgmmServer.setDelegate(this, this);
			}
			// The raw, untrimmed text is sent, so surrounding spaces reach the server even though
			// the checks ignored them.
			mXgmmServer.ymm = mYmmET.getText().toString();
			mXgmmServer.xmm = mXmmET.getText().toString();
			mXgmmServer.qrmm = mQrmmET.getText().toString();
			mXgmmServer.doAsyncLoader(1);
		}

	}
	/**
	 * On failure the message is toasted and the entered values stay, so the user can correct them
	 * and resubmit.
	 */
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if(_isSuccess == false){
			super.showToastFail(_failMessage);
		}
		else{
			WypDialog.showConfirmDialog(XxwhXgmmActivity.this, 1, "修改密码", "修改成功", this);
		}

	}
	@Override
	public void onPositiveClicked(int _id, int _which) {
		// Only dialog id 1, the success dialog, closes the activity.
		if(_id == 1){
			XxwhXgmmActivity.super.finish();
		}
	}
}
