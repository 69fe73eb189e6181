/*
 * Shows a summary of a submitted invoice request and lets the user print it on a Bluetooth
 * printer. onCreate binds the views, reads the "yjsq" YjSqIO extra, wires the confirm button and
 * calls initAllTextView. initAllTextView fills the summary fields from the logged-in taxpayer and
 * from yjSqIO, then builds table rows for voided-invoice ranges and for detail entries. A click
 * calls print, which starts threadDy. The worker thread opens the printer at the configured MAC,
 * prints, and posts a result string to handlerDy, which dismisses the wait dialog and shows the
 * string as a toast.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TYjZf;
import com.zk.pxt.android.trade.bean.FpYjMx;
import com.zk.pxt.android.trade.bean.Kbzffp;
import com.zk.pxt.android.trade.io.YjSqIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.print.BlueToothPrinter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请提交成功后的打印页面
 */
public class FpyjYjSqSuccessDyActivity extends Activity implements Handler.Callback {

	private TextView qymc;// 企业名称
	private TextView nsrsbh;// 纳税人识别号
	private TextView fpzlmc;//发票种类名称
	private TextView fpdm;// 发票代码
	private TextView fphmqz;// 发票号码起止
	private TextView kprqqz;// 开票日期起止
	private TextView zfs;// 总份数
	private TextView zje;// 总金额
	private TextView zse;// 总税额
	private TextView zffp;// 作废发票
	private TextView hzfp;// 红字发票
	private Button confirmButton;// 打印按钮
	private TableLayout fpYjMxTableLayout;// 明细表格布局
	private TableLayout kbzffpTableLayout;// 作废发票表格布局
	private TYjZf tYjZf;// POJO
	/**
	 * Read from the "yjsq" intent extra in onCreate. Every value shown by initAllTextView comes
	 * from it, and threadDy sends it to the printer.
	 */
	private YjSqIO yjSqIO;// POJO
	ZkApplication app;
	private LinearLayout ok_bg;
	private String cddxh;
	/**
	 * Created by onCreateDialog for DIALOG_WAIT_ID; onPrepareDialog assumes it already exists when
	 * the same id is prepared.
	 */
	ProgressDialog progressDialog;
	/**
	 * Dialog id shared by onCreateDialog, onPrepareDialog and the dismissDialog call in handlerDy.
	 */
	final static int DIALOG_WAIT_ID = 1;
	public Handler handler;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZkApplication) getApplication();
		super.setContentView(R.layout.fpyj_sq_success_dy);
		qymc = (TextView) super.findViewById(R.id.qymc);
		nsrsbh = (TextView) super.findViewById(R.id.nsrsbh);
		fpzlmc = (TextView) super.findViewById(R.id.fpzlmc);
		fpdm = (TextView) super.findViewById(R.id.fpdm);
		fphmqz = (TextView) super.findViewById(R.id.fphmqz);
		kprqqz = (TextView) super.findViewById(R.id.kprqqz);
		zfs = (TextView) super.findViewById(R.id.zfs);
		zje = (TextView) super.findViewById(R.id.zje);
		zse = (TextView) super.findViewById(R.id.zse);
		zffp = (TextView) super.findViewById(R.id.zffp);
		hzfp = (TextView) super.findViewById(R.id.hzfp);
		confirmButton = (Button) super.findViewById(R.id.confirm);
		ok_bg = (LinearLayout) super.findViewById(R.id.ok_bg);
		fpYjMxTableLayout = (TableLayout) super.findViewById(R.id.fpYjMxTableLayout);
		kbzffpTableLayout = (TableLayout) super.findViewById(R.id.kbzffpTableLayout);
		// If this extra is absent, yjSqIO is null and initAllTextView fails on its first access.
		yjSqIO = (YjSqIO) super.getIntent().getSerializableExtra("yjsq");// yjsq
		cddxh = super.getIntent().getStringExtra("cddxh");
		// The touch listener returns false, so the click listener below still receives the click.
		confirmButton.setOnTouchListener(new ConfirmButtonOnTouchListener());
		confirmButton.setOnClickListener(new ConfirmButtonOnClickListener());
		// Runs last because it reads every bound view and the yjSqIO extra.
		initAllTextView();
	}

	/**
	 * 点击打印
	 */
	public void print() {
		// The 1234 passed here is copied into arg1 of the result message that handlerDy receives.
		threadDy(yjSqIO, 1234);
	}

	/**
	 * Returning false tells any Handler that uses this callback to fall through to its own
	 * handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			return progressDialog;
		default:
			// Ids other than DIALOG_WAIT_ID create no dialog.
			return null;
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			// Runs each time the dialog is shown, so the wait text is set again before every
			// display.
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			break;
		default:
			break;
		}
	}

	/**
	 * 打印按钮监听器
	 */
	private class ConfirmButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			FpyjYjSqSuccessDyActivity.this.print();// 开打
		}
	}

	/**
	 * 按下和抬起时切换按钮背景；返回false，不拦截点击事件
	 */
	private class ConfirmButtonOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				confirmButton.setBackgroundResource(R.drawable.dy_clicked);
				ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
			}
			// ACTION_UP or ACTION_OUTSIDE restores the normal backgrounds that ACTION_DOWN swapped
			// out.
			if ((event.getAction() == MotionEvent.ACTION_UP) || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				confirmButton.setBackgroundResource(R.drawable.dy);
				ok_bg.setBackgroundResource(R.drawable.bottom);
			}
			return false;
		}
	}

	/**
	 * 初始化页面里所有的文本框
	 */
	private void initAllTextView() {
		// Name and taxpayer id come from the application's login result, not from yjSqIO.
		qymc.setText(((ZkApplication) getApplication()).loginReturn.getNsrmc());
		nsrsbh.setText(((ZkApplication) getApplication()).loginReturn.getNsrsbh());

		fpzlmc.setText(yjSqIO.getFpyj().getFpzlmc());
		fpdm.setText(yjSqIO.getFpyj().getFpdm());
		// For example, start 00000001 and end 00000010 show as "00000001-00000010".
		fphmqz.setText(yjSqIO.getFpyj().getFphmq() + "-"
				+ yjSqIO.getFpyj().getFphmz());
		kprqqz.setText(yjSqIO.getFpyj().getKprqq() + "至"
				+ yjSqIO.getFpyj().getKprqz());
		// The "".equals test is false for null, so the null check still runs; a null or empty
		// total shows "0".
		if (!"".equals(yjSqIO.getHj()) && yjSqIO.getHj() != null) {
			zfs.setText(yjSqIO.getHj());
		}
		else {
			zfs.setText("0");
		}
		if (!"".equals(yjSqIO.getZje()) && yjSqIO.getZje() != null) {
			zje.setText(yjSqIO.getZje());
		}
		else {
			zje.setText("0");
		}
		if (!"".equals(yjSqIO.getZse()) && yjSqIO.getZse() != null) {
			zse.setText(yjSqIO.getZse());
		}
		else {
			zse.setText("0");
		}
		zffp.setText(yjSqIO.getZffp());
		hzfp.setText(yjSqIO.getHzfp());
		ArrayList<Kbzffp> kbzffpArr = yjSqIO.getKbzffpList();
		// A null list counts as size 0. A null or empty list then falls into the branch that adds
		// two label-only rows.
		int ksize = kbzffpArr == null ? 0 : kbzffpArr.size();
		if (kbzffpArr == null || kbzffpArr.size() == 0) {// 没有作废发票时，默认显示两条行记录
			TableRow tableRow_qzh = new TableRow(this);
			TextView zffpqzhTV = new TextView(this);// 作废发票起止号码
			zffpqzhTV.setText(super.getResources().getString(R.string.kbfp_qzh));
			zffpqzhTV.setTextSize(14);
			zffpqzhTV.setTextColor(0xFF596580);
			// The LayoutParams argument 0 puts the view in column 0. Fill width with weight 1
			// makes that single cell span the row.
			TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(0);
			tableRowParams.width = ViewGroup.LayoutParams.FILL_PARENT;
			tableRowParams.weight = 1;
			tableRow_qzh.addView(zffpqzhTV, tableRowParams);
			kbzffpTableLayout.addView(tableRow_qzh, new TableLayout.LayoutParams());

			TableRow tableRow_zfyy = new TableRow(this);
			TextView zfyyTV = new TextView(this);// 作废原因
			zfyyTV.setText(super.getResources().getString(R.string.zfyy));
			zfyyTV.setTextSize(14);
			zfyyTV.setTextColor(0xFF596580);
			TableRow.LayoutParams tableRowParams2 = new TableRow.LayoutParams(0);
			tableRowParams2.width = ViewGroup.LayoutParams.FILL_PARENT;
			tableRowParams2.weight = 1;
			tableRow_zfyy.addView(zfyyTV, tableRowParams2);
			kbzffpTableLayout.addView(tableRow_zfyy, new TableLayout.LayoutParams());

		} else {
			// 有作废发票
			for (int i = 0; i < ksize; i++) {
				Kbzffp kbzffp = kbzffpArr.get(i);
				TableRow tableRow_qzh = new TableRow(this);
				TextView zffpqzhTV = new TextView(this);// 作废发票起止号码
				zffpqzhTV.setText(super.getResources().getString(
						R.string.kbfp_qzh)
						+ kbzffp.getFphmq() + "-" + kbzffp.getFphmz());
				zffpqzhTV.setTextSize(14);
				zffpqzhTV.setTextColor(0xFF596580);
				TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(0);
				tableRowParams.width = ViewGroup.LayoutParams.FILL_PARENT;
				tableRowParams.weight = 1;
				tableRow_qzh.addView(zffpqzhTV, tableRowParams);
				kbzffpTableLayout.addView(tableRow_qzh, new TableLayout.LayoutParams());

				TableRow tableRow_zfyy = new TableRow(this);
				TextView zfyyTV = new TextView(this);// 作废原因
				zfyyTV.setText(super.getResources().getString(R.string.zfyy)
						+ kbzffp.getZfyy());
				zfyyTV.setTextSize(14);
				zfyyTV.setTextColor(0xFF596580);
				TableRow.LayoutParams tableRowParams2 = new TableRow.LayoutParams(0);
				tableRowParams2.width = ViewGroup.LayoutParams.FILL_PARENT;
				tableRowParams2.weight = 1;
				tableRow_zfyy.addView(zfyyTV, tableRowParams2);
				kbzffpTableLayout.addView(tableRow_zfyy, new TableLayout.LayoutParams());
			}
		}
		// 初始化明细的视图--开始
		List<FpYjMx> fpyjMxList = yjSqIO.getFpyjMxList();
		// Each detail adds three text rows (date range, number range, count/amount/tax) followed
		// by a separator line. An empty list adds nothing.
		for (FpYjMx fpYjMx : fpyjMxList) {
			TableRow tableRow_kprqqz = new TableRow(this);
			// This local TextView shadows the kprqqz field, so the field keeps showing the overall
			// date range.
			TextView kprqqz = new TextView(this);// 开票日期起止
			kprqqz.setText(super.getResources().getString(R.string.kprqqz)
					+ fpYjMx.getKprqq() + "至" + fpYjMx.getKprqz());
			kprqqz.setTextSize(14);
			kprqqz.setTextColor(R.string.fontColor);
			
			TableRow tableRow_fphmqz = new TableRow(this);
			TextView fphmqz = new TextView(this);// 发票号码起止
			fphmqz.setText(super.getResources().getString(R.string.kphmqz)
					+ fpYjMx.getFphmq() + "-" + fpYjMx.getFphmz());
			fphmqz.setTextSize(14);
			fphmqz.setTextColor(R.string.fontColor);
			
			TableRow tableRow_xxxx = new TableRow(this);
			TextView fje = new TextView(this);// 份数、金额、税额
			String fs = "";
			// Count and tax fall back to "0" when null or empty.
			if (!"".equals(fpYjMx.getFs()) && fpYjMx.getFs() != null) {
				fs = fpYjMx.getFs();
			}
			else {
				fs = "0";
			}
			String je = "";
			if (!"".equals(fpYjMx.getJe()) && fpYjMx.getJe() != null) {
				je = fpYjMx.getJe();
			}
			String se = "";
			if (!"".equals(fpYjMx.getSe()) && fpYjMx.getSe() != null) {
				se = fpYjMx.getSe();
			}
			else {
				se = "0";
			}
			// All three values share one cell, for example "<fs label>5 <je label>100.00 <se
			// label>3.00".
			fje.setText(super.getResources().getString(R.string.fs) + fs + " "
					+ super.getResources().getString(R.string.je2) + je + " "
					+ super.getResources().getString(R.string.se) + se);
			fje.setTextSize(14);
			fje.setTextColor(R.string.fontColor);
			TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(0);
			tableRowParams.width = ViewGroup.LayoutParams.FILL_PARENT;
			tableRowParams.weight = 1;
			tableRow_kprqqz.addView(kprqqz, tableRowParams);
			fpYjMxTableLayout.addView(tableRow_kprqqz, new TableLayout.LayoutParams());
			
			TableRow.LayoutParams tableRowParams2 = new TableRow.LayoutParams(0);
			tableRowParams2.width = ViewGroup.LayoutParams.FILL_PARENT;
			tableRowParams2.weight = 1;
			tableRow_fphmqz.addView(fphmqz, tableRowParams2);
			fpYjMxTableLayout.addView(tableRow_fphmqz, new TableLayout.LayoutParams());
			
			TableRow.LayoutParams tableRowParams3 = new TableRow.LayoutParams(0);
			tableRowParams3.width = ViewGroup.LayoutParams.FILL_PARENT;
			tableRowParams3.weight = 1;
			tableRow_xxxx.addView(fje, tableRowParams3);
			fpYjMxTableLayout.addView(tableRow_xxxx, new TableLayout.LayoutParams());
			
			// The separator is a view 3 pixels high with the blue_line background, added straight
			// into the table.
			View xian = new View(this);
			xian.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 3));
			xian.setBackgroundResource(R.drawable.blue_line);
			fpYjMxTableLayout.addView(xian);
		}
		// 初始化明细的视图--结束
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and can
	 * touch dialogs and toasts.
	 */
	final Handler handlerDy = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			try {
				// dismissDialog throws if the dialog is not currently managed by this activity.
				// The catch lets the toast still appear.
				dismissDialog(FpyjYjSqSuccessDyActivity.DIALOG_WAIT_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shows msg.obj, the result text posted by threadDy, as a short toast.
			Toast.makeText(FpyjYjSqSuccessDyActivity.this,
					String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
	};

	private void threadDy(final YjSqIO yjSqIO, final int id) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Looper.prepare lets code on this worker thread create Handlers. Looper.loop at
				// the end keeps the thread processing its queue.
				Looper.prepare();
				String messageString = null;
				BlueToothPrinter printer = new BlueToothPrinter(
						FpyjYjSqSuccessDyActivity.this, app.configTable.get("bluetoothmac"));
				if (printer.open()) {
					// Taxpayer name and id are written into the shared yjSqIO object just before
					// printing.
					yjSqIO.setNsrmc(app.loginReturn.nsrmc);
					yjSqIO.setNsrsbh(app.loginReturn.nsrsbh);
					int ret = printer.print(yjSqIO, 10000L);
					// -3 maps to blue_timeout and -1 or -2 to blue_false. Any other return leaves
					// messageString null.
					if (ret == -3) {
						messageString = FpyjYjSqSuccessDyActivity.super
								.getResources().getString(R.string.blue_timeout);
					} else if (ret == -1) {
						messageString = FpyjYjSqSuccessDyActivity.super
								.getResources().getString(R.string.blue_false);
					} else if (ret == -2) {
						messageString = FpyjYjSqSuccessDyActivity.super
								.getResources().getString(R.string.blue_false);
					}
				} else {
					// If the printer fails to open, nothing is printed and blue_false is reported.
					messageString = FpyjYjSqSuccessDyActivity.super
							.getResources().getString(R.string.blue_false);
				}
				// Sending through handlerDy hands the result from this worker thread to the main
				// thread.
				Message message = handlerDy.obtainMessage();
				message.arg1 = id;
				message.obj = messageString;
				handlerDy.sendMessage(message);
				Looper.loop();
			}
		};
		thread.start();
	}
}
