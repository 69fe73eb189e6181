/*
 * Runs the login screen: it loads saved settings into the shared application config, restores
 * remembered fields and wires the buttons. When started with a non-empty qysh extra, it first
 * fetches an operator list into a spinner; otherwise the user types a name. Pressing OK saves or
 * clears the remembered fields, then posts the credentials through AsyncLoader. Replies arrive as
 * Messages on a handler whose callback is this activity, so every reply goes through
 * handleMessage, branched by msg.what. A successful login either goes straight to the menu or
 * first asks about an upgrade when the reply carries an address.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TCzryCx;
import com.zk.pxt.android.trade.TLogin;
import com.zk.pxt.android.trade.bean.CzryXx;
import com.zk.pxt.android.utils.AsyncLoader;

import java.util.Arrays;
import java.util.List;

/**
 * 此类是登录界面的类
 */
public class LoginActivity extends Activity implements OnClickListener,
		Callback {

	/**
	 * Shared application object; this screen writes config values, the chosen user name and the
	 * login result into it for later screens.
	 */
	ZkApplication app;
	
	/**
	 * Holds whichever of the wait dialog (id 1) or the download dialog was created most recently
	 * by onCreateDialog; the upgrade branch of handleMessage drives it as a progress bar.
	 */
	ProgressDialog progressDialog;
	/**
	 * Stays null until a DIALOG_WAIT_CONN dialog is created, which is why login checks it before
	 * dismissing.
	 */
	ProgressDialog connprogressDialog;

	/**
	 * Both handlers take this activity as callback, so login and operator-list replies all end up
	 * in handleMessage.
	 */
	public Handler handler;
	public Handler handler1;
	private TextView lable_yhmc;//用户名称描述
	private TextView lable_yhmc1;//用户名称描述
	private Spinner yhmc;//用户名称
	private EditText yhmc1;//用户名称

	/**
	 * 1 when the activity was started with a non-empty qysh extra (spinner mode), 0 when the user
	 * name is typed into yhmc1.
	 */
	private int haveNsrsbh;//是否存在纳税人识别号
	/**
	 * Stored user name; an operator matching it gets the stored password filled in.
	 */
	private String saveyhmc;// 首选项用户名称
	private String sPassword;

	
	private ListView mlist;
	private String qysh;

	/**
	 * Dialog ids passed to showDialog and dismissDialog and matched in onCreateDialog.
	 */
	static final int DIALOG_LOGIN_ID = 0;
	static final int DIALOG_WAIT_ID = 1;
	static final int DIALOG_WAIT_CONN = 2;
	static final int DIALOG_WAIT_DOWN = 3;
	/**
	 * Passed to AsyncLoader as its third string argument and compared with msg.what in
	 * handleMessage.
	 */
	private static final int WHAT_LOGIN = 1;
	private static final int WHAT_UPGRADE = 2;
	private static final int WHAT_CONNECT = 3;
	private static final int WHAT_GET = 4;

	TLogin login;
	private TCzryCx tCzryCx;

	/**
	 * Set in onClick from the spinner or text field and copied to app.yhmc before login starts.
	 */
	String sYhmc = null;

	/**
	 * Set to true when the user answers yes to either upgrade dialog.
	 */
	private boolean needUpgrade = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView below; Android throws if they
		// are requested afterwards.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// 显示竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.login);

		SharedPreferences prefs = getSharedPreferences("pxt",
				Activity.MODE_PRIVATE);
		
		// Every preference is read with an empty-string default, so a first run puts empty strings
		// into the config table.
		String printertype = prefs.getString("printertype", "");
		String vpnserver = prefs.getString("vpnserver", "");
		String vpnuser = prefs.getString("vpnuser", "");
		String vpnpwd = prefs.getString("vpnpwd", "");
		String ipaddress = prefs.getString("ipaddress", "");
        saveyhmc = prefs.getString("yhmc", "");
        String snsrsbh = prefs.getString("nsrsbh", "");
        String bluetoothmac = prefs.getString("bluetoothmac", "");
		
        app = (ZkApplication) getApplication();
        app.configTable.put("vpnserver", vpnserver);
        // The server base address comes from a string resource, not from the ipaddress preference
        // read above; both request URLs are built on it.
        app.configTable.put("ipaddress", getResources().getString(R.string.fwdz));
        app.configTable.put("bluetoothmac", bluetoothmac);
        app.configTable.put("printertype", printertype);
		app.configTable.put("vpnuser", vpnuser);
		app.configTable.put("vpnpwd", vpnpwd);
		
		handler = new Handler(this);

		TextView  label_nsrsbh = (TextView) findViewById(R.id.label_nsrsbh);
		EditText  nsrsbh = (EditText) findViewById(R.id.nsrsbh);
		yhmc = (Spinner) findViewById(R.id.yhmc);
		yhmc1=(EditText)findViewById(R.id.yhmc1);
		lable_yhmc1= (TextView) findViewById(R.id.lable_yhmc1);
		lable_yhmc = (TextView) findViewById(R.id.label_yhmc);
		EditText password = (EditText) findViewById(R.id.password);
		CheckBox checkBox = (CheckBox) findViewById(R.id.check_remeber);
		Intent i = getIntent();
		qysh = i.getStringExtra("qysh");
		// A non-empty qysh hides the typed-name and taxpayer fields and stores qysh as the
		// taxpayer number; otherwise the spinner is hidden and the taxpayer field is shown.
		if (qysh != null && !"".equals(qysh)) {
			yhmc1.setVisibility(View.GONE);
			lable_yhmc1.setVisibility(View.GONE);
			label_nsrsbh.setVisibility(View.GONE);
			nsrsbh.setVisibility(View.GONE);
			nsrsbh.setText(qysh);
			haveNsrsbh=1;
		}  else {
			nsrsbh.setVisibility(View.VISIBLE);
			yhmc.setVisibility(View.GONE);
			lable_yhmc.setVisibility(View.GONE);
			haveNsrsbh=0;
		}
		// 取首选项的帐号密码，如果存在就填充帐号密码
		String sYhmc = prefs.getString("yhmc", "system");
		sPassword = prefs.getString("password", "");
		if (sYhmc.equals("system") && sPassword.equals("")) {
			password.setHint("默认密码为000000");
		}

		boolean needSave = prefs.getBoolean("needSave", false);
		checkBox.setChecked(needSave);
		// Only the taxpayer number is restored here; the name and password are restored later when
		// the spinner is filled.
		if (needSave) {
			if (haveNsrsbh==1) {
				nsrsbh.setText(qysh);
			}else {
				nsrsbh.setText(snsrsbh);
			}
		}

		Button about = (Button) findViewById(R.id.about);
		about.setOnClickListener(this);

		Button config = (Button) findViewById(R.id.config);
		config.setOnClickListener(this);

		final Button login = (Button) findViewById(R.id.ok);
		login.setOnClickListener(this);

		final Button fuwu = (Button) findViewById(R.id.fuwu);
		fuwu.setOnClickListener(this);

		final RelativeLayout ok_bg = (RelativeLayout) findViewById(R.id.login_ok_bg);

		// Swaps the button and bar backgrounds on press and release; returning false lets the
		// click still reach onClick.
		login.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
					login.setBackgroundResource(R.drawable.dl_clicked);
					ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {// 弹起
					login.setBackgroundResource(R.drawable.dl);
					ok_bg.setBackgroundResource(R.drawable.bottom);
				}

				return false;
			}
		});

		final RelativeLayout fuwu_bg = (RelativeLayout) findViewById(R.id.login_fuwu_bg);

		fuwu.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
					fuwu.setBackgroundResource(R.drawable.fuwu_clicked);
					fuwu_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {// 弹起
					fuwu.setBackgroundResource(R.drawable.fuwu);
					fuwu_bg.setBackgroundResource(R.drawable.bottom);
				}

				return false;
			}
		});

		// Choosing an operator whose name equals the stored one fills the stored password; any
		// other choice clears the password field.
		yhmc.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String selectedyh = yhmc.getSelectedItem().toString().trim();
				if (saveyhmc.equals(selectedyh)) {
					password.setText(sPassword);
				} else {
					password.setText("");
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		// In spinner mode the operator list is requested at once; the spinner stays empty until
		// the WHAT_GET reply arrives.
		if (haveNsrsbh==1) {
			xxwhHqCzryXxOnLoad(qysh);
		}
	}

	/**
	 * 获取操作人员信息填充spinner
	 * 
	 * @param qysh
	 */
	protected void xxwhHqCzryXxOnLoad(String qysh) {

		// Builds the query from the taxpayer number and the literal arguments "system" and "1",
		// then serialises it into the POST body.
		tCzryCx = new TCzryCx(qysh, "system", "1");
		String strPostdata = tCzryCx.getData();

		String strURL = app.configTable.get("ipaddress")
				+ "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.czry.cx";
		// This wait dialog is dismissed in the WHAT_GET branch of handleMessage.
		showDialog(DIALOG_WAIT_ID);
		handler1 = new Handler(this);
		new AsyncLoader(handler1).execute(strURL, strPostdata, WHAT_GET + "");
	}

	/**
	 * 获取/刷新用户名称填充spinner
	 * 
	 * @param tCzryCx
	 */
	private void refresh(TCzryCx tCzryCx) {
		try {
			// Builds the spinner items in list order and remembers the index whose name equals the
			// stored one.
			List<CzryXx> lst = tCzryCx.getReturn().getCzryXxList();
			String[] arr = new String[lst.size()];
			int plus = 0;
			int item = -1;
			for (CzryXx czryXx : lst) {
				arr[plus] = czryXx.getCzrymc();
				// If several operators share the stored name, the last one wins; with items [a, b,
				// c] and stored name b, item becomes 1.
				if (saveyhmc.equals(arr[plus])) {
					item = plus;
				}
				plus++;
			}
			Log.i("", Arrays.toString(arr));
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arr);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			yhmc.setAdapter(adapter);
			// When item stays -1 the adapter's first entry stays selected. setSelection also fires
			// the item listener, which sets the password as well.
			if (item >= 0) {
				yhmc.setSelection(item);
				EditText password = (EditText) findViewById(R.id.password);
				password.setText(sPassword);
			}

		} catch (Exception ex) {
			// Any failure, such as a missing operator list, is only printed, and the spinner keeps
			// whatever it had before.
			ex.printStackTrace();
		}

	}

	public void showConfig() {
		try {
			Intent it = new Intent(LoginActivity.this, ConfigActivity.class);
			startActivity(it);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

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
				// Name and password are read from whichever input is active for the current mode,
				// and the name is published to app.yhmc.
				String sNsrsbh = nsrsbh.getText().toString().trim();// 取纳税人识别号
				Spinner yhmc = (Spinner) findViewById(R.id.yhmc);// 取用户名称
				if (haveNsrsbh==0) {
					sYhmc=yhmc1.getText().toString().trim();
				}else {
					sYhmc = yhmc.getSelectedItem().toString().trim();
				}
				app.yhmc=sYhmc;
				EditText password = (EditText) findViewById(R.id.password);// 取密码
				String sPassword = password.getText().toString().trim();

				CheckBox checkBox = (CheckBox) findViewById(R.id.check_remeber);
				SharedPreferences prefs = getSharedPreferences("pxt",
						Activity.MODE_PRIVATE);
				Editor editor = prefs.edit();
				// The remember choice is saved before login. With the box unchecked, the stored
				// name, password and taxpayer number are overwritten with empty strings.
				editor.putBoolean("needSave", checkBox.isChecked());
				if (checkBox.isChecked()) {
					editor.putString("yhmc", sYhmc);
					editor.putString("password", sPassword);
                    editor.putString("nsrsbh", sNsrsbh);
				} else {
					editor.putString("yhmc", "");
					editor.putString("password", "");
					editor.putString("nsrsbh", "");
				}
				// commit writes the preferences synchronously, so they are stored before the
				// request is sent.
				editor.commit();

				try {
					String VPNServer = app.configTable.get("vpnserver");
					String VPNUser = app.configTable.get("vpnuser");
					String VPNpwd = app.configTable.get("vpnpwd");
					// login reads the fields again itself; the values gathered above are used only
					// for the preferences and app.yhmc.
					login();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				break;
			case R.id.fuwu:
				showFuwu();
				break;
		}

	}

	private void showFuwu() {
		// Index 0 of these items opens the dialer and index 1 opens the browser, matching the
		// which switch below.
		String[] printertypes = { "拨打4008电话", "访问4008网站" };

		new AlertDialog.Builder(LoginActivity.this)
				.setTitle(R.string.login_service_choose)
				.setItems(printertypes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0: // 打电话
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
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	private void call4008() {
		// ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse("tel:4000000000"));
		startActivity(callIntent);
	}

	private void visit4008() {
		Uri uri = Uri.parse("http://www.support.example");
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(i);
	}

	public void showAbout() {
		Intent it = new Intent(LoginActivity.this, About.class);
		this.startActivity(it);
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void login() {
		// When the application reports it is not available, nothing happens and no message is
		// shown.
		if (app.isAvailable()) {
			if(connprogressDialog!=null)
			connprogressDialog.dismiss();
			EditText nsrsbh = (EditText) findViewById(R.id.nsrsbh);
			String sNsrsbh = nsrsbh.getText().toString().trim();// 取纳税人识别号
			Spinner yhmc = (Spinner) findViewById(R.id.yhmc);// 取用户名称
			String sYhmc;
			if (haveNsrsbh==0) {
				sYhmc=yhmc1.getText().toString().trim();
			}else {
				sYhmc = yhmc.getSelectedItem().toString().trim();
			}
			EditText password = (EditText) findViewById(R.id.password);// 取密码
			String sPassword = password.getText().toString().trim();
			
			// The app version from resources is sent with the credentials.
			String version=getResources().getString(R.string.versionName);
			login = new TLogin(sNsrsbh, sYhmc,sPassword,version);
			String strPostdata = login.getData();

			String strURL = app.configTable.get("ipaddress")
					+ "/WapSjjhwwServer?SID=zkxx.tax.wap.load.yhmc";
			// Dismissed by dismissDialog(1) in handleMessage, which is the same id as
			// DIALOG_WAIT_ID.
			showDialog(DIALOG_WAIT_ID);
			 new AsyncLoader(handler).execute(strURL,
			 strPostdata, WHAT_LOGIN + "");
		}
	}

	@SuppressWarnings("unused")
	public void showMain() {
		// Clears the shared login result before closing this screen.
		app.loginReturn = null;
		finish();
	}

	@SuppressWarnings("unused")
	public void showMenu() {
		try {
			Intent it = new Intent(LoginActivity.this, MenuActivity.class);
			this.startActivityForResult(it, 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			dialog = progressDialog;
			break;
		case DIALOG_WAIT_CONN:
			connprogressDialog = new ProgressDialog(this);
			connprogressDialog.setMessage(getString(R.string.connect_wait));
			dialog = connprogressDialog;
			break;
		case DIALOG_WAIT_DOWN:
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The maximum stays 0 until a WHAT_UPGRADE message with arg1 2 supplies the total.
			progressDialog.setMax(0);
			progressDialog.setMessage(super.getResources().getString(
					R.string.login_file_wait));
			dialog = progressDialog;
			break;
		default:
			break;
		}
		return dialog;
	}

	public boolean handleMessage(Message msg) {
		if (msg.what == WHAT_LOGIN) {
			// This branch handles only arg1 equal to 1; other arg1 values for WHAT_LOGIN do
			// nothing here.
			if (msg.arg1 == 1) {
				dismissDialog(1);

				login.formatData(msg.obj.toString().trim());
				 if (login.loginReturn != null) {
				 // Return code "00" means success; any other code is shown as message(code) and
				 // the user stays on this screen.
				 if (!"00".equals(login.loginReturn.returnCode)) {
				 Toast.makeText(
				 this,
				 login.loginReturn.returnMessage + "("
				 + login.loginReturn.returnCode + ")",
				 Toast.LENGTH_LONG).show();
				 } else {
				 // An empty addr means no upgrade is offered, so the menu opens at once.
				 if (login.loginReturn.addr.equals("")) {
				 doLogin();
				 } else {
				 // When qzgxbz is "1", answering no only closes the dialog and login stops; in the
				 // other dialog, no carries on with doLogin.
				 if (login.loginReturn.qzgxbz.equals("1")) {
				 new AlertDialog.Builder(LoginActivity.this)
				 .setTitle(R.string.login_sj_title)
				 .setMessage(R.string.login_sj_important)
				 .setPositiveButton(
				 R.string.yes,
				 new DialogInterface.OnClickListener() {
				 public void onClick(
				 DialogInterface dialog,
				 int whichButton) {
				 dialog.dismiss();
				 needUpgrade = true;
				 }
				 })
				 .setNegativeButton(
				 R.string.no,
				 new DialogInterface.OnClickListener() {
				 public void onClick(
				 DialogInterface dialog,
				 int which) {
				 dialog.dismiss();

				 }
				 }).show();
				 } else {
				 new AlertDialog.Builder(LoginActivity.this)
				 .setTitle(R.string.login_sj_title)
				 .setMessage(R.string.login_sj_choice)
				 .setPositiveButton(
				 R.string.yes,
				 new DialogInterface.OnClickListener() {
				 public void onClick(
				 DialogInterface dialog,
				 int whichButton) {
				 dialog.dismiss();
				 needUpgrade = true;
				 }
				 })
				 .setNegativeButton(
				 R.string.no,
				 new DialogInterface.OnClickListener() {
				 public void onClick(
				 DialogInterface dialog,
				 int which) {
				 dialog.dismiss();
				 doLogin();
				 }
				 }).show();
				 }
				 }
				 }
				 } else {
				 Toast.makeText(this, R.string.login_false_network,
				 Toast.LENGTH_LONG).show();
				 }
			}
		} else if (msg.what == WHAT_UPGRADE) {
			if (msg.arg1 == 2) {
				// arg1 2 carries the total size, 0 a step to add and 1 the end of the download;
				// obj must be a numeric string or parseInt throws.
				progressDialog.setMax(Integer.parseInt((String) msg.obj));
				progressDialog.setMessage(super.getResources().getString(
						R.string.login_downloading_wait));
			} else if (msg.arg1 == 0) {
				progressDialog.incrementProgressBy(Integer.parseInt((String) msg.obj));
			} else if (msg.arg1 == 1) {
				dismissDialog(DIALOG_WAIT_DOWN);
			}
		} else if (msg.what == WHAT_GET) {
			// dismissDialog throws IllegalArgumentException for a dialog that was never shown, so
			// the call is guarded.
			try {
				dismissDialog(DIALOG_WAIT_ID);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			tCzryCx.formatData(msg.obj.toString());
			if (tCzryCx.getReturn() != null) {
				if ("00".equals(tCzryCx.getReturn().getReturnState()
						.getReturnCode())) {
					refresh(tCzryCx);
				} else {
					Toast.makeText(
							this,
							tCzryCx.getReturn().getReturnState()
									.getReturnMessage(), Toast.LENGTH_LONG)
							.show();
					// A failed operator query closes the screen, because spinner mode cannot
					// continue without names.
					finish();
				}
			} else {
				Toast.makeText(this,
						"获取用户名称失败，请重新进入",
						Toast.LENGTH_LONG).show();
				finish();
			}
		}
		// Returning false tells the Handler this callback did not fully handle the message, so its
		// own handleMessage also runs.
		return false;
	}

	private void doLogin() {

		// The parsed login result is handed to the application before the menu starts; this screen
		// stays on the back stack.
		app.loginReturn = login.loginReturn;

		startActivity(new Intent(LoginActivity.this, MenuActivity.class));

	}
}
