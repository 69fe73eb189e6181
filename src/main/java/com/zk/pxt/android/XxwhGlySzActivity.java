/*
 * Lets the user add, modify or delete one operator account and send the change to a server.
 * onCreate fills the form from an optional "czry" extra. When that extra is present, the screen
 * switches to modify mode and shows the delete panel. Confirm validates the form in onLoad and
 * builds either a TGlySz or a TGlyXg request, while delete builds a TGlySc. All of them go into
 * the shared tGlySz field, so handleMessage parses the reply with whichever request was sent last.
 * Requests run through AsyncLoader with this activity as the Handler callback, and a successful
 * reply closes the screen with RESULT_OK.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.zk.pxt.android.trade.TGlySc;
import com.zk.pxt.android.trade.TGlySz;
import com.zk.pxt.android.trade.TGlyXg;
import com.zk.pxt.android.trade.bean.CzryXx;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

public class XxwhGlySzActivity extends Activity implements View.OnClickListener,Handler.Callback {
	ProgressDialog progressDialog;
	static final int DIALOG_LOGIN_ID = 0;// 登录开票员
	static final int DIALOG_WAIT_ID = 1;// 提交请求数据
	
	ZkApplication app;
	private EditText czrymc;// 操作人名称
	private EditText mm;// 密码
	private EditText qrmm;// 确认密码
	private Button confirmButton;//确定按钮
	private Button deleteButton;//删除按钮
	private Spinner yhqxSpinner;// 用户权限;
	private ArrayAdapter<String> yhqxAdapter;// 用户权限适配器
	private String[] yhqxStr = { "一般开票员", "发票管理员" };//用户权限
	/**
	 * Code sent to the server, set by the spinner listener: "0" for the first label and "1" for
	 * the second.
	 */
	String yhqx;//权限代码
	private CzryXx czry;//操作人员信息
	private TGlySz tGlySz;//操作人员设置接口
	/**
	 * Stays "new" unless onCreate receives an existing operator, then becomes "mod"; onLoad reads
	 * it to choose between the add and modify requests.
	 */
	private String action = "new";

	public Handler handler;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZkApplication) getApplication();
		super.setContentView(R.layout.xxwh_glysz);
		czry = (CzryXx) getIntent().getSerializableExtra("czry");
		czrymc = (EditText) super.findViewById(R.id.czrymc);
		mm = (EditText) super.findViewById(R.id.mm);
		qrmm = (EditText) super.findViewById(R.id.qrmm);
		confirmButton = (Button)super.findViewById(R.id.confirm);
		deleteButton = (Button)super.findViewById(R.id.delete);
		yhqxSpinner=(Spinner)super.findViewById(R.id.yhqx);
		// 用户权限
		yhqxAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, yhqxStr);
		yhqxAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yhqxSpinner.setAdapter(yhqxAdapter);
		yhqxSpinner.setOnItemSelectedListener(new YhqxSprinnerOnItemSelectedListener());
		RelativeLayout ok_bg = (RelativeLayout)findViewById(R.id.ok_bg);
		RelativeLayout delete_bg = (RelativeLayout)findViewById(R.id.delete_bg);
		confirmButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		// Swaps the button and its surrounding panel to pressed images while touched; returning
		// false lets the touch still produce the click handled in onClick.
		confirmButton.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v,MotionEvent event){
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					confirmButton.setBackgroundResource(R.drawable.bc_clicked);
					ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				
				if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_OUTSIDE){
					confirmButton.setBackgroundResource(R.drawable.bc);
					ok_bg.setBackgroundResource(R.drawable.bottom);
				}
				return false;
			}
		});
		
		deleteButton.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v,MotionEvent event){
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					deleteButton.setBackgroundResource(R.drawable.sc_clicked);
					delete_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				
				if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_OUTSIDE){
					deleteButton.setBackgroundResource(R.drawable.sc);
					delete_bg.setBackgroundResource(R.drawable.bottom);
				}
				return false;
			}
		});
		// In modify mode the name and permission come from the passed record, but the password
		// fields stay empty and must be filled in to pass validation. Index 0 is selected only
		// when the category text equals the first spinner label; any other text selects 1.
		if (czry != null) {			
			action = "mod";
			czrymc.setText(czry.getCzrymc());
			delete_bg.setVisibility(RelativeLayout.VISIBLE);
			yhqxSpinner.setSelection((czry.getCzrylb().equals("一般开票员"))?0:1);
		}
	}
	/**
	 * arg1 0 carries progress text for the wait dialog. arg1 1 together with what 1 carries the
	 * raw server reply. Any other combination is ignored, and false is returned in every case.
	 */
	public boolean handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) (msg.obj));
		} else if (msg.arg1 == 1 && msg.what == 1) {
			dismissDialog(DIALOG_WAIT_ID);
			// The reply is parsed by the same request object that produced it, so getReturn
			// reflects the last request built in onLoad or doDelete.
			tGlySz.formatData(msg.obj.toString());
			if (tGlySz.getReturn() != null) {
				// "00" means success; the dialog's OK button sets RESULT_OK and finishes, which
				// makes the list screen resend its query.
				if ("00".equals(tGlySz.getReturn().getReturnCode())) {//设置成功
					Dialog dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.xxwh_glysz_title).setMessage(
									R.string.set_success).setPositiveButton(
									R.string.confirm,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												dialog.cancel();
												setResult(RESULT_OK);
												finish();
												break;
											}
										}
									}).create();
					dialog.show();
				} else {// 设置失败
					Toast.makeText(
							this,tGlySz.getReturn().getReturnMessage(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				// A null parsed return is reported with the network failure message.
				Toast.makeText(this, R.string.login_false_network,
						Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}
	public void onClick(View v) {
		if(R.id.confirm==v.getId()){
			onLoad();
		}else if(R.id.delete==v.getId()){
			doDelete();
		}		
	}
	private void onLoad() {
		// Checks stop at the first failure: empty name, then empty password, then mismatch. The
		// comparison uses trimmed text, but the passwords are sent untrimmed.
		if (czrymc.getText().toString().trim().length() < 1) {
			Toast.makeText(this, R.string.czrymc_null, Toast.LENGTH_LONG)
					.show();
		}else if (mm.getText().toString().trim().length() < 1) {
            Toast.makeText(this, R.string.new_password_null, Toast.LENGTH_LONG).show();
        } else if (!mm.getText().toString().trim().equals(qrmm.getText().toString().trim())) {
            Toast.makeText(this, R.string.password_differ, Toast.LENGTH_LONG)
                    .show();
		} else {     
			// Adding uses the logged-in operator's code; modifying uses the code of the record
			// being edited.
			if(action.equals("new")){
				tGlySz = new TGlySz(
						((ZkApplication)getApplication()).loginReturn.nsrsbh,//纳税人识别号
						((ZkApplication)getApplication()).loginReturn.czrydm,//操作人员代码
						czrymc.getText().toString().trim(),//操作人名称
						mm.getText().toString(),//密码
						qrmm.getText().toString(),//确认密码
						yhqx);//新增
			}else{
				tGlySz = new TGlyXg(
						((ZkApplication)getApplication()).loginReturn.nsrsbh,//纳税人识别号
						czry.getCzrydm(),//操作人员代码
						czrymc.getText().toString().trim(),//操作人员名称
						mm.getText().toString(),//密码
						qrmm.getText().toString(),//确认密码
						yhqx);	
			}
			String xmlData = tGlySz.getData();		 
			// The endpoint is the configured "ipaddress" value with the request's SID appended.
			String url = app.configTable.get("ipaddress") + tGlySz.getSID();
			showDialog(DIALOG_WAIT_ID);
			// A fresh Handler bound to this callback is created for each request before the loader
			// starts.
			handler = new Handler(this);
			AsyncLoader asyncLoader = new AsyncLoader(handler);
			asyncLoader.execute(new String[] { url, xmlData, "1" });
		}
	}
	/**
	 * Relies on czry, which is set only when the activity was started with an existing record.
	 */
	private void doDelete() {
		tGlySz = new TGlySc(
				((ZkApplication)getApplication()).loginReturn.nsrsbh,//纳税人识别号
				czry.getCzrydm());//操作人员代码
		String xmlData = tGlySz.getData();		 
		String url = app.configTable.get("ipaddress") + tGlySz.getSID();
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		AsyncLoader asyncLoader = new AsyncLoader(handler);
		asyncLoader.execute(new String[] { url, xmlData, "1" });
	}
	
	@Override
	/** 显示对话框 */
	protected Dialog onCreateDialog(int id) {

		// Only DIALOG_WAIT_ID yields a dialog, and any other id returns null. The ProgressDialog
		// is kept in a field so handleMessage can update its text.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			break;
		}
	}
	/**
	 * 用户权限
	 */
	private class YhqxSprinnerOnItemSelectedListener implements
			AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View v, int position,
				long id) {
			// Position indexes yhqxStr directly because the adapter was built from that same
			// array.
			String y = yhqxStr[position];
			if("一般开票员".equals(y)){
				yhqx="0";
			}else if("发票管理员".equals(y)){
				yhqx="1";
			}
		}
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}
}
