/*
 * Form for verifying a received invoice by issue date, amount and two number fields. The date
 * comes from a date picker dialog, and the other fields are checked before anything is sent. A
 * valid form is handed to a lazily created SpyzServer, which reports back through
 * doAsyncLoaderFinished with either a failure message or a success dialog.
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
import com.zk.sjkp.server.SpyzServer;
import com.zk.sjkp.server.SuperServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SpclSpyzActivity extends SuperActivity implements View.OnClickListener, SuperServer.ServerDelegate {

	private static final int DATE_DIALOG_ID = 2;
	/**
	 * Format for the date shown on the button; the request uses a separate yyyyMMdd form.
	 */
	private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy年 MM月 dd日");
	/**
	 * Holds the chosen date; it starts at today and the picker writes into it.
	 */
	private Calendar mRqCalendar;
	private EditText mJeET;
	private EditText mZjlshET;
	private EditText mGhfsbhET;
	
	private Button mRqButton;
	private Button mConfirmBtn;	
	private SpyzServer mSpyzServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.spcl_spyz);
				
		mRqCalendar = Calendar.getInstance();
		mJeET = (EditText) super.findViewById(R.id.je);
		mZjlshET = (EditText) super.findViewById(R.id.jzh);
		mGhfsbhET = (EditText) super.findViewById(R.id.gfsh);
		
		mRqButton = (Button) super.findViewById(R.id.rq);
		mRqButton.setText(mSdf.format(mRqCalendar.getTime()));
		mRqButton.setOnClickListener(this);
		
		mConfirmBtn = (Button) super.findViewById(R.id.confirm);
		mConfirmBtn.setOnClickListener(this);
		super.setOnTouch(mConfirmBtn, R.drawable.cc, R.drawable.bc_clicked, R.id.ok_bg);
		
	}
	
	public void onClick(View _v) {
		if(_v == mRqButton) {
			super.showDialog(DATE_DIALOG_ID);
		}else if(_v == mConfirmBtn) {		
			// The date goes out as yyyyMMdd, for example 20240105, unlike the longer form shown on
			// the button.
			String _kprq = new SimpleDateFormat("yyyyMMdd").format(mRqCalendar.getTime());
			String _fpje = mJeET.getText().toString().trim();
			String _zjlsh = mZjlshET.getText().toString().trim();
			String _ghfsbh = mGhfsbhET.getText().toString().trim();
			// Accepts digits with an optional one or two decimal places: "12", "12.5" and "12.50"
			// pass, while "12.", ".5" and "12.345" fail.
			if(!_fpje.matches("^\\d+(\\.\\d{1,2})?$")) {
				super.showToastFail(R.string.je_format_false);
			}else if(_zjlsh.length() < 1){
				super.showToastFail(R.string.jzh_null);
			}else if(_ghfsbh.length() < 1){
				super.showToastFail(R.string.ghfsbh_null);
			}else{
				// Made once and reused; later submits only overwrite its fields before loading
				// again.
				if(mSpyzServer == null) {
					mSpyzServer = new SpyzServer();
					mSpyzServer.setDelegate(this, this);
				}
				mSpyzServer.kprq = _kprq;
				mSpyzServer.fpje = _fpje;
				mSpyzServer.zjlsh = _zjlsh;
				mSpyzServer.ghfsh = _ghfsbh;
				mSpyzServer.doAsyncLoader(1);
			}	
		}
	}
	
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess,
			String _failMessage) {
		if(!_isSuccess) {
			super.showToastFail(_failMessage);
		}else if(mSpyzServer == _server) {
			WypDialog.showConfirmDialog(this, 1, "受票验证", "受票验证成功", null);
		}
	}	
	
	@Override
	public Dialog onCreateDialog(int _id) {
		// The superclass gets the first chance at each id; the date picker is built only when it
		// returns null.
		Dialog _dialog = super.onCreateDialog(_id);
		if(_dialog == null) {
			switch(_id) {	
			case DATE_DIALOG_ID:			
				int _year = mRqCalendar.get(Calendar.YEAR);
				int _month = mRqCalendar.get(Calendar.MONTH);
				int _day = mRqCalendar.get(Calendar.DAY_OF_MONTH);
				_dialog = new DatePickerDialog(this,
		                new DatePickerDialog.OnDateSetListener() {
					        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					        	// Calendar and DatePicker both count months from 0, so monthOfYear
					        	// is stored as is.
					        	mRqCalendar.set(year, monthOfYear, dayOfMonth);
					        	mRqButton.setText(mSdf.format(mRqCalendar.getTime()));
					        }
				        }, _year, _month, _day);
			}
		}
		return _dialog;
	}
	
	@Override
	protected void onPrepareDialog(int _id, Dialog _dialog) {
		super.onPrepareDialog(_id, _dialog);		
		switch(_id) {	
		case DATE_DIALOG_ID:		
			int _year = mRqCalendar.get(Calendar.YEAR);
			int _month = mRqCalendar.get(Calendar.MONTH);
			int _day = mRqCalendar.get(Calendar.DAY_OF_MONTH);
			((DatePickerDialog)_dialog).updateDate(_year, _month, _day);
		}
	}	
	
}
