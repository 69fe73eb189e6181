/*
 * onClick first checks the fields in order and stops at the first one that fails, showing its
 * toast. When all pass, it copies them into one SplrServer and starts the request. That server is
 * created the first time and reused, with its fields overwritten on each submission.
 * doAsyncLoaderFinished shows either the failure text or a success dialog. The date picker is
 * built only when SuperActivity's onCreateDialog returns nothing for its id.
 */
package com.zk.sjkp.activity.spcl;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.server.SplrServer;
import com.zk.sjkp.server.SuperServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Receipt entry form for invoices that are not network invoices: it checks the input locally, then
 * sends code, number, date, amount, issuer id and entry month to SplrServer.
 */
public class SpclSplrActivity extends SuperActivity implements View.OnClickListener, SuperServer.ServerDelegate {

	/**
	 * Passed to showDialog; onCreateDialog builds the date picker for this id.
	 */
	private static final int DATE_DIALOG_ID = 2;
	/**
	 * Display format for the button; the value sent uses yyyyMMdd.
	 */
	private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy年 MM月 dd日");
	private Calendar mRqCalendar;
	private EditText mFpdmET;
	private EditText mFphmET;
	private EditText mJeET;
	private EditText mKjfsbhET;
	private EditText mRzyfET;

	private Button mRqButton;
	private Button mConfirmBtn;
	private SplrServer mSplrServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.spcl_splr);

		// Defaults to today until the picker changes it.
		mRqCalendar = Calendar.getInstance();
		mFpdmET = (EditText) super.findViewById(R.id.fpdm);
		mFphmET = (EditText) super.findViewById(R.id.fphm);
		mJeET = (EditText) super.findViewById(R.id.kpje);
		mKjfsbhET = (EditText) super.findViewById(R.id.kjfsbh);
		mRzyfET = (EditText) super.findViewById(R.id.rzyf);

		mRqButton = (Button) super.findViewById(R.id.rq);
		mRqButton.setText(mSdf.format(mRqCalendar.getTime()));
		mRqButton.setOnClickListener(this);

		mConfirmBtn = (Button) super.findViewById(R.id.confirm);
		mConfirmBtn.setOnClickListener(this);
		super.setOnTouch(mConfirmBtn, R.drawable.cc, R.drawable.bc_clicked, R.id.ok_bg);
	}

	public void onClick(View _v) {
		if (_v == mRqButton) {
			super.showDialog(DATE_DIALOG_ID);
		} else if (_v == mConfirmBtn) {
			// Compact date for the server; a 5 July date becomes the year digits followed by 0705.
			String _kprq = new SimpleDateFormat("yyyyMMdd").format(mRqCalendar.getTime());
			String _fpdm = mFpdmET.getText().toString().trim();
			String _fphm = mFphmET.getText().toString().trim();
			String _fpje = mJeET.getText().toString().trim();
			String _kjfsbh = mKjfsbhET.getText().toString().trim();
			String _rzyf = mRzyfET.getText().toString().trim();
			// Digits only; an empty field fails because + needs at least one digit.
			if (!_fpdm.matches("^\\d+$")) {
				super.showToastFail(R.string.fpdm_format_false);
			} else if (!_fphm.matches("^\\d+$")) {
				super.showToastFail(R.string.fphm_format_false);
			} else if (!_fpje.matches("^\\d+(\\.\\d{1,2})?$")) {
				super.showToastFail(R.string.spcl_je_format_false);
			} else if (_kjfsbh.length() < 1) {
				super.showToastFail(R.string.spcl_kjfsbh_null);
			} else if (!_rzyf.matches("^\\d{4}(0[1-9]|1[0-2])$")) {
				super.showToastFail(R.string.spcl_rzyf_format_false);
			} else {
				// Created once and given this activity as delegate; later submits reuse it.
				if (mSplrServer == null) {
					mSplrServer = new SplrServer();
					mSplrServer.setDelegate(this, this);
				}
				mSplrServer.fpdm = _fpdm;
				mSplrServer.fphm = _fphm;
				mSplrServer.kprq = _kprq;
				mSplrServer.fpje = _fpje;
				mSplrServer.kjfsbh = _kjfsbh;
				mSplrServer.rzyf = _rzyf;
				mSplrServer.doAsyncLoader(1);
			}
		}
	}

	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess,
			String _failMessage) {
		// Failures show the loader's message whichever server reported them.
		if (!_isSuccess) {
			super.showToastFail(_failMessage);
		} else if (mSplrServer == _server) {
			WypDialog.showConfirmDialog(this, 1, getString(R.string.spcl_fplr_title),
					getString(R.string.spcl_fplr_success), null);
		}
	}

	@Override
	public Dialog onCreateDialog(int _id) {
		// SuperActivity gets the first chance; the picker is built only when it returns null for
		// this id.
		Dialog _dialog = super.onCreateDialog(_id);
		if (_dialog == null && _id == DATE_DIALOG_ID) {
			_dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							// Updates the calendar that both the button label and the next
							// submitted date read.
							mRqCalendar.set(year, monthOfYear, dayOfMonth);
							mRqButton.setText(mSdf.format(mRqCalendar.getTime()));
						}
					}, mRqCalendar.get(Calendar.YEAR), mRqCalendar.get(Calendar.MONTH),
					mRqCalendar.get(Calendar.DAY_OF_MONTH));
		}
		return _dialog;
	}
}
