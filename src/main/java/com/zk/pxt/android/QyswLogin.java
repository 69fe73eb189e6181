/*
 * Runs a login screen. On create it copies saved settings from the "pxt" preferences into
 * app.configTable, taking the server address from the R.string.fwdz resource rather than from
 * storage, and refills the identifier and password fields. Pressing ok saves or blanks the
 * credentials according to the remember checkbox. login() then builds a TshLogin request, shows
 * the wait dialog and hands the URL, request body and WHAT_LOGIN code to an AsyncLoader bound to
 * handler. handleMessage gets the reply on that handler, lets login parse it and, on return code
 * "00", publishes the result and opens FpmsxzActivity.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zk.pxt.android.trade.TshLogin;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.MenuActivity;
import com.zk.sjkp.utils.AsyncLoader;

public class QyswLogin extends Activity implements View.OnClickListener,Handler.Callback{
	/**
	 * Dialog ids used with showDialog and onCreateDialog; onCreateDialog returns null for
	 * DIALOG_LOGIN_ID.
	 */
	static final int DIALOG_LOGIN_ID = 0;
	static final int DIALOG_WAIT_ID = 1;
	static final int DIALOG_WAIT_CONN = 2;
	static final int DIALOG_WAIT_DOWN = 3;
	
	/**
	 * Values carried in Message.what; handleMessage branches only on WHAT_LOGIN and WHAT_UPGRADE.
	 */
	private static final int WHAT_LOGIN = 1;
	private static final int WHAT_UPGRADE = 2;
	private static final int WHAT_CONNECT = 3;
	/**
	 * Shared by DIALOG_WAIT_ID and DIALOG_WAIT_DOWN and holds whichever onCreateDialog built last,
	 * so the upgrade branch of handleMessage expects it to be the download dialog.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set only when DIALOG_WAIT_CONN is created; login() dismisses it if present.
	 */
	ProgressDialog connprogressDialog;
	ZkApplication app;
	public Handler handler;
	/**
	 * Replaced by each login() call and read in handleMessage to parse the reply, so a reply is
	 * parsed by the most recently created request.
	 */
	TshLogin login;
	private boolean needUpgrade = false;
	/**
	 * Identifier captured at the ok click and passed on as the "qysh" extra.
	 */
	private String qysh ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.qysh_login);
		// Mode 0 is MODE_PRIVATE; missing keys read as empty strings, so configTable gets ""
		// rather than null for unset values.
		SharedPreferences lp=getSharedPreferences("pxt", 0);
		String printertype = lp.getString("printertype", "");
		String vpnserver = lp.getString("vpnserver", "");
		String vpnuser = lp.getString("vpnuser", "");
		String vpnpwd = lp.getString("vpnpwd", "");
		lp.getString("ipaddress", "");
		String bluetoothmac = lp.getString("bluetoothmac", "");
		app = (ZkApplication) super.getApplication();
		app.configTable.put("vpnserver", vpnserver);
		// The base URL comes from resources, not from the stored ipaddress value; login() appends
		// the service path to it.
		app.configTable.put("ipaddress", getResources().getString(R.string.fwdz));
		app.configTable.put("bluetoothmac", bluetoothmac);
		app.configTable.put("printertype",printertype );
		app.configTable.put("vpnuser", vpnuser);
		app.configTable.put("vpnpwd", vpnpwd);
		// Created on the UI thread with this activity as callback, so messages sent to it are
		// handled by handleMessage on the main thread.
		handler = new Handler(this);
		
		EditText nsrsbhBox = (EditText) super.findViewById(R.id.sh_nsrsbh);
		EditText passwordBox = (EditText) super.findViewById(R.id.sh_password);
		CheckBox checkBox = (CheckBox) super.findViewById(R.id.check_remeber);
		// After a save with the checkbox cleared, these keys hold empty strings and the fields
		// come up blank.
		String sNsrsbh = lp.getString("sh_nsrsbh", "");
		nsrsbhBox.setText(sNsrsbh);
		String sPassword = lp.getString("sh_password", "");
		passwordBox.setText(sPassword);
		boolean needSave = lp.getBoolean("needSave", false);
		checkBox.setChecked(needSave);
		final Button login = (Button) super.findViewById(R.id.ok);
		login.setOnClickListener(this);
		final Button fuwu = (Button) super.findViewById(R.id.fuwu);
		fuwu.setOnClickListener(this);
		final RelativeLayout ok_bg=(RelativeLayout) this.findViewById(R.id.login_ok_sh);
		// Swaps pressed and normal backgrounds of the button and its container; returning false
		// lets the click still reach onClick.
		login.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					login.setBackgroundResource(R.drawable.dl_clicked);
					ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					login.setBackgroundResource(R.drawable.dl);
					ok_bg.setBackgroundResource(R.drawable.bottom);
				}
				return false;
			}
		});
		final RelativeLayout fuwu_bg =  (RelativeLayout) this.findViewById(R.id.login_fuwu_sh);
		fuwu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					fuwu.setBackgroundResource(R.drawable.fuwu_clicked);
					fuwu_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					fuwu.setBackgroundResource(R.drawable.fuwu);
					fuwu_bg.setBackgroundResource(R.drawable.bottom);
				}
				return false;
			}
		});
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ok:
			EditText nsrsbhBox = (EditText) super.findViewById(R.id.sh_nsrsbh);
			String sNsrsbh = nsrsbhBox.getText().toString().trim();
			qysh = sNsrsbh;
			EditText passwordBox = (EditText) super.findViewById(R.id.sh_password);
			String sPassword = passwordBox.getText().toString().trim();
			CheckBox checkBox = (CheckBox) super.findViewById(R.id.check_remeber);
			SharedPreferences lp=this.getSharedPreferences("pxt", 0);
			// The checkbox state is always stored; the credentials are stored only when it is
			// checked, otherwise overwritten with empty strings so earlier ones are erased.
			SharedPreferences.Editor editor = lp.edit();
			editor.putBoolean("needSave", checkBox.isChecked());
			if(checkBox.isChecked()){
				editor.putString("sh_nsrsbh", sNsrsbh);
				editor.putString("sh_password", sPassword);
			}else{
				editor.putString("sh_nsrsbh", "");
				editor.putString("sh_password", "");
			}
			// commit() writes synchronously, so the preferences are updated before the request
			// starts.
			editor.commit();
			try{
				String vpnserver = app.configTable.get("vpnserver");
				String vpnuser = app.configTable.get("vpnuser");
				String vpnpwd = app.configTable.get("vpnpwd");
				// Any exception while building or sending the request is printed and swallowed,
				// leaving the screen unchanged.
				login();
			}catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.fuwu:
			showFuwu();
		}
	}
	private void showFuwu() {
		// Index 0 dials and index 1 opens the web page, matching the switch below.
		String[] printertypes = {"拨打4008电话","访问4008网站"};
		new AlertDialog.Builder(this).setTitle(R.string.login_service_choose)
			.setItems(printertypes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch(which){
						case 0:
							call4008() ;
							break;
						case 1:
							visit4008();
							break;
						}
					dialog.dismiss();
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
			     }
			})
		.show();
	}
	
	private void call4008() {
		// ACTION_DIAL only fills the number into the dialer without placing the call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse("tel:4000000000"));
		startActivity(callIntent);
	}
	
	private void visit4008(){
		Uri uri = Uri.parse("http://www.service.example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	public void login() {
		boolean valid = true;
		if (valid) {
			// Clears a leftover connect dialog before the wait dialog appears.
			if(connprogressDialog!=null){
				connprogressDialog.dismiss();
			}
			EditText nsrsbhBox = (EditText) super.findViewById(R.id.sh_nsrsbh);
			String sNsrsbh = nsrsbhBox.getText().toString().trim();
			EditText passwordBox = (EditText) super.findViewById(R.id.sh_password);
			String sPassword = passwordBox.getText().toString().trim();
			String version = getResources().getString(R.string.versionName);
			login = new TshLogin(sNsrsbh, sPassword,version);
			String xmlData = login.getData();
			// The service path and SID query are appended directly to the configured base with no
			// separator handling.
			String url = app.configTable.get("ipaddress") + "/WapSjjhwwServer?SID=zkxx.tax.wap.load.ssywpt";
			// Stays visible until handleMessage sees a WHAT_LOGIN message with arg1 equal to 1.
			super.showDialog(DIALOG_WAIT_ID);
			// All three arguments are strings, the what code included as text.
			new AsyncLoader(handler).execute(new String[] {url, xmlData, String.valueOf(WHAT_LOGIN)});
		}
	}
	
	public void showMain() {
		// 清除给入参数
		app.loginReturn = null;
		super.finish();
	}
	
	public void showMenu() {
		try {
			Intent intent = new Intent(this, MenuActivity.class);
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * showDialog calls this once per id and reuses the dialog on later calls, which is why the
	 * fields keep the created instances.
	 */
	protected Dialog onCreateDialog(int id) {
		switch(id) {
		case QyswLogin.DIALOG_LOGIN_ID:
			break;
		case QyswLogin.DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			return progressDialog;
		case QyswLogin.DIALOG_WAIT_CONN:
			connprogressDialog = new ProgressDialog(this);
			connprogressDialog.setMessage(getString(R.string.connect_wait));
			return connprogressDialog;
		case QyswLogin.DIALOG_WAIT_DOWN:
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Max starts at 0; an upgrade message with arg1 2 sets the real total, and each arg1 0
			// message adds its count to the progress.
			progressDialog.setMax(0);
			progressDialog.setMessage(super.getResources().getString(R.string.login_file_wait));
			return progressDialog;
		}
		return null;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what==QyswLogin.WHAT_LOGIN){
			// Only arg1 1 is acted on; other values leave the wait dialog showing.
			if(msg.arg1 == 1) {
				super.dismissDialog(DIALOG_WAIT_ID);
				// A null loginReturn after parsing is reported as a network failure.
				login.formatData(msg.obj.toString().trim());
				if (login.loginReturn != null) {
					System.out.println(login.loginReturn.addr);
					System.out.println(login.loginReturn.qzgxbz);
					// Any code other than "00" shows the server message followed by the code in
					// parentheses, e.g. message "x" with code "01" shows "x(01)".
					if (!"00".equals(login.loginReturn.returnCode)) {
						Toast.makeText(this, login.loginReturn.returnMessage + "(" + login.loginReturn.returnCode + ")",
								Toast.LENGTH_LONG).show();
					} else {
						doLogin();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}
		}else if(msg.what==QyswLogin.WHAT_UPGRADE){
			if(msg.arg1 == 2) {
				// obj must be a decimal string; parseInt throws NumberFormatException otherwise.
				progressDialog.setMax(Integer.parseInt((String) msg.obj));
				progressDialog.setMessage((String)super.getResources().getString(R.string.login_downloading_wait));
			}else if(msg.arg1 == 0) {
				progressDialog.incrementProgressBy(Integer.parseInt((String) msg.obj));
			} else if(msg.arg1 == 1) {
				dismissDialog(DIALOG_WAIT_DOWN);
			}
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}
	
	private void doLogin() {
		// Publishes the parsed result app-wide before the next screen starts; this activity is not
		// finished, so going back returns to the login form.
		app.loginReturn = login.loginReturn;
		Intent i = new Intent();
		i.putExtra("qysh", qysh);
		i.setClass(this, FpmsxzActivity.class);
		startActivity(i);
	}
}
