/*
 * Runs the login screen: it copies saved connection settings and credentials from the "pxt" shared
 * preferences into the application's configTable, then on the login button opens a print test
 * screen, starts a VPN connection, or posts the login request. Results come back as Messages on
 * this activity's own Handler: AsyncLoader with WHAT_LOGIN, Updater with WHAT_UPGRADE, and the
 * application's connection callbacks with what 3 (WHAT_CONNECT). A successful reply is stored on
 * the application and opens MenuActivity, unless it carries an update address, in which case a
 * dialog offers a download tracked by a horizontal progress dialog. Finishing the activity
 * disconnects the application.
 */
package com.zk.sjkp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.vpn.VpnState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.others.TLogin;
import com.zk.sjkp.utils.AsyncLoader;
import com.zk.sjkp.utils.SDKVersionHelper;
import com.zk.sjkp.utils.Updater;

public class LoginActivity extends Activity implements OnClickListener, Callback {
	/**
	 * Set by each login() call; _handleLogin and the update dialogs read loginReturn from it, so
	 * it must exist before a WHAT_LOGIN reply arrives.
	 */
	TLogin login;
	ZkApplication app;
	/**
	 * Ids passed to showDialog and dismissDialog and resolved in onCreateDialog; DIALOG_LOGIN_ID
	 * yields no dialog.
	 */
	static final int DIALOG_LOGIN_ID = 0;
	static final int DIALOG_WAIT_ID = 1;
	static final int DIALOG_WAIT_CONN = 2;
	static final int DIALOG_WAIT_DOWN = 3;
	/**
	 * Shared by the submit-wait and download dialogs, whichever onCreateDialog built last;
	 * connprogressDialog is the VPN connect dialog.
	 */
	ProgressDialog progressDialog;
	ProgressDialog connprogressDialog;
	/**
	 * Built in onCreate with this activity as its Callback, so every result is handled in
	 * handleMessage on the main thread.
	 */
	public Handler handler;
	private final static int WHAT_LOGIN =1;
	private final static int WHAT_UPGRADE=2;
	/**
	 * Must stay equal to the literal 3 that onClick writes into app.what, or connection updates
	 * will not reach _handleConnect.
	 */
	private final static int WHAT_CONNECT=3;
	
	 /**
	  * Checked in _handleConnect when the connection goes idle; when true it is cleared and the
	  * update download starts.
	  */
	 private boolean needUpgrade=false;
	 /**
	  * When true, the login button opens PrintTestActivity and skips both connecting and logging
	  * in.
	  */
	 private boolean mIsPrintTest = false;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
        // requestWindowFeature has to run before setContentView; Android throws if the content
        // view is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.login);

		// Mode 0 is MODE_PRIVATE; each missing setting is copied as "", so later checks compare
		// against "" rather than null.
		SharedPreferences prefs = getSharedPreferences("pxt", 0);
		String printertype = prefs.getString("printType", "");
		String vpnserver = prefs.getString("vpnserver", "");

		String vpnuser = prefs.getString("vpnuser", "");
		String vpnpwd = prefs.getString("vpnpwd", "");
		String ipaddress= prefs.getString("ipaddress", "");
		String bluetoothmac = prefs.getString("bluetoothmac",
				"");
		
		app = (ZkApplication) this.getApplication();
		app.configTable.put("vpnserver", vpnserver);
		app.configTable.put("ipaddress", ipaddress);
		app.configTable.put("bluetoothmac", bluetoothmac);
		app.configTable.put("printType", printertype);
		app.configTable.put("vpnuser", vpnuser);
		app.configTable.put("vpnpwd", vpnpwd);
		
		handler = new Handler(this);

		EditText nsrsbh = (EditText) findViewById(R.id.nsrsbh);
		EditText yhmc = (EditText) findViewById(R.id.yhmc);
		EditText password = (EditText) findViewById(R.id.password);
		CheckBox checkBox = (CheckBox) findViewById(R.id.check_remeber);

		String sNsrsbh = prefs.getString("nsrsbh", "");
		nsrsbh.setText(sNsrsbh);

		// "system" is only the default for a key that was never written; after a login with the
		// box unchecked "" is stored, and the field shows empty.
		String sYhmc = prefs.getString("yhmc", "system");
		yhmc.setText(sYhmc);

