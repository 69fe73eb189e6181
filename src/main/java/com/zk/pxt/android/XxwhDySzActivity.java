/*
 * Lets the user set the top and left print margins for one invoice type, save them to the server
 * and print a test page over Bluetooth. onCreate fills the margin fields from the first settings
 * entry passed in the intent. Confirm checks that both fields hold digits and sends a TDySz save
 * request. Preview does the same check, queries the printer settings with TDyjSzcsCx, and on a
 * "00" reply prints a FpxxTest sample on a worker thread using the typed margins. Server replies
 * come back through handleMessage, and the printer thread reports through handlerDy.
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
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TDySz;
import com.zk.pxt.android.trade.TDyjSzcsCx;
import com.zk.pxt.android.trade.bean.DyjSzcs;
import com.zk.pxt.android.trade.bean.FpxxTest;
import com.zk.pxt.android.trade.bean.Fpzl;
import com.zk.pxt.android.trade.io.DyjSzcsCxIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.print.BlueToothPrinter;
import com.zk.sjkp.utils.AsyncLoader;

/**
 * 打印设置界面
 * 
 */
public class XxwhDySzActivity extends Activity implements OnClickListener,
		Callback {

	// 本地应用程序对象
	ZkApplication app;

	private Button confirmButton;
	private Button previewButton;

	private TDySz tDySz;

	// 发票明细
	private Fpzl fpmx;

	// 发票种类
	private TextView fpzl;

	// 上边距
	private EditText sbj;

	// 左边距
	private EditText zbj;

	/**
	 * Kept between printPreview and handleMessage so the reply body can be parsed into the same
	 * object that built the request.
	 */
	private TDyjSzcsCx tDyjSzcs;

	// 初始化消息句柄
	public Handler handler;

	// 进度对话框的ID
	final static int DIALOG_LOGIN_ID = 0;

	final static int DIALOG_WAIT_ID = 1;

	// 进度对话框
	ProgressDialog progressDialog;

	/**
	 * Created during construction on the main thread, so its handleMessage runs there and can
	 * close the wait dialog and show a toast for the printer thread's result text.
	 */
	final Handler handlerDy = new Handler() {
		public void handleMessage(Message msg) {
			dismissDialog(DIALOG_WAIT_ID);
			Toast.makeText(XxwhDySzActivity.this, String.valueOf(msg.obj),
					Toast.LENGTH_SHORT).show();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 不显示标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZkApplication) getApplication();

		super.setContentView(R.layout.xxwh_dysz);

		fpmx = (Fpzl) super.getIntent().getSerializableExtra("fpmx");
		DyjSzcsCxIO szcsIO = (DyjSzcsCxIO) getIntent().getSerializableExtra(
				"szcs");
		DyjSzcs szcs = null;
		// Only the first settings entry is used. With an empty list szcs stays null, and the
		// margin fields are left empty.
		if (szcsIO.getSzcsList().size() > 0) {
			szcs = (DyjSzcs) szcsIO.getSzcsList().get(0);
		}

		fpzl = (TextView) super.findViewById(R.id.fpzl);
		fpzl.setText(fpmx.fpzl_mc);

		sbj = (EditText) super.findViewById(R.id.sbj);
		if (szcs != null) {
			// getYbj fills the top margin field and getXbj fills the left margin field.
			sbj.setText(szcs.getYbj());
		}

		zbj = (EditText) super.findViewById(R.id.zbj);
		if (szcs != null) {
			zbj.setText(szcs.getXbj());
		}

		// 使用布局文件设置按钮
		confirmButton = (Button) super.findViewById(R.id.confirm);
		// Pressing the confirm button also swaps its surrounding bar background, and both
		// backgrounds are restored on ACTION_UP or ACTION_OUTSIDE.
		final RelativeLayout config_bg = (RelativeLayout) findViewById(R.id.config_bg);
		confirmButton.setOnClickListener(this); // 单击监听器

		confirmButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					confirmButton
							.setBackgroundResource(R.drawable.bc_clicked);
					config_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					confirmButton.setBackgroundResource(R.drawable.bc);
					config_bg.setBackgroundResource(R.drawable.bottom);
				}
				return false;
			}
		});

		previewButton = (Button) super.findViewById(R.id.preview);
		final RelativeLayout preview_bg = (RelativeLayout) findViewById(R.id.preview_bg);
		previewButton.setOnClickListener(this); // 单击监听器

		previewButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					previewButton.setBackgroundResource(R.drawable.dy_clicked);
					preview_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					previewButton.setBackgroundResource(R.drawable.dy);
					preview_bg.setBackgroundResource(R.drawable.bottom);
				}
				return false;
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 updates the wait dialog text. With arg1 1, what 1 is the save reply from onload
		// and what 2 is the settings query reply from printPreview.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if (msg.what == 1) {// 设置
				dismissDialog(DIALOG_WAIT_ID);
				tDySz.formatData(msg.obj.toString());
				if (tDySz.getReturn() != null) {
					// The save reply's return code is read directly from getReturn(), while the
					// query reply below reads it through getReturnState().
					if ("00".equals(tDySz.getReturn().getReturnCode())) {
						Dialog dialog = new AlertDialog.Builder(
								XxwhDySzActivity.this)
								.setTitle(R.string.xxwh_dysz_title)
								.setMessage(R.string.set_success)
								.setPositiveButton(R.string.confirm,
										new Dialog.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case Dialog.BUTTON_POSITIVE:
													dialog.cancel();
													break;
												}
											}

										}).create();
						dialog.show();
					} else {
						Toast.makeText(XxwhDySzActivity.this,
								tDySz.getReturn().getReturnMessage(),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 2) {
				dismissDialog(DIALOG_WAIT_ID);
				tDyjSzcs.formatData(msg.obj.toString());
				if (tDyjSzcs.getReturn() != null) {
					if ("00".equals(tDyjSzcs.getReturn().getReturnState()
							.getReturnCode())) {
						tDyjSzcs.getReturn();
						// The margins typed in the fields, not the values returned by the server,
						// are passed to the test print.
						threadDy(Integer.parseInt(sbj.getText().toString()),
								Integer.parseInt(zbj.getText().toString()),
								1234);
					} else {
						Toast.makeText(this,
								tDyjSzcs.getReturn().getReturnState()
										.getReturnMessage(), Toast.LENGTH_LONG)
								.show();
					}
				}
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
		case R.id.preview:
			printPreview();
			break;
		default:
			break;
		}
	}

	/**
	 * 打印预览
	 */
	private void printPreview() {
		// matches() must cover the whole trimmed text, so only one or more digits pass: "12"
		// passes, while "1.5", "-3" and an empty field show the error toast.
		if (!sbj.getText().toString().trim().matches("[0-9]+$")) {
			Toast.makeText(this, R.string.xxwh_marginup_format_false,
					Toast.LENGTH_LONG).show();
		} else if (!zbj.getText().toString().trim().matches("[0-9]+$")) {
			Toast.makeText(this, R.string.xxwh_marginleft_format_false,
					Toast.LENGTH_LONG).show();
		} else {
			// The query carries the taxpayer number, the operator code and the invoice type code,
			// and the SID from the transaction object is appended to the configured server
			// address.
			tDyjSzcs = new TDyjSzcsCx(
					((ZkApplication) getApplication()).loginReturn.getNsrsbh(),
					((ZkApplication) getApplication()).loginReturn.getCzrydm(),
					fpmx.fpzl);
			String xmlData = tDyjSzcs.getData();
			String url = new StringBuilder(String.valueOf(app.configTable
					.get("ipaddress"))).append(tDyjSzcs.getSID()).toString();
			showDialog(DIALOG_WAIT_ID);
			handler = new Handler(this);
			new AsyncLoader(handler)
					.execute(new String[] { url, xmlData, "2" });
		}
	}

	/**
	 * 提交
	 */
	private void onload() {
		if (!sbj.getText().toString().trim().matches("[0-9]+$")) {
			Toast.makeText(this, R.string.xxwh_marginup_format_false,
					Toast.LENGTH_LONG).show();
		} else if (!zbj.getText().toString().trim().matches("[0-9]+$")) {
			Toast.makeText(this, R.string.xxwh_marginleft_format_false,
					Toast.LENGTH_LONG).show();
		} else {
			// The save request sends the margin texts as typed, together with the same taxpayer,
			// operator and invoice type values used by the query.
			tDySz = new TDySz(
					((ZkApplication) getApplication()).loginReturn.getNsrsbh(),
					((ZkApplication) getApplication()).loginReturn.getCzrydm(),
					fpmx.fpzl, sbj.getText().toString(), zbj.getText()
							.toString());
			String xmlData = tDySz.getData();
			String url = new StringBuilder(String.valueOf(app.configTable
					.get("ipaddress"))).append(tDySz.getSID()).toString();
			showDialog(DIALOG_WAIT_ID);
			handler = new Handler(this);
			new AsyncLoader(handler)
					.execute(new String[] { url, xmlData, "1" });
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_WAIT_ID:
			// Only the wait dialog is built here, and progressDialog keeps it for handleMessage to
			// update.
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			break;
		default:
			dialog = null;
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
		default:
			break;
		}
	}

	/**
	 * Prints the sample on a new thread so the Bluetooth work stays off the main thread, then
	 * sends one message to handlerDy with the result text. The id argument only goes into
	 * message.arg1, which handlerDy does not read.
	 */
	private void threadDy(final int sbj, final int zbj, final int id) {
		Thread t = new Thread() {
			String messageString = null;

			@Override
			public void run() {
				// The worker thread gets its own Looper before the printer is created, and it
				// enters that Looper after the result message has been sent.
				Looper.prepare();
				BlueToothPrinter printer = new BlueToothPrinter(
						XxwhDySzActivity.this,
						((ZkApplication) getApplication()).configTable
								.get("bluetoothmac"), sbj, zbj);

				if (printer.open()) {
					final FpxxTest cdata = new FpxxTest();
					// The time limit is 10 * 1000 = 10000. A result of -3 is shown as the timeout
					// message, -1 and -2 as the Bluetooth failure message, and any other value
					// leaves messageString null.
					int ret = printer.print(cdata, 10 * 1000L);
					if (ret == -3) // 超时
					{
						messageString = XxwhDySzActivity.super.getResources()
								.getString(R.string.blue_timeout);
					} else if (ret == -1) {
						messageString = XxwhDySzActivity.super.getResources()
								.getString(R.string.blue_false);
					} else if (ret == -2) {
						messageString = XxwhDySzActivity.super.getResources()
								.getString(R.string.blue_false);
					}
				} else {
					// If the printer at the configured bluetoothmac address cannot be opened, the
					// failure message is reported without printing.
					messageString = XxwhDySzActivity.super.getResources()
							.getString(R.string.blue_false);
				}
				// 发送消息修改应该提示状态
				Message message = handlerDy.obtainMessage();
				message.arg1 = id;
				message.obj = messageString;
				handlerDy.sendMessage(message);
				Looper.loop();
			}
		};
		t.start();
	}
}
