/*
 * The main menu shown after login: it displays the taxpayer name taken from the application's
 * login result and routes each menu button either to another screen or to a background server
 * request. Invoice lookup, notice listing and invoice-check objection each build a request object
 * and post its XML to the configured server address through AsyncLoader, tagged "1", "2" or "3".
 * They show the wait dialog and install a Handler that calls back into handleMessage on this
 * activity. handleMessage picks the branch by msg.what, parses the reply into the same request
 * object and then opens the result screen or shows the server's message. Touch and focus listeners
 * swap the button background to give pressed feedback.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TFpHcYy;
import com.zk.pxt.android.trade.TFpzl;
import com.zk.pxt.android.trade.TTzggcx;
import com.zk.pxt.android.trade.io.FpzlIO;
import com.zk.pxt.android.trade.io.LoginIO;
import com.zk.pxt.android.trade.io.TzggcxIO;
import com.zk.pxt.android.utils.AsyncLoader;

public class MenuActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener, Handler.Callback, View.OnFocusChangeListener {
	/**
	 * Recreated before each background request with this activity as its callback, so replies are
	 * delivered to handleMessage on the thread that created it.
	 */
	public Handler handler;
	static final int DIALOG_LOGIN_ID = 0;
	/**
	 * Passed to showDialog and dismissDialog; onCreateDialog builds a ProgressDialog only for this
	 * id.
	 */
	static final int DIALOG_WAIT_ID = 1;
	/**
	 * Set in onCreateDialog; handleMessage changes its text when arg1 is 0, which needs the wait
	 * dialog to have been created first.
	 */
	ProgressDialog progressDialog;
	/**
	 * Request objects are kept in fields between starting a request and its reply, because
	 * handleMessage calls formatData on the same instance and reads the parsed result back from
	 * it.
	 */
	TFpzl fpzl;
	TTzggcx tzgg;
	TFpHcYy tFpHcYy;// 发票核查异议
	ZkApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu);
		app = (ZkApplication) getApplication();

		TextView tv = (TextView) findViewById(R.id.nsrmc);
		// Requires the application's loginReturn to be filled in before this screen starts; a null
		// value fails here with an exception.
		tv.setText(((ZkApplication) this.getApplication()).loginReturn.nsrmc);
		Button fpkj = (Button) findViewById(R.id.fpkj);
		fpkj.setOnClickListener(this);
		// Only this button also gets the focus listener, so only it shows the highlight on
		// keyboard or trackball focus.
		fpkj.setOnTouchListener(this);
		fpkj.setOnFocusChangeListener(this);

		Button fpcx = (Button) findViewById(R.id.fpcx);
		fpcx.setOnClickListener(this);
		fpcx.setOnTouchListener(this);

		Button spcl = (Button) findViewById(R.id.spcl);
		spcl.setOnClickListener(this);
		spcl.setOnTouchListener(this);

		Button fpzf = (Button) findViewById(R.id.fpzf);
		fpzf.setOnClickListener(this);
		fpzf.setOnTouchListener(this);

		Button fpcd = (Button) findViewById(R.id.fpcd);
		fpcd.setOnClickListener(this);
		fpcd.setOnTouchListener(this);

		Button fphc = (Button) findViewById(R.id.fphc);
		fphc.setOnClickListener(this);
		fphc.setOnTouchListener(this);

		Button fpyj = (Button) findViewById(R.id.fpyj);
		fpyj.setOnClickListener(this);
		fpyj.setOnTouchListener(this);

		Button tzgg = (Button) findViewById(R.id.tzgg);
		tzgg.setOnClickListener(this);
		tzgg.setOnTouchListener(this);

		Button xxwh = (Button) findViewById(R.id.xxwh);
		xxwh.setOnClickListener(this);
		xxwh.setOnTouchListener(this);

		 Button skskj = (Button) findViewById(R.id.skskj);
		 skskj.setOnClickListener(this);
		 skskj.setOnTouchListener(this);
	}

	public void showMain() {
		this.finish();
	}

	/**
	 * Any failure to start the screen is only printed to the stack trace; the user sees nothing.
	 */
	public void showFpzl(FpzlIO fpzl) {
		try{
			Intent intent = new Intent(this, FpzlActivity.class);
			// The IO object travels as an extra, so it must be Serializable or Parcelable for
			// putExtra to accept it.
			intent.putExtra("fpzl", fpzl);
			startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showTzggList(TzggcxIO tzgg) {
		try{
			Intent intent = new Intent(this, TzggListActivity.class);
			intent.putExtra("tzgg", tzgg);
			startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showSpcl() {
		try{
			Intent intent = new Intent(this, SpclMenuActivity.class);
			startActivity(intent);	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showFpcx() {
		try{
			Intent intent = new Intent(this, FplbActivity.class);
			startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showFpzf() {
		try{
			Intent intent = new Intent(this, FpzflbActivity.class);
			startActivity(intent);	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showFpcd() {
		try{
			Intent intent = new Intent(this, FpcdcxActivity.class);
			startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -----------------发票核查异议----begin------------------
	public void showFphc() {
		LoginIO loginReturn = ((ZkApplication) this.getApplication()).loginReturn;
		tFpHcYy = new TFpHcYy(loginReturn.getNsrsbh());
		// URL is the configured server address followed by the SID supplied by the request object.
		String xmlParams = tFpHcYy.getData();
		// 企业所属的访问地址
		String poststr = app.configTable.get("ipaddress")
				+ tFpHcYy.getSID();
		this.showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		// Tag "3" is the one the what == 3 branch of handleMessage handles, parsing the reply into
		// tFpHcYy.
		new AsyncLoader(handler).execute(new String[] { poststr, xmlParams, "3" });
	}

	// -----------------发票核查异议----end--------------------

	public void showTzgg() {
		try{
			loadTzgg();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showFpyj() {
		try{
		Intent intent = new Intent(this, FpyjMenuActivity.class);
		startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showXxwh() {
		try{
		Intent intent = new Intent(this, XxwhMenuActivity.class);
		startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showSkskj() {
		try{
		Intent intent = new Intent(this, SkskjMenuActivity.class);
		startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than DIALOG_WAIT_ID fall through and return null, so no dialog is shown for
		// them.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));

			dialog = progressDialog;
			break;
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Users whose yhqx is "2" may open only the xxwh screen; any other button shows a
		// no-permission alert and returns before the switch.
		if("2".equals(app.loginReturn.yhqx)){
			if(id != R.id.xxwh){
				AlertDialog dialog = new AlertDialog.Builder(this)
			    .setTitle(R.string.app_name)
				.setMessage(R.string.menu_no_permission)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			            switch (which){
			                // -1 is DialogInterface.BUTTON_POSITIVE, the confirm button.
			                case -1:
			                    dialog.dismiss(); 
			                    break;
			            }
			        }
			    })
			    .create();
				dialog.show();
				return;
			}
		}
		switch (id) {
		case R.id.fpkj:
			load();
			break;
		case R.id.fpcx:
			showFpcx();
			break;
		case R.id.fpcd:
			showFpcd();
			break;
		case R.id.fpzf:
			showFpzf();
			break;
		case R.id.fphc:
			showFphc();
			break;
		case R.id.fpyj:
			showFpyj();
			break;
		case R.id.tzgg:
			showTzgg();
			break;
		case R.id.xxwh:
			showXxwh();
			break;
		case R.id.spcl:
			showSpcl();
			break;
		case R.id.skskj:
			showSkskj();
			break;
		}
	}

	public void loadTzgg() {
		LoginIO loginReturn = ((ZkApplication) this.getApplication()).loginReturn;
		tzgg = new TTzggcx(loginReturn.getNsrsbh(), "1");
		String xmlParams = tzgg.getData();
		// 企业所属的访问地址
		String poststr = app.configTable.get("ipaddress")
				+ "/WapSjjhwwServer?SID=zkxx.tax.android.tzgg.lb";
		this.showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		// Tag "2" pairs with the what == 2 branch, which parses into tzgg.
		new AsyncLoader(handler).execute(new String[] { poststr, xmlParams, "2" });
	}

	public void load() {
		LoginIO loginReturn = ((ZkApplication) this.getApplication()).loginReturn;
		fpzl = new TFpzl(loginReturn.getNsrsbh(), loginReturn.getCzrydm(),
				"0000");
		String xmlParams = fpzl.getData();
		// 企业所属的访问地址
		String poststr = app.configTable.get("ipaddress")
				+ "/WapSjjhwwServer?SID=zkxx.tax.wap.getfpzl";
		this.showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		// Tag "1" pairs with the what == 1 branch, which parses into fpzl.
		new AsyncLoader(handler).execute(new String[] { poststr, xmlParams, "1" });
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 carries progress text and arg1 1 a finished reply; any other arg1 is ignored.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if (msg.what == 1) {
				dismissDialog(DIALOG_WAIT_ID);
				fpzl.formatData(msg.obj.toString());
				// A null parsed result is reported as a network failure; a parsed result with a
				// code other than "00" shows the server's own message.
				if (fpzl.fpzlReturn != null) {
					if ("00".equals(fpzl.fpzlReturn.returnCode)) {
						this.showFpzl(fpzl.fpzlReturn);
					} else {
						Toast.makeText(this, fpzl.fpzlReturn.returnMessage,
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 2) {
				dismissDialog(DIALOG_WAIT_ID);
				tzgg.formatData(msg.obj.toString());
				if (tzgg.getReturn() != null) {
					if ("00".equals(tzgg.getReturn().getReturnState().getReturnCode())) {
						this.showTzggList(tzgg.getReturn());
					} else {
						Toast.makeText(this,
								tzgg.getReturn().getReturnState().getReturnMessage(),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 3) {
				// -----------发票核查异议---begin-----------
				// 隐藏进度条
				dismissDialog(DIALOG_WAIT_ID);
				// 解析网络返回的xml
				tFpHcYy.formatData(msg.obj.toString());
				// 处理返回内容
				if (tFpHcYy.getReturn() != null) {
					// Only code "00" opens the objection screen; when the parsed return is null
					// this branch shows no message.
					if ("00".equals(tFpHcYy.getReturn().returnState.returnCode)) {
						Intent intent = new Intent(this, FpHcYyActivity.class);
						// 传递发票核查异议返回内容
						intent.putExtra("fpHcYyIO", tFpHcYy.getReturn());
						super.startActivity(intent);
					} else {
						Toast.makeText(this, tFpHcYy.getReturn().returnState.returnMessage,
								Toast.LENGTH_LONG).show();
					}
				}
			}
			// -----------发票核查异议---end-----------
		}
		// Returning false reports the message as not handled by this callback.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Press sets the highlighted drawable; release, outside touch or any move resets to
        // transparent, so the highlight drops as soon as the finger moves.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        	v.setBackgroundResource(R.drawable.anniu_bottom_clicked);
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE
        		|| event.getAction() == MotionEvent.ACTION_MOVE )
        	v.setBackgroundColor(Color.TRANSPARENT);
		// Returning false leaves the event unconsumed, so the click listener still fires.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasfocus) {
		if(hasfocus){
			v.setBackgroundResource(R.drawable.anniu_bottom_clicked);
		}else{
			v.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
