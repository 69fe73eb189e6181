/*
 * Screen that checks three text entries and submits them through TXgMm as an XML request, which
 * AsyncLoader sends to the server address kept in the application's configTable. Pressing confirm
 * calls onload, which validates the entries, builds the trade, shows the wait dialog and starts
 * the loader with a Handler bound to this activity. Loader messages arrive in handleMessage, which
 * either updates the wait dialog's text or closes it, parses the reply into passwordTrade and
 * reports the outcome. passwordTrade and progressDialog are shared across these callbacks, so
 * onload must run before any result message arrives.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zk.pxt.android.trade.TXgMm;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

public class XxwhXgMmActivity extends Activity implements View.OnClickListener,Handler.Callback{

	static final int DIALOG_LOGIN_ID = 0;
	/**
	 * ID passed to showDialog and onCreateDialog; handleMessage dismisses with the literal 1, so
	 * the two must stay equal.
	 */
	static final int DIALOG_WAIT_ID = 1;
	private EditText ymm, xmm, qrmm;
	ProgressDialog progressDialog;
	ZkApplication app;
	Button confirmButton;

	public Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
		app = (ZkApplication) getApplication();
		// Content is set only after requestWindowFeature, because Android requires window features
		// to be requested before content is added.
		super.setContentView(R.layout.xxwh_xgmm);
		ymm= (EditText) super.findViewById(R.id.ymm);
		xmm=(EditText) super.findViewById(R.id.xmm);
		qrmm=(EditText) super.findViewById(R.id.qrmm);
		final LinearLayout ok_bg = (LinearLayout) findViewById(R.id.ok_bg);
		confirmButton = (Button) super.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		// Only swaps backgrounds to show the pressed state. Returning false leaves the event
		// unconsumed, so the click listener still gets onClick.
		confirmButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					confirmButton.setBackgroundResource(R.drawable.bc_clicked);
					ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					confirmButton.setBackgroundResource(R.drawable.bc);
					ok_bg.setBackgroundResource(R.drawable.bottom);
				}
				return false;
			}
		});
	}
	/**
	 * Trade for the current submission; onload replaces it each time, and handleMessage reads it
	 * when the reply arrives.
	 */
	private TXgMm passwordTrade;
	
	public boolean handleMessage(Message msg) {
		// arg1 0 carries progress text in obj for the open wait dialog; arg1 1 with what 1 carries
		// the server reply text. Other combinations are ignored. Returning false lets the
		// Handler's own handleMessage run too, which does nothing for a plain Handler.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1 && msg.what == 1) {
			dismissDialog(1);
			passwordTrade.formatData(msg.obj.toString());
			// A null parsed result is reported as a network failure rather than a server error.
			if(passwordTrade.getReturn()!=null){
			   // Return code "00" counts as success and opens a confirmation dialog; any other
			   // code shows the server's return message in a toast.
			   if ("00".equals(passwordTrade.getReturn().getReturnCode())) {
				
 					AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.xxwh_xgmm_title)
					.setMessage(R.string.xxwh_modify_password_success)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Only the positive button is registered, so cancel just
									// closes the dialog.
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										dialog.cancel();
										break;
									}

								}
							}).create();
    			dialog.show();
			} else {
				Toast.makeText(this, passwordTrade.getReturn().getReturnMessage(),Toast.LENGTH_LONG).show();
			}
		  }else{
				Toast.makeText(this, R.string.login_false_network,Toast.LENGTH_LONG).show();
		  }

		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			onload();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order: ymm not blank, xmm not blank, then xmm equal to qrmm. The first failure
	 * shows a toast and stops. The comparison uses trimmed text, so xmm "abc " and qrmm "abc"
	 * pass, while the untrimmed text is what goes into TXgMm.
	 */
	private void onload() {
		if (ymm.getText().toString().trim().length()<1) {
			Toast.makeText(this, R.string.old_password_null,Toast.LENGTH_LONG).show();
			return;
		}
		if (xmm.getText().toString().trim().length()<1) {
			Toast.makeText(this, R.string.new_password_null,Toast.LENGTH_LONG).show();
			return;
		}
		if (!xmm.getText().toString().trim().equals(qrmm.getText().toString().trim())) {
			Toast.makeText(this, R.string.password_differ,Toast.LENGTH_LONG).show();
			return;
		}

		// Needs loginReturn on the application to be set by an earlier login; the nsrsbh and
		// czrydm it holds are sent with the entries.
		passwordTrade = new TXgMm(((ZkApplication) getApplication()).loginReturn.nsrsbh,
				((ZkApplication) getApplication()).loginReturn.czrydm,ymm.getText().toString(),xmm.getText().toString(),qrmm.getText().toString());
		String xmlData = passwordTrade.getData();
		// URL is the configTable "ipaddress" value with the trade's getSID path appended;
		// ZkApplication.loadConfig is what stores that key.
		String url = new StringBuilder(String.valueOf(app.configTable.get("ipaddress"))).append(passwordTrade.getSID()).toString();
		showDialog(DIALOG_WAIT_ID);
		// A new Handler is created on the UI thread for each submission, so the loader's messages
		// are handled on that thread.
		handler = new Handler(this);
		new AsyncLoader(handler).execute(url,xmlData, "1");
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			break;
		}
		return dialog;
	}

	/**
	 * The message is reset on every show because handleMessage may have replaced it during the
	 * previous submission.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			break;
		}
	}


}
