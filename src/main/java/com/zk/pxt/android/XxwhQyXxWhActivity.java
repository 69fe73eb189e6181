/*
 * Lets the user edit the company's address, phone, bank and account number and submits them to the
 * server. onCreate prefills the four fields from the QyXxCxIO passed under "tQyXxCx". The confirm
 * button validates the fields and sends a TQyXxWh request through AsyncLoader, and handleMessage
 * parses the reply with that same request object. On success the session's cached address and bank
 * strings are rebuilt from the fields and a confirmation dialog is shown; otherwise a toast gives
 * the server message or a network error.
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

import com.zk.pxt.android.trade.TQyXxWh;
import com.zk.pxt.android.trade.io.QyXxCxIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.model.ReturnStateModel;
import com.zk.sjkp.utils.AsyncLoader;

/*******************************************************************************
 * 信息维护->企业信息->企业信息维护界面Activity
 ******************************************************************************/
public class XxwhQyXxWhActivity extends Activity implements Handler.Callback {
	private ZkApplication app;// 全局ZkApplication 变量，获取URL地址

	/**
	 * Null when the extra is absent; the form then starts empty.
	 */
	private QyXxCxIO qyxxCxIO;

	public Handler handler = null;

	private Button btn_confirm;// 确定

	private LinearLayout ok_bg;// 确定按钮布局
	
	private EditText et_dz;// 地址
	
	private EditText et_dhhm;// 电话号码
	
	private EditText et_khyh;// 开户银行
	
	private EditText et_yhzh;// 银行账号

	private ProgressDialog progressDialog = null;

	/**
	 * Created on each submit and read back in handleMessage, so a reply is parsed by the request
	 * that produced it.
	 */
	private TQyXxWh tQyXxWh;
	
	static final int DIALOG_WAIT_ID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.setContentView(R.layout.xxwh_qyxxwh);
		
		app = ((ZkApplication) this.getApplication());
		
		qyxxCxIO = (QyXxCxIO) this.getIntent().getSerializableExtra("tQyXxCx");

		et_dz = (EditText) super.findViewById(R.id.dz);
		et_dhhm = (EditText) super.findViewById(R.id.dhhm);
		et_khyh = (EditText) super.findViewById(R.id.khyh);
		et_yhzh = (EditText) super.findViewById(R.id.yhzh);
		if(qyxxCxIO != null){
			et_dz.setText(qyxxCxIO.getDz());
			et_dhhm.setText(qyxxCxIO.getDhhm());
			et_khyh.setText(qyxxCxIO.getKhyh());
			et_yhzh.setText(qyxxCxIO.getYhzh());
		}
		
		btn_confirm = (Button) super.findViewById(R.id.confirm);
		ok_bg = (LinearLayout) super.findViewById(R.id.ok_bg);
		// 按下时切换确定按钮背景
		btn_confirm.setOnTouchListener(new View.OnTouchListener() {
			// Swaps both the button and its bar background while pressed; returning false lets the
			// click listener still run.
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_confirm.setBackgroundResource(R.drawable.bc_clicked);
					ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					btn_confirm.setBackgroundResource(R.drawable.bc);
					ok_bg.setBackgroundResource(R.drawable.bottom);
				}
				return false;
			}
		});
		
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nullString = "";
				String dz  = et_dz.getText().toString().trim();
				String dhhm  = et_dhhm.getText().toString().trim();
				String khyh  = et_khyh.getText().toString().trim();
				String yhzh  = et_yhzh.getText().toString().trim();
				// Fields are checked in form order and only the first empty one is reported; for
				// example, a blank phone and blank bank show only the phone message.
				if(nullString.equals(dz) || dz==null){
					Toast.makeText(XxwhQyXxWhActivity.this, R.string.address_null,
							Toast.LENGTH_LONG).show();
				}else if(nullString.equals(dhhm) || dhhm ==null){
					Toast.makeText(XxwhQyXxWhActivity.this, R.string.phone_num_null,
							Toast.LENGTH_LONG).show();
				}else if(nullString.equals(khyh) || khyh ==null){
					Toast.makeText(XxwhQyXxWhActivity.this, R.string.begin_bank_null,
							Toast.LENGTH_LONG).show();
				}else if(nullString.equals(yhzh) || yhzh ==null){
					Toast.makeText(XxwhQyXxWhActivity.this, R.string.account_bank_null,
							Toast.LENGTH_LONG).show();
				}else{
					// Sends the trimmed values with the session taxpayer id; tag "1" matches the
					// msg.what == 1 branch in handleMessage.
					tQyXxWh = new TQyXxWh(app.loginReturn.getNsrsbh(), dz, dhhm, khyh, yhzh);
					String xml = tQyXxWh.getData();
					String url = app.configTable.get("ipaddress")+tQyXxWh.getSID();
					showDialog(DIALOG_WAIT_ID);
					handler = new Handler(XxwhQyXxWhActivity.this);
					new AsyncLoader(handler).execute(url, xml,"1");
				}
			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (DIALOG_WAIT_ID == id) {
			progressDialog = new ProgressDialog(this);
			return progressDialog;
		} else {
			return null;
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		case DIALOG_WAIT_ID:
			// Reset on each show because progress messages overwrite the text.
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 is a progress update for the open dialog; arg1 1 is the final reply.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if(msg.what ==1){
				dismissDialog(DIALOG_WAIT_ID);
				tQyXxWh.formatData((msg.obj).toString());
				if (tQyXxWh.getReturn() != null) {
					ReturnStateModel rs = tQyXxWh.getReturn();
					if("00".equals(rs.returnCode)){// 维护成功
						
						//更新本地变量 地址，联系电话  和开户银行，银行账号
						app.loginReturn.dzjdh=et_dz.getText().toString()+et_dhhm.getText().toString();
						app.loginReturn.yhjzh=et_khyh.getText().toString()+et_yhzh.getText().toString();
						
						AlertDialog dialog = new AlertDialog.Builder(
								XxwhQyXxWhActivity.this)
								.setTitle(R.string.xxwh_qyxxwh_title)
								.setMessage(R.string.xxwh_wh_success)
								.setPositiveButton(
										R.string.confirm,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												switch (whichButton) {
												case DialogInterface.BUTTON_POSITIVE:
													// Closing the dialog leaves this screen open.
													dialog.cancel();
													
													break;
												default:
													break;
												}
											}
										}).create();
						dialog.show();
						
					}else{
						Toast.makeText(XxwhQyXxWhActivity.this, rs.returnMessage,
								Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(XxwhQyXxWhActivity.this,
							R.string.login_false_network, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
		// Returning false passes the message on to the plain Handler, which ignores it.
		return false;
	}
}