		String sPassword = prefs.getString("password", "");
		password.setText(sPassword);

		// The default-password hint appears only for the default user with no saved password.
		if (sYhmc.equals("system") && sPassword.equals(""))
			password.setHint("默认密码为000000");

		boolean needSave = prefs.getBoolean("needSave", false);
		checkBox.setChecked(needSave);

		Button about = (Button) findViewById(R.id.about);
		about.setOnClickListener(this);
		
		Button config = (Button) findViewById(R.id.config);
		config.setOnClickListener(this);
		
        final Button login = (Button) findViewById(R.id.ok);
        login.setOnClickListener(this);

        final Button fuwu = (Button) findViewById(R.id.fuwu);
        fuwu.setOnClickListener(this);

        final RelativeLayout ok_bg = (RelativeLayout)findViewById(R.id.login_ok_bg);
        // Swaps the pressed and released backgrounds; returning false leaves the event unconsumed
        // so the click still reaches onClick.
        login.setOnTouchListener(new OnTouchListener() {
		
	    public boolean onTouch(View v, MotionEvent event) {
	        if(event.getAction() == MotionEvent.ACTION_DOWN)
	        {
	            login.setBackgroundResource(R.drawable.dl_clicked);
	            ok_bg.setBackgroundResource(R.drawable.bottom_clicked); 
	        }
	        
	        if(event.getAction() == android.view.MotionEvent.ACTION_UP 
	        	|| event.getAction() == android.view.MotionEvent.ACTION_OUTSIDE)
	        {
	            login.setBackgroundResource(R.drawable.dl);
	            ok_bg.setBackgroundResource(R.drawable.bottom);
	        }
	        return false;
	     }

        });
        
        final RelativeLayout fuwu_bg = (RelativeLayout)findViewById(R.id.login_fuwu_bg);
        // Same pressed/released background swap for the service button, again returning false so
        // onClick still fires.
        fuwu.setOnTouchListener(new OnTouchListener() {
		
	    public boolean onTouch(View v, MotionEvent event) {
	        if(event.getAction() == MotionEvent.ACTION_DOWN)
	        {
	        	fuwu.setBackgroundResource(R.drawable.fuwu_clicked);
	        	fuwu_bg.setBackgroundResource(R.drawable.bottom_clicked); 
	        }
	        
	        if(event.getAction() == android.view.MotionEvent.ACTION_UP 
	        	|| event.getAction() == android.view.MotionEvent.ACTION_OUTSIDE)
	        {
	        	fuwu.setBackgroundResource(R.drawable.fuwu);
	        	fuwu_bg.setBackgroundResource(R.drawable.bottom);
	        }
	        return false;
	     }

        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.config:
			showConfig();
			break;
		case R.id.about:
			showAbout();
			break;
		case R.id.ok:
			EditText nsrsbh = (EditText) findViewById(R.id.nsrsbh);
			String sNsrsbh = nsrsbh.getText().toString().trim();

			EditText yhmc = (EditText) findViewById(R.id.yhmc);
			String sYhmc = yhmc.getText().toString().trim();
			// The user name goes into ZkApplication before any connection is attempted.
			ZkApplication.yhmc = sYhmc;

			EditText password = (EditText) findViewById(R.id.password);
			String sPassword = password.getText().toString().trim();

			CheckBox checkBox = (CheckBox) findViewById(R.id.check_remeber);

			SharedPreferences prefs = this.getSharedPreferences("pxt", 0);
			SharedPreferences.Editor editor = prefs.edit();

			// Credentials are saved only when the box is checked; otherwise they are overwritten
			// with "", and commit writes synchronously before any network work starts.
			editor.putBoolean("needSave", checkBox.isChecked());

			if (checkBox.isChecked()) {
				editor.putString("nsrsbh", sNsrsbh);
				editor.putString("yhmc", sYhmc);
				editor.putString("password", sPassword);
			} else {
				editor.putString("nsrsbh", "");
				editor.putString("yhmc", "");
				editor.putString("password", "");
			}

			editor.commit();
			// In auto-VPN mode all four settings are required; any empty one shows a toast, opens
			// ConfigActivity and leaves the switch without connecting. Otherwise only ipaddress
			// matters, taken from the app_add resource when empty.
			if (SDKVersionHelper.isAutoVpn(getString(R.string.lhkf))) {
				if ("".equals(app.configTable.get("vpnuser"))
						|| "".equals(app.configTable.get("vpnpwd")) || "".equals(app.configTable.get("ipaddress"))
						|| "".equals(app.configTable.get("vpnserver"))) {
					Toast.makeText(this, R.string.config_mustinput,
							Toast.LENGTH_SHORT).show();
					showConfig();
					break;
				}
			} else {
				if ("".equals(app.configTable.get("ipaddress")))
				{
					// fall back to the built-in server address
					app.configTable.put("ipaddress", getString(R.string.app_add));
				}
			}
			try {
				String vps = app.configTable.get("vpnserver");
				String vpu = app.configTable.get("vpnuser");
				String vpp = app.configTable.get("vpnpwd");
				Log.e("cmd", vps + vpu);
				
				if (mIsPrintTest){
					Intent intentPrintTest = new Intent(LoginActivity.this, PrintTestActivity.class);
		            startActivity(intentPrintTest);
				}else{	
					// With no usable connection in auto-VPN mode, app.what and app.mHandler route
					// connection state changes back here as WHAT_CONNECT, and _handleConnect calls
					// login() once CONNECTED; the toast only reports whether the connect call
					// started.
					if (!app.isAvailable() && SDKVersionHelper.isAutoVpn(getString(R.string.lhkf)))
					{
						showDialog(DIALOG_WAIT_CONN);
						app.what = 3;
						app.mHandler = handler;
						if (app.connect(vps, vpu, vpp))
							Toast.makeText(LoginActivity.this,
									R.string.vpn_connecting, Toast.LENGTH_SHORT)
									.show();
						else
							Toast.makeText(LoginActivity.this,
									R.string.vpn_connect_err, Toast.LENGTH_SHORT)
									.show();
					}else{
							login();
					}
				}

			} catch (Exception ee) {
				// Any exception is only printed, so the button press ends with no visible result.
				ee.printStackTrace();
			}
			break;
			
		case R.id.fuwu:
			showFuwu();
			break;
		}
	}

