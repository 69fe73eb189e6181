/*
 * Collects a start and end date, sends them to a query server for the first page of results, and
 * on success hands that server to the list screen through its static field before starting that
 * screen. Each date lives in a Calendar that is read by both a button label and a date picker
 * dialog; picking a date writes the Calendar and relabels its button. The server is created on the
 * first confirm and reused after that, and onResume makes this screen its delegate again so
 * results come back here after returning from the list.
 */
package com.zk.sjkp.activity.fpyj;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.server.FpbYjzfCxServer;
import com.zk.sjkp.server.SuperServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FpyjYjzf_1_CxActivity extends SuperActivity implements View.OnClickListener, SuperServer.ServerDelegate {
	
	/**
	 * Dialog ids passed to showDialog; onCreateDialog and onPrepareDialog branch on them to choose
	 * which Calendar a picker reads and writes.
	 */
	private static final int DIALOG_DATE_RQQ_ID = 2;
	private static final int DIALOG_DATE_RQZ_ID = 3;
	/**
	 * Display format for the two date buttons only; the request uses the compact yyyyMMdd form
	 * built in onClick.
	 */
	private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy年 MM月 dd日");
	private Button mRqqBtn,mRqzBtn,mConfirmBtn;
	private Calendar mRqqCalendar,mRqzCalendar;
	private FpbYjzfCxServer mFpbYjzfCxServer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(com.zk.pxt.android.R.layout.fpyj_yjcx_cx);
		
		mRqqBtn = (Button)super.findViewById(com.zk.pxt.android.R.id.yjrqq);
		// The start defaults to the first day of the current month and the end to today, so
		// opening on the 17th gives a range from the 1st to the 17th.
		mRqqCalendar = Calendar.getInstance();
		mRqqCalendar.set(Calendar.DAY_OF_MONTH, 1);
		mRqqBtn.setText(mSdf.format(mRqqCalendar.getTime()));
		mRqqBtn.setOnClickListener(this);
		
		mRqzBtn = (Button)super.findViewById(com.zk.pxt.android.R.id.yjrqz);
		mRqzCalendar = Calendar.getInstance();
		mRqzBtn.setText(mSdf.format(mRqzCalendar.getTime()));
		mRqzBtn.setOnClickListener(this);
		
		mConfirmBtn = (Button)super.findViewById(com.zk.pxt.android.R.id.confirm);
		mConfirmBtn.setOnClickListener(this);
		super.setOnTouch(mConfirmBtn,com.zk.pxt.android.R.drawable.cc,com.zk.pxt.android.R.drawable.cx_clicked,com.zk.pxt.android.R.id.ok_bg);
	}
	@Override
	protected void onResume() {
		// Stays null until the first confirm; once set, this points callbacks back here after the
		// list screen has made itself the delegate.
		if(mFpbYjzfCxServer!=null){
			mFpbYjzfCxServer.setDelegate(this, this);
		}
		super.onResume();
	}
	@Override
	public void onClick(View _v) {
		if(_v==mRqqBtn){
			showDialog(DIALOG_DATE_RQQ_ID);
		} else if(_v==mRqzBtn){
			showDialog(DIALOG_DATE_RQZ_ID);
		} else if(_v==mConfirmBtn){
			// Dates are sent as eight digits: day 5 of the third month becomes MM 03 and dd 05
			// after the four year digits.
			SimpleDateFormat _sdf = new SimpleDateFormat("yyyyMMdd");
			String _rqq = _sdf.format(mRqqCalendar.getTime());
			String _rqz = _sdf.format(mRqzCalendar.getTime());
			if(mFpbYjzfCxServer==null){
				mFpbYjzfCxServer = new FpbYjzfCxServer();
				mFpbYjzfCxServer.setDelegate(this, this);
			}
			mFpbYjzfCxServer.yjRqq = _rqq;
			mFpbYjzfCxServer.yjRqz = _rqz;
			// Every new query asks for page 1; the list screen rewrites fyh when paging.
			mFpbYjzfCxServer.fyh = "1";
			
			mFpbYjzfCxServer.doAsyncLoader(1);
			
		}
	}
	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess,
			String _failMessage) {
		if(!_isSuccess){
			super.showToastFail(_failMessage);
		} else{
			// Only this screen's query server leads to the list, which reads results from the
			// static field rather than from the intent.
			if(mFpbYjzfCxServer==_server){
				FpyjYjzf_2_CxLbActivity.static_FpbYjzfCxServer = mFpbYjzfCxServer;
				Intent intent = new Intent(this,FpyjYjzf_2_CxLbActivity.class);
				super.startActivity(intent);
			}
		}
	}
	@Override
	protected void onPrepareDialog(int _id, Dialog _dialog) {
		super.onPrepareDialog(_id, _dialog);
		// A dialog is built once by onCreateDialog and reused, so here the picker is reset to the
		// Calendar's current value each time it is shown.
		if(_id==DIALOG_DATE_RQQ_ID){
			int _year = mRqqCalendar.get(Calendar.YEAR);
			int _month = mRqqCalendar.get(Calendar.MONTH);
			int _day = mRqqCalendar.get(Calendar.DAY_OF_MONTH);
			((DatePickerDialog)_dialog).updateDate(_year,_month,_day);
		} else if(_id==DIALOG_DATE_RQZ_ID){
			int _year = mRqzCalendar.get(Calendar.YEAR);
			int _month = mRqzCalendar.get(Calendar.MONTH);
			int _day = mRqzCalendar.get(Calendar.DAY_OF_MONTH);
			((DatePickerDialog)_dialog).updateDate(_year,_month,_day);
		}
	}
	@Override
	public Dialog onCreateDialog(int _id) {
		// The date pickers are built only when the superclass supplies no dialog for this id.
		Dialog _dialog = super.onCreateDialog(_id);
		if(_dialog==null){
			if(_id==DIALOG_DATE_RQQ_ID){
				int _year = mRqqCalendar.get(Calendar.YEAR);
				int _month = mRqqCalendar.get(Calendar.MONTH);
				int _day = mRqqCalendar.get(Calendar.DAY_OF_MONTH);
				
				_dialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener(){
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Writing the choice back lets the confirm click and later openings of the
						// picker use it.
						mRqqCalendar.set(year, monthOfYear, dayOfMonth);
						mRqqBtn.setText(mSdf.format(mRqqCalendar.getTime()));
					}
					
				},_year,_month,_day);
			} else if(_id==DIALOG_DATE_RQZ_ID){
				int _year = mRqzCalendar.get(Calendar.YEAR);
				int _month = mRqzCalendar.get(Calendar.MONTH);
				int _day = mRqzCalendar.get(Calendar.DAY_OF_MONTH);
				
				_dialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener(){
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mRqzCalendar.set(year, monthOfYear, dayOfMonth);
						mRqzBtn.setText(mSdf.format(mRqzCalendar.getTime()));
					}
					
				},_year,_month,_day);
			}
		}
		return _dialog;
	}
}
