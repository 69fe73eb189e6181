/*
 * Invoice query form. onCreate loads super_fpcx, shows title and titleImage, sets the start date
 * to the first of the current month and the end date to today, and fills a spinner with three
 * filter choices. Subclasses must assign title, titleImage and isNeedZfbz before calling
 * super.onCreate, because they are read there. Tapping a date button shows a DatePickerDialog
 * under managed-dialog id 2 or 3, and its callback writes back into the matching Calendar and
 * button label. Tapping query formats both dates as yyyyMMdd, reads the number and the filter, and
 * passes them to the abstract click.
 */
package com.zk.sjkp.activity.supers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.zk.pxt.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class SuperFpcxActivity extends SuperActivity implements
		View.OnClickListener {
	public String title;
	public int titleImage;
	/**
	 * When false, the row holding the filter spinner is hidden; the spinner stays at position 0,
	 * which sends an empty filter value.
	 */
	public boolean isNeedZfbz = true;

	private Button mRqqBtn;
	private Button mRqzBtn;
	private EditText mFphmET;
	private Spinner mZfbzSpinner;
	private Button mQuery;
	private LinearLayout mZfbzBg;

	/**
	 * Ids 2 and 3 differ from the base class's loading id 1, because onCreateDialog picks the
	 * dialog by id.
	 */
	private static final int DIALOG_DATE_RQQ_ID = 2;// 请求日期起
	private static final int DIALOG_DATE_RQZ_ID = 3;// 请求日期止

	/**
	 * Used only for button labels; the query builds its own yyyyMMdd format.
	 */
	private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy年 MM月 dd日");
	private Calendar mRqqCalendar;
	private Calendar mRqzCalendar;

	/**
	 * Parallel to mBzName by index: position 0 sends an empty string, position 1 sends "N" and
	 * position 2 sends "Y".
	 */
	private final String[] mBzValue = { "", "N", "Y" };
	private final String[] mBzName = { "全部", "正常票", "作废票" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.super_fpcx);

		// 设置顶部图标和标题
		super.findImageViewById(R.id.img_title, titleImage);
		super.findTextViewById(R.id.tv_title, this.title);

		// 请求日期起
		this.mRqqBtn = (Button) super.findViewById(R.id.rqq);
		this.mRqqCalendar = Calendar.getInstance();
		// Only the day is changed, so the start date keeps the current month and time of day. For
		// example, on the 17th the label shows the 1st of the same month.
		this.mRqqCalendar.set(Calendar.DAY_OF_MONTH, 1);
		this.mRqqBtn.setText(mSdf.format(this.mRqqCalendar.getTime()));
		this.mRqqBtn.setOnClickListener(this);
		// 请求日期止
		this.mRqzBtn = (Button) super.findViewById(R.id.rqz);
		this.mRqzCalendar = Calendar.getInstance();
		this.mRqzBtn.setText(mSdf.format(this.mRqzCalendar.getTime()));
		this.mRqzBtn.setOnClickListener(this);
		// 发票号码
		this.mFphmET = (EditText) super.findViewById(R.id.fphm);
		// 作废标志
		this.mZfbzSpinner = (Spinner) super.findViewById(R.id.zfbz);
		this.mQuery = (Button) super.findViewById(R.id.fpcx_query);
		this.mZfbzBg = (LinearLayout) super.findViewById(R.id.zfbz_bg);

		ArrayAdapter<String> _adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < this.mBzName.length; i++) {
			_adapter.add(this.mBzName[i]);
		}
		this.mZfbzSpinner.setAdapter(_adapter);
		if (!this.isNeedZfbz){
			this.mZfbzBg.setVisibility(View.GONE);
		}

		// setOnTouch returns false from its listener, so this click listener still fires after the
		// pressed-state effect.
		this.mQuery.setOnClickListener(this);
		/* 添加按下弹起事件 */
		super.setOnTouch(this.mQuery, R.drawable.cc, R.drawable.cx_clicked,
				R.id.fpcx_query_bg);

	}

	/**
	 * 界面处理完毕！ click 调用
	 * 
	 * @param _rqq
	 *            请求日期起
	 * @param _rqz
	 *            请求日期止
	 * @param _zfbz
	 *            作废标志
	 * @param _fphm
	 *            发票号码
	 */
	protected abstract void click(String _rqq, String _rqz, String _fphm,
			String _zfbz);

	@Override
	public void onClick(View _v) {
		if (_v == this.mRqqBtn) {
			super.showDialog(DIALOG_DATE_RQQ_ID);
		} else if (_v == this.mRqzBtn) {
			super.showDialog(DIALOG_DATE_RQZ_ID);
		} else if (_v == this.mQuery) {
			// The same day shown as yyyy年 MM月 dd日 on a button is sent as eight digits yyyyMMdd.
			SimpleDateFormat _sdf = new SimpleDateFormat("yyyyMMdd");
			String _rqq = _sdf.format(this.mRqqCalendar.getTime());
			String _rqz = _sdf.format(this.mRqzCalendar.getTime());
			String _fphm = this.mFphmET.getText().toString().trim();
			// The selected position indexes mBzValue directly, which depends on the adapter
			// holding exactly the mBzName entries in the same order.
			String _zfbz = mBzValue[this.mZfbzSpinner
					.getSelectedItemPosition()];
			// Arguments go in the declared order: start date, end date, trimmed number (possibly
			// empty), then filter value.
			this.click(_rqq, _rqz, _fphm, _zfbz);
		}
	}

	@Override
	public Dialog onCreateDialog(int _id) {
		// The base class returns the loading dialog for id 1 and null otherwise. Only on null are
		// the date ids tried, and any other id still returns null.
		Dialog _dialog = super.onCreateDialog(_id);
		if (_dialog == null) {
			if (_id == DIALOG_DATE_RQQ_ID) {
				// These values only seed the picker the first time it is created. Managed dialogs
				// are reused, so later showings are synced in onPrepareDialog.
				int _year = this.mRqqCalendar.get(Calendar.YEAR);
				int _month = this.mRqqCalendar.get(Calendar.MONTH);
				int _day = this.mRqqCalendar.get(Calendar.DAY_OF_MONTH);
				_dialog = new DatePickerDialog(this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The picker's month is zero-based, like Calendar's, so it is
								// stored unchanged; the time-of-day fields stay as they were.
								SuperFpcxActivity.this.mRqqCalendar.set(year,
										monthOfYear, dayOfMonth);
								SuperFpcxActivity.this.mRqqBtn
										.setText(SuperFpcxActivity.this.mSdf
												.format(SuperFpcxActivity.this.mRqqCalendar
														.getTime()));
							}
						}, _year, _month, _day);
			} else if (_id == DIALOG_DATE_RQZ_ID) {
				int _year = this.mRqzCalendar.get(Calendar.YEAR);
				int _month = this.mRqzCalendar.get(Calendar.MONTH);
				int _day = this.mRqzCalendar.get(Calendar.DAY_OF_MONTH);
				_dialog = new DatePickerDialog(this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								SuperFpcxActivity.this.mRqzCalendar.set(year,
										monthOfYear, dayOfMonth);
								SuperFpcxActivity.this.mRqzBtn
										.setText(SuperFpcxActivity.this.mSdf
												.format(SuperFpcxActivity.this.mRqzCalendar
														.getTime()));
							}
						}, _year, _month, _day);
			}
		}
		return _dialog;
	}

	@Override
	protected void onPrepareDialog(int _id, Dialog _dialog) {
		// The base class still sets the loading message when the id is 1.
		super.onPrepareDialog(_id, _dialog);
		// Resets the reused picker to the calendar's current value each time it is shown.
		if (_id == DIALOG_DATE_RQQ_ID) {
			int _year = this.mRqqCalendar.get(Calendar.YEAR);
			int _month = this.mRqqCalendar.get(Calendar.MONTH);
			int _day = this.mRqqCalendar.get(Calendar.DAY_OF_MONTH);
			((DatePickerDialog) _dialog).updateDate(_year, _month, _day);
		} else if (_id == DIALOG_DATE_RQZ_ID) {
			int _year = this.mRqzCalendar.get(Calendar.YEAR);
			int _month = this.mRqzCalendar.get(Calendar.MONTH);
			int _day = this.mRqzCalendar.get(Calendar.DAY_OF_MONTH);
			((DatePickerDialog) _dialog).updateDate(_year, _month, _day);
		}
	}

}
