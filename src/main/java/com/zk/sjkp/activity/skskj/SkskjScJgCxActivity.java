/*
 * Upload-result query screen. Two date buttons each open a DatePickerDialog that edits its own
 * Calendar and relabels the button. Confirm builds a TSkskjScJgCx for the logged-in taxpayer with
 * compact dates and page "1", shows a wait dialog and posts the request through AsyncLoader to the
 * configured address plus the service id. handleMessage then takes progress text and the final
 * reply; it parses the reply and either opens SkskjScJgCxLbActivity with the query object or shows
 * a toast with the error.
 */
package com.zk.sjkp.activity.skskj;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.others.TSkskjScJgCx;
import com.zk.sjkp.utils.AsyncLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 税控收款机上传结果查询：选上传日期起止，查第一页，有结果时打开结果列表
 */
public class SkskjScJgCxActivity extends Activity implements Callback {

	/**
	 * Dialog ids passed to showDialog and resolved in onCreateDialog.
	 */
	private static final int DIALOG_WAIT_ID = 1;
	private static final int DIALOG_DATE_RQQ_ID = 2;
	private static final int DIALOG_DATE_RQZ_ID = 3;

	private ZkApplication app;
	/**
	 * Display format for the buttons only; the request uses a separate compact format.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年 MM月 dd日");
	/**
	 * Both start at the current moment, and only their date parts are changed afterwards.
	 */
	private Calendar rqqCalendar, rqzCalendar;
	private Button rqqButton, rqzButton, confirmButton;
	private View okBg;
	private ProgressDialog progressDialog;
	private TSkskjScJgCx tSkskjScJgCx;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.skskj_scjgcx);
		app = (ZkApplication) super.getApplication();

		// 上传日期起默认为本月1日，止默认为今天
		rqqCalendar = Calendar.getInstance();
		// Only the day changes and the time of day is kept; on the 17th, start shows the 1st of
		// the same month and end the 17th.
		rqqCalendar.set(Calendar.DAY_OF_MONTH, 1);
		rqzCalendar = Calendar.getInstance();

		rqqButton = (Button) super.findViewById(R.id.rqq);
		rqqButton.setText(sdf.format(rqqCalendar.getTime()));
		rqqButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_DATE_RQQ_ID);
			}
		});
		rqzButton = (Button) super.findViewById(R.id.rqz);
		rqzButton.setText(sdf.format(rqzCalendar.getTime()));
		rqzButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_DATE_RQZ_ID);
			}
		});

		okBg = super.findViewById(R.id.ok_bg);
		confirmButton = (Button) super.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(new ConfirmOnClickListener());
		confirmButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					confirmButton.setBackgroundResource(R.drawable.cx_clicked);
					okBg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				// Restores the normal backgrounds when the finger lifts or the touch leaves.
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					confirmButton.setBackgroundResource(R.drawable.cc);
					okBg.setBackgroundResource(R.drawable.bottom);
				}
				// Returning false lets the click still reach ConfirmOnClickListener.
				return false;
			}
		});
	}

	private class ConfirmOnClickListener implements OnClickListener {

		public void onClick(View view) {
			// The server takes compact dates, e.g. 2 March 2024 as "20240302"; a new query starts
			// on page 1.
			SimpleDateFormat compact = new SimpleDateFormat("yyyyMMdd");
			// app.loginReturn must already be set, so this screen assumes a completed login.
			tSkskjScJgCx = new TSkskjScJgCx(app.loginReturn.nsrsbh,
					compact.format(rqqCalendar.getTime()), compact.format(rqzCalendar.getTime()), "1");
			String xmlString = tSkskjScJgCx.getData();
			// The request URL is the configured address followed by the query's service id.
			String url = app.configTable.get("ipaddress") + tSkskjScJgCx.getSID();
			showDialog(DIALOG_WAIT_ID);
			// Created on the UI thread, so handleMessage runs there and can touch dialogs and
			// views.
			handler = new Handler(SkskjScJgCxActivity.this);
			new AsyncLoader(handler).execute(new String[] { url, xmlString, "1" });
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (DIALOG_WAIT_ID == id) {
			// Activity caches each dialog it creates by id, so this runs once per id and later
			// showDialog calls reuse the same dialog.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			dialog = progressDialog;
		} else if (DIALOG_DATE_RQQ_ID == id) {
			dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// set() keeps the time of day; the button label and the next request both read
					// this calendar.
					rqqCalendar.set(year, monthOfYear, dayOfMonth);
					rqqButton.setText(sdf.format(rqqCalendar.getTime()));
				}
			}, rqqCalendar.get(Calendar.YEAR), rqqCalendar.get(Calendar.MONTH), rqqCalendar.get(Calendar.DAY_OF_MONTH));
		} else if (DIALOG_DATE_RQZ_ID == id) {
			dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					rqzCalendar.set(year, monthOfYear, dayOfMonth);
					rqzButton.setText(sdf.format(rqzCalendar.getTime()));
				}
			}, rqzCalendar.get(Calendar.YEAR), rqzCalendar.get(Calendar.MONTH), rqzCalendar.get(Calendar.DAY_OF_MONTH));
		}
		return dialog;
	}

	public boolean handleMessage(Message msg) {
		// arg1 0 carries progress text while the request runs; the wait dialog must already exist,
		// since showDialog runs before the loader starts.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1 && msg.what == 1) {
			super.dismissDialog(DIALOG_WAIT_ID);
			// formatData parses the reply into getReturn(); a null return is reported as a network
			// failure.
			tSkskjScJgCx.formatData(msg.obj.toString());
			if (tSkskjScJgCx.getReturn() != null) {
				// The list screen draws the first page from this answered query in onCreate.
				if ("00".equals(tSkskjScJgCx.getReturn().returnState.returnCode)) {
					Intent intent = new Intent(this, SkskjScJgCxLbActivity.class);
					// The whole query object, parameters included, goes to the list screen as an
					// extra.
					intent.putExtra("tSkskjScJgCx", tSkskjScJgCx);
					super.startActivity(intent);
				} else {
					Toast.makeText(this, tSkskjScJgCx.getReturn().returnState.returnMessage, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
			}
		}
		// Returning false reports the message as not fully handled.
		return false;
	}

}