	/**
	 * A two-item list: index 0 opens the dialer, index 1 opens the web page; the dialog is
	 * dismissed after either choice.
	 */
	private void showFuwu() {
		String[] printertypes = { getString(R.string.bd_dh), getString(R.string.fw_wz) };

		new AlertDialog.Builder(this)
				.setTitle(R.string.login_service_choose)
				.setItems(printertypes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								switch (whichButton) {
								case 0:
									call4008();
									break;
								case 1:
									visit4008();
									break;
								}
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).show();
	}

	 @Override
	 public void finish()
	 {
		 // Disconnecting here means any path that finishes the activity, including the default
		 // Back handling, also tears down the connection.
		 app.disconnect();
	     super.finish();
	 }	
	
	 public void login()
	 {
		    // Same guard as onClick's direct-login branch; in auto-VPN mode without a connection
		    // the call does nothing.
		    if (app.isAvailable() || !SDKVersionHelper.isAutoVpn(getString(R.string.lhkf)))
		    {
	    		if (connprogressDialog != null)
	    			connprogressDialog.dismiss();

			EditText nsrsbh = (EditText) findViewById(R.id.nsrsbh);
			String sNsrsbh = nsrsbh.getText().toString().trim();

			EditText yhmc = (EditText) findViewById(R.id.yhmc);
			String sYhmc = yhmc.getText().toString().trim();

			EditText password = (EditText) findViewById(R.id.password);
			String sPassword = password.getText().toString().trim();

			String version = getResources().getString(R.string.versionName);

			// getSubscriberId may return null, and a RuntimeException such as a missing-permission
			// SecurityException is caught, leaving imsi as "".
			String imsi = "";
			try {
				TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				imsi = mTelephonyMgr.getSubscriberId();
			}
			catch (RuntimeException exp){
				exp.printStackTrace();
			}
			login = new TLogin(sNsrsbh, sYhmc, sPassword, version,imsi);
			ZkApplication.nsrsbh = sNsrsbh;
			ZkApplication.yhmc = sYhmc;
			ZkApplication.password = sPassword;
			String xmlData = login.getData();
			// The request URL is the configured address with a fixed SID query appended;
			// AsyncLoader receives the URL, the TLogin XML and WHAT_LOGIN as a string.
			String url = app.configTable.get("ipaddress") + "?SID=zkxx.tax.wap.load.yhmc";

			showDialog(DIALOG_WAIT_ID);
			new AsyncLoader(handler).execute(url, xmlData,
					String.valueOf(WHAT_LOGIN));
		}
	}
	
