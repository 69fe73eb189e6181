/*
 * Uploads a tax-control invoice file chosen by path and shows the server's success and failure
 * counts. The path comes from the application's configTable entry "filepath", which
 * SkskjScFileManager fills. Both onCreate and onRestart read that entry, so returning from the
 * file manager refreshes the label. Pressing upload reads the file, wraps its text in a TSkskjSc
 * request, shows the wait dialog and starts an AsyncLoader whose messages come back through
 * handleMessage. A successful reply also stores the path in the "pxt" shared preferences.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TSkskjSc;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;
import com.zk.sjkp.utils.FileSaveOrRead;

import java.io.File;

/**
 * 税控发票文件上传
 * 
 */
public class SkskjScByFileActivity extends Activity implements
		android.os.Handler.Callback {
	/**
	 * Id passed to showDialog and dismissDialog; onCreateDialog builds the progress dialog for
	 * this id.
	 */
	private static final int DIALOG_WAIT_ID = 1;
	
	/**
	 * Built on each upload click and reused in handleMessage to parse the reply, so a reply is
	 * only handled after the upload listener has set it.
	 */
	private TSkskjSc tSkskjSc;
	private Handler handler;
	private TextView tv_scwjlj;
	private TextView tv_scwjdq;
	private TextView tv_scjg;
	private TextView tv_cgfs;
	private TextView tv_sbfs;
	private Button button;
	private RelativeLayout ok_bg;
	private ZkApplication app;
	private String filepath; // 文件路径
	private ProgressDialog progressDialog;
	
	private File file; // 文件类
	
	private Button btn_ml; // 目录浏览

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView or Android throws, which is why
		// both requests come before the layout.
		super.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.skskj_sc);

		this.app = (ZkApplication) getApplication();
		// Null when no file has been chosen yet; the label then shows "无".
		this.filepath = this.app.configTable.get("filepath");

		this.tv_scwjlj = (TextView) super.findViewById(R.id.scwjlj);
		this.tv_scwjdq = (TextView) super.findViewById(R.id.scwjdq);
		this.tv_scjg = (TextView) super.findViewById(R.id.scjg);
		this.tv_cgfs = (TextView) super.findViewById(R.id.cgfs);
		this.tv_sbfs = (TextView) super.findViewById(R.id.sbfs);
		this.ok_bg = (RelativeLayout) findViewById(R.id.ok_bg);
		this.button = (Button) super.findViewById(R.id.confirm);
		this.btn_ml = (Button) super.findViewById(R.id.ml);

		this.button.setOnClickListener(new ButtonClickListener());
		this.button.setOnTouchListener(new ButtonOnTouchListener());
		this.btn_ml.setOnClickListener(new ButtonMlClickListener());
		this.btn_ml.setOnTouchListener(new ButtonMlOnTouchListener());
		this.tv_scwjlj.setText("上传文件路径:"
				+ (this.filepath == null ? "无" : this.filepath));
	}

	// 用户重新对该界面进行操作时，重新加载一次文件路径
	@Override
	protected void onRestart() {
		super.onRestart();
		// The file manager writes the chosen path into configTable and finishes, which brings this
		// activity back through onRestart, so the path is read again here.
		this.filepath = this.app.configTable.get("filepath");
		this.tv_scwjlj.setText("上传文件路径:"
				+ (this.filepath == null ? "无" : this.filepath));
		// Undoes the disabled state the upload listener sets when the path is missing or invalid.
		this.button.setBackgroundResource(R.drawable.upload);
		this.button.setClickable(true);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (DIALOG_WAIT_ID == id) {
			// Kept in a field so handleMessage can change its text while the upload runs.
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			dialog = this.progressDialog;
		}
		return dialog;
	}

	public boolean handleMessage(Message msg) {
		// arg1 0 carries progress text for the wait dialog; arg1 1 with what 1 carries the final
		// reply body.
		if (msg.arg1 == 0) {
			this.progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if (msg.what == 1) { // 上传结果的反馈

				dismissDialog(DIALOG_WAIT_ID);
				// Parses the raw reply into the request object; a null getReturn() afterwards is
				// reported as a network failure.
				this.tSkskjSc.formatData(msg.obj.toString());
				System.out.println(msg.obj.toString());
				if (this.tSkskjSc.getReturn() != null) {
					// Return code "00" means success; any other code shows the server's
					// returnMessage instead of the counts.
					if ("00".equals(this.tSkskjSc.getReturn().returnState.returnCode)) {
						this.tv_scjg.setText("上传结果：成功");
						this.tv_cgfs.setText("成功份数："
								+ this.tSkskjSc.getReturn().scXxMx.cgfs);
						this.tv_sbfs.setText("失败份数："
								+ this.tSkskjSc.getReturn().scXxMx.sbfs);
						// 本地配置文件保存上传文件的路径
						SharedPreferences configTable = super
								.getSharedPreferences("pxt", MODE_PRIVATE);
						// The path is written to preferences only on this success branch, so a
						// failed upload leaves the stored path unchanged.
						SharedPreferences.Editor editor = configTable.edit();
						editor.putString("filepath", this.filepath);
						editor.commit();
					} else {
						Toast.makeText(this, this.tSkskjSc.getReturn().returnState.returnMessage, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			}
		}
		// Returning false lets the Handler go on to its own handleMessage as well, per the
		// Handler.Callback contract.
		return false;
	}
	/**
	 * 上传按钮
	 */
	private class ButtonClickListener implements Button.OnClickListener {

		@Override
		public void onClick(View v) {
			// With no path the button is disabled and the file manager opens; onRestart re-enables
			// the button on return.
			if (filepath == null) {
				tv_scwjlj.setText("上传文件路径不正确,请选择!!!!");
				button.setBackgroundDrawable(null);
				button.setClickable(false);
				Toast.makeText(SkskjScByFileActivity.this, R.string.skskj_upload_way_false, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(SkskjScByFileActivity.this, SkskjScFileManager.class);
				SkskjScByFileActivity.super.startActivity(intent);
			} else {
				file = new File(filepath);
				// An existing file re-enables the button, so an earlier failed attempt does not
				// leave it disabled.
				if (file.exists()) {
					tv_scwjlj.setText("上传文件路径:" + file.getAbsolutePath());
					button.setBackgroundResource(R.drawable.upload);
					button.setClickable(true);
			
					tv_scwjdq.setText("正在读取文件......");
					String acceptStr = FileSaveOrRead.read(filepath);
					// The text returned by FileSaveOrRead.read is compared with this error text;
					// on a match only the message is shown and no upload starts.
					if("读取文件出错".equals(acceptStr)){
						tv_scwjdq.setText(acceptStr);
					} else {
						tv_scwjdq.setText("读取文件成功,开始上传");
						tSkskjSc = new TSkskjSc(acceptStr);
						
						String xmlData = tSkskjSc.getData();
						// The address is the configured ipaddress followed by the request's SID
						// and the logged-in nsrsbh as a query parameter.
						String url = app.configTable.get("ipaddress") + tSkskjSc.getSID() + "&nsrsbh=" + app.loginReturn.nsrsbh;

						// The dialog is shown before the loader starts, so progress messages find
						// progressDialog already created.
						showDialog(DIALOG_WAIT_ID);
						// A Handler created here on the UI thread with this activity as its
						// callback, so loader messages are handled on the UI thread.
						handler = new Handler(SkskjScByFileActivity.this);
						new AsyncLoader(handler).execute(new String[] { url, xmlData, "1"});
					}
				} else {
					// Same recovery as the null-path case: disable upload and send the user to
					// pick another file.
					tv_scwjlj.setText("上传文件路径不正确,请选择!!!!");
					button.setBackgroundDrawable(null);
					button.setClickable(false);
					Toast.makeText(SkskjScByFileActivity.this, R.string.skskj_upload_way_false, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(SkskjScByFileActivity.this, SkskjScFileManager.class);
					SkskjScByFileActivity.super.startActivity(intent);
				}
			}
		}
	}

	/**
	 * 打开文件管理器按钮
	 */
	private class ButtonMlClickListener implements Button.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only opens the picker; its choice is read back in onRestart when this activity
			// returns.
			Intent intent = new Intent();
			intent.setClass(SkskjScByFileActivity.this,
					SkskjScFileManager.class);
			SkskjScByFileActivity.super.startActivity(intent);
		}
	}

	/**
	 * 上传按钮背景变化
	 */
	private class ButtonOnTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			// Swaps in pressed images on down and restores them on up or outside; returning false
			// leaves the event to the click listener.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				button.setBackgroundResource(R.drawable.upload_clicked);
				ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
			}
			if ((event.getAction() == MotionEvent.ACTION_UP)
					|| (event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
				button.setBackgroundResource(R.drawable.upload);
				ok_bg.setBackgroundResource(R.drawable.bottom);
			}
			return false;
		}
	}

	/**
	 * 目录浏览按钮背景变化
	 */
	private class ButtonMlOnTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			// Same pressed-image handling for the browse button and the shared bottom bar.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				btn_ml.setBackgroundResource(R.drawable.cx_clicked);
				ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
			}
			if ((event.getAction() == MotionEvent.ACTION_UP)
					|| (event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
				btn_ml.setBackgroundResource(R.drawable.cc);
				ok_bg.setBackgroundResource(R.drawable.bottom);
			}
			return false;
		}
	}
}
