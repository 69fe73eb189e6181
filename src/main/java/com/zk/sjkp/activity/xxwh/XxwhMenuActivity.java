/*
 * Shows a menu of five maintenance entries and routes each tap either straight to the password
 * screen or through a background query whose result opens the matching screen. Entries 1 to 4 each
 * create one query server on first use, register this activity as its delegate, and start it.
 * doAsyncLoaderFinished then finds the finished server by reference and opens the next screen,
 * passing data through the shared ZkApplication.INTENT_VALUE map where needed. Entries 1 to 3
 * first check app.loginReturn.yhqx and show a refusal dialog instead of loading.
 */
package com.zk.sjkp.activity.xxwh;

import android.content.Intent;
import android.os.Handler;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperMenuActivity;
import com.zk.sjkp.server.CzryCxServer;
import com.zk.sjkp.server.FpbCxServer;
import com.zk.sjkp.server.FpzlServer;
import com.zk.sjkp.server.QyxxCxServer;
import com.zk.sjkp.server.SuperServer;

public class XxwhMenuActivity extends SuperMenuActivity implements SuperServer.ServerDelegate{
	@Override
	protected void onItemClick(int _position) {
		if(_position == 0){
			Intent _intent = new Intent(this, XxwhXgmmActivity.class);
			super.startActivity(_intent);	
		}
		if(_position == 1){
			// Entries 1 and 3 are refused when yhqx is "0", entry 2 when it is "2", and entry 4
			// has no check at all.
			if("0".equals(app.loginReturn.yhqx)){
				WypDialog.showConfirmDialog(XxwhMenuActivity.this, 1, super.getString(R.string.app_name), "无此权限，此功能只对发票管理员开放", null);
			}
			else{
				// The server is built once and reused on later taps, which keeps the reference
				// that doAsyncLoaderFinished compares against.
				if(mCzryCxServer == null){
					mCzryCxServer = new CzryCxServer();
					mCzryCxServer.setDelegate(this, this);
				}
				mCzryCxServer.doAsyncLoader(1);
			}
		}
		if(_position == 2){
			if("2".equals(app.loginReturn.yhqx)){
				WypDialog.showConfirmDialog(XxwhMenuActivity.this, 1, super.getString(R.string.app_name), "无此权限，此功能只对发票管理员开放", null);
			}
			else{
				if(mFpbCxServer == null){
					mFpbCxServer = new FpbCxServer();
					mFpbCxServer.setDelegate(this, this);
				}
				// fyh is reset to "1" before each load, so every query from this menu runs with
				// that value.
				mFpbCxServer.fyh="1";
				mFpbCxServer.doAsyncLoader(2);
			}
		}
		if(_position == 3){
			if("0".equals(app.loginReturn.yhqx)){
				WypDialog.showConfirmDialog(XxwhMenuActivity.this, 1, super.getString(R.string.app_name), "无此权限，此功能只对发票管理员开放", null);
			}
			else{
				if(mFpzlServer == null){
					mFpzlServer = new FpzlServer();
					mFpzlServer.setDelegate(this, this);
				}
				mFpzlServer.doAsyncLoader(3);
			}
		}
		if(_position == 4){
			if(mQyxxCxServer == null){
				mQyxxCxServer = new QyxxCxServer();
				mQyxxCxServer.setDelegate(this, this);
			}
			mQyxxCxServer.doAsyncLoader(4);
		}
	}
	public Handler handler;
	private QyxxCxServer mQyxxCxServer;
	private FpzlServer mFpzlServer;
	private CzryCxServer mCzryCxServer;
	private FpbCxServer mFpbCxServer;
	/**
	 * On failure the server's message is toasted and nothing opens; on success the identity checks
	 * below pick the screen for whichever of the four servers finished.
	 */
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if(_isSuccess == false){
			super.showToastFail(_failMessage);
		}
		else{
			if(mQyxxCxServer == _server){
				// XxwhQyxxwhActivity reads this entry in onCreate to prefill its form.
				ZkApplication.INTENT_VALUE.remove("QyxxModel");
				ZkApplication.INTENT_VALUE.put("QyxxModel", mQyxxCxServer.returnQyxxModel);
				Intent intent = new Intent(this, XxwhQyxxwhActivity.class);		
				super.startActivity(intent);	
			}else if(mFpzlServer == _server){
				// No data is handed over for this server; the next screen is opened only after the
				// load succeeds.
				Intent intent=new Intent(this, XxwhDysz_1_FpzlActivity.class);	
				super.startActivity(intent);	
			}else if(mCzryCxServer == _server){
				// The whole server object is shared, not just a model, so the next screen reads
				// the loaded results from it.
				ZkApplication.INTENT_VALUE.put("CzryCxServer", mCzryCxServer);
				Intent intent = new Intent(this, XxwhKprysz_1_HqczryxxActivity.class);		
				super.startActivity(intent);	
			}else if(mFpbCxServer == _server){
				ZkApplication.INTENT_VALUE.remove("FpbCxServer");
				ZkApplication.INTENT_VALUE.put("FpbCxServer", mFpbCxServer);
				Intent intent = new Intent(this, XxwhFpbfp_1_CxLbActivity.class);		
				super.startActivity(intent);
			}
		}

	}
	@Override
	protected void onResume() {
		// Only the CzryCxServer delegate is set again here; that server is shared with the next
		// screen through INTENT_VALUE, and this points its callbacks back at this activity when it
		// returns.
		if(mCzryCxServer != null){
			mCzryCxServer.setDelegate(this, this);
		}
		super.onResume();
	}
	@Override
	public String[] getTitleArray() {
		return new String[]{"修改密码","开票人员设置","发票本分配","打印设置","企业信息维护"};
	}

	@Override
	public int[] getIconArray() {
		return new int[]{R.drawable.xgmm,R.drawable.gly,R.drawable.fpb,R.drawable.dy22,R.drawable.qyxxwh};
	}

	@Override
	public String getNavTitle() {
		return "信息维护";
	}

	@Override
	public int getNavImage() {
		return R.drawable.xxwh;
	}
}