	/**
	 * Activity builds each id's dialog once and reuses it on later showDialog calls, so the fields
	 * keep those first instances.
	 */
	protected Dialog onCreateDialog(int id) {
		
		ProgressDialog dlg = null;
		switch (id) {
		case DIALOG_LOGIN_ID:

			break;

		case DIALOG_WAIT_ID:
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			dlg = progressDialog;
		}
			break;
		case DIALOG_WAIT_CONN:
		{
			connprogressDialog = new ProgressDialog(this);
			connprogressDialog.setMessage(getString(R.string.connect_wait));
			dlg = connprogressDialog;
		}
			break;
		case DIALOG_WAIT_DOWN:
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Max starts at 0 and is replaced when _handleUpgrade receives the total size.
			progressDialog.setMax(0);
			progressDialog.setMessage(super.getResources().getString(
					R.string.login_file_wait));
			dlg = progressDialog;
		}
			break;
		}
		return dlg;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == WHAT_LOGIN){
			this._handleLogin(msg);}
		else if (msg.what ==WHAT_UPGRADE){
			_handleUpgrade(msg);
		}
		else if (msg.what ==WHAT_CONNECT){
			_handleConnect(msg);
		}
		// Returning false lets the Handler's own handleMessage run as well; for a plain Handler
		// that does nothing.
		return false;

	}

	private void _handleLogin(Message msg)
	{
		// Only a reply with arg1 == 1 is processed.
		if (msg.arg1 == 1) {
			dismissDialog(DIALOG_WAIT_ID);

			// A null loginReturn after parsing is treated as a network failure; a returnCode other
			// than "00" is shown as message plus code, e.g. message M with code 01 appears as
			// "M(01)".
			login.formatData(msg.obj.toString().trim());
			if (login.loginReturn != null) {
				if (!"00".equals(login.loginReturn.returnCode)) {
					Toast.makeText(
							this,
							login.loginReturn.returnMessage + "("
									+ login.loginReturn.returnCode + ")",
							Toast.LENGTH_LONG).show();
				}
				else {
					// A non-empty addr means an update is offered. When qzgxbz is "1", No only
					// closes the dialog and the user stays here; otherwise No continues to
					// MenuActivity with the reply stored on the application.
					if (!login.loginReturn.addr.equals("")) {
						if (login.loginReturn.qzgxbz.equals("1")) {

							new AlertDialog.Builder(LoginActivity.this)
									.setTitle(R.string.login_sj_title)
									.setMessage(R.string.login_sj_important)
									.setPositiveButton(R.string.yes,
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													dialog.dismiss();
													showDialog(DIALOG_WAIT_DOWN);
													new Updater(
															LoginActivity.this,
															handler,
															WHAT_UPGRADE).execute(login.loginReturn.addr);
												}

											}).setNegativeButton(R.string.no,
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													dialog.dismiss();
												}

											}).show();
						} else {
							new AlertDialog.Builder(LoginActivity.this)
									.setTitle(R.string.login_sj_title)
									.setMessage(R.string.login_sj_choice)
									.setPositiveButton(R.string.yes,
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													dialog.dismiss();
													showDialog(DIALOG_WAIT_DOWN);
													new Updater(
															LoginActivity.this,
															handler,
															WHAT_UPGRADE).execute(login.loginReturn.addr);
												}

											}).setNegativeButton(R.string.no,
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													dialog.dismiss();
													app.loginReturn = login.loginReturn;
													startActivity(new Intent(LoginActivity.this, MenuActivity.class));
												}

											}).show();
						}
					}else {
						app.loginReturn = login.loginReturn;
						startActivity(new Intent(this, MenuActivity.class));
					}
				}
			}
			else {
				// Auto-VPN mode, or an lhkf string containing the given substring, only shows a
				// toast; every other case also opens the system VPN settings screen by its action
				// string.
				if (SDKVersionHelper.isAutoVpn(getString(R.string.lhkf))) {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();

				}
				else if (getString(R.string.lhkf).indexOf("电信")>-1) {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
				else {
					Toast.makeText(this, "网络访问失败，请检查VPDN连接是否正常", 2000) .show();
					startActivity(new Intent("android.net.vpn.SETTINGS"));
				}
				
			}
		}
	}
	
	private void _handleUpgrade(Message msg)
	{
		// arg1: 2 = total size, 0 = progress increment, 1 = finished
		if (msg.arg1 == 2) {
			// Sizes arrive as decimal strings; e.g. a total of "1000" followed by ten increments
			// of "100" fills the bar, while a non-numeric value makes parseInt throw
			// NumberFormatException.
			progressDialog.setMax(Integer.parseInt((String) msg.obj));
			String msgtext = super.getResources().getString(
					R.string.login_downloading_wait);
			progressDialog.setMessage(msgtext);
		} else if (msg.arg1 == 0) {
			progressDialog.incrementProgressBy(Integer
					.parseInt((String) msg.obj));
		} else if (msg.arg1 == 1) {
			dismissDialog(DIALOG_WAIT_DOWN);
		}
	}
	
	private void _handleConnect(Message msg)
	{
		// obj carries the VpnState, arg2 a string resource id for the status text, and arg1 a
		// non-zero error code on failure.
		VpnState state = (VpnState) msg.obj;
		connprogressDialog.setMessage(getString(msg.arg2));
		if (state == VpnState.CONNECTED){
			login();
		}else if (state ==VpnState.IDLE && needUpgrade==true){
			needUpgrade=false;
			showDialog(DIALOG_WAIT_DOWN);
			new Updater(LoginActivity.this, handler, WHAT_UPGRADE).execute(login.loginReturn.addr);
		}

		// Any error code closes the connect dialog and shows a toast ending in the code, e.g. arg1
		// 42 ends with "err(42)"; codes 7, 51 and 102 get their own wording, all others share the
		// generic text.
		if (msg.arg1 != 0) {
			connprogressDialog.dismiss();
			String message = "";
			switch (msg.arg1) {
			case 5:
				message = "连接失败。err(" + msg.arg1 + ")";
				break;
			case 7:
				message = "连接失败。远程服务器断开：err(" + msg.arg1 + ")";
				break;
			case 42:
				message = "连接失败。err(" + msg.arg1 + ")";
				break;
			case 48:
				message = "连接失败。err(" + msg.arg1 + ")";
				break;
			case 51:
				message = "用户名或密码错误。err(" + msg.arg1 + ")";
				break;
			case 101:
				message = "连接失败。err(" + msg.arg1 + ")";
				break;
			case 102:
				message = "连接失败。未知服务器地址：err(" + msg.arg1 + ")";
				break;
			case 103:
				message = "连接失败。err(" + msg.arg1 + ")";
				break;
			case 200:
				message = "连接失败。err(" + msg.arg1 + ")";
				break;
			default:
				message = "连接失败。err(" + msg.arg1 + ")";
				break;
			}
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}

		Log.d("pxt", "state=" + state.toString());
	}	
	
	public void showMenu() {
		try {
			Intent intent = new Intent(this, MenuActivity.class);
			// Opens MenuActivity with request code 1; any exception is only printed.
			startActivityForResult(intent, 1);
		} catch (Exception err) {

			err.printStackTrace();
		}
	}
	
	public void showConfig() {

		try {
			// Also reached from onClick when required VPN settings are empty.
			Intent intent = new Intent(this, ConfigActivity.class);
			startActivity(intent);			
		} catch (Exception err) {

			err.printStackTrace();
		}
		
	}

	private void call4008() {

		// ACTION_DIAL only fills in the configured phone_num in the dialer, so no call-permission
		// is needed.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);

		callIntent.setData(Uri.parse("tel:" + super.getString(R.string.phone_num)));

		startActivity(callIntent);

	}

	private void visit4008() {

		// Opens a fixed web address in whatever app handles ACTION_VIEW for it.
		Uri uri = Uri.parse("http://www.helpdesk.example");

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		startActivity(intent);

	}

	public void showAbout() {
		// Opens AboutActivity on top of the login screen.
		Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
	}
}
