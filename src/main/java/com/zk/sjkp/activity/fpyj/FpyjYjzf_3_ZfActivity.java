/*
 * Shows one record's details from a static model set by the list screen, with a block of rows for
 * each detail entry, and offers printing and voiding. Header fields come from the logged-in
 * taxpayer data and from the model, with start and end values joined into single strings. Each
 * entry in yjmxArray adds three single-cell rows and a divider to the table. Printing and voiding
 * each use a server created on first use and given either the whole model or its cddxh; a
 * successful void shows the server's message, sets result 1 for the list screen and closes.
 */
package com.zk.sjkp.activity.fpyj;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.CddModel;
import com.zk.sjkp.server.FpbYjzfServer;
import com.zk.sjkp.server.PrintServer;
import com.zk.sjkp.server.SuperServer;

public class FpyjYjzf_3_ZfActivity extends SuperActivity implements View.OnClickListener,SuperServer.ServerDelegate {
	
	/**
	 * Set by the list screen before it starts this one; onCreate and both button actions read it.
	 */
	public static CddModel static_CddModel;
	private FpbYjzfServer mFpbYjzfServer;
	private TableLayout mTableLayout;
	private Button mPrintBtn,mZfBtn;
	private PrintServer mPrintServer;
	@Override
	protected void onDestroy() {
		// The static model is cleared so it does not outlive this screen. It is kept when the
		// system recreates the screen, whose new onCreate reads it again.
		if (isFinishing()) {
			static_CddModel = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(com.zk.pxt.android.R.layout.fpyj_yjzf);
		
		// Taxpayer name and number come from app-wide login data, and every other header field
		// comes from the model.
		super.findTextViewById(com.zk.pxt.android.R.id.qymc,app.loginReturn.nsrmc);
		super.findTextViewById(com.zk.pxt.android.R.id.nsrsbh,app.loginReturn.nsrsbh);
		super.findTextViewById(com.zk.pxt.android.R.id.fpzlmc,static_CddModel.fpzlmc);
		super.findTextViewById(com.zk.pxt.android.R.id.fpdm,static_CddModel.fpdm);
		// Ranges are shown as start-end, so an fphmq of 00000001 and an fphmz of 00000050 display
		// as 00000001-00000050.
		super.findTextViewById(com.zk.pxt.android.R.id.fphmqz,new StringBuilder().append(static_CddModel.fphmq).append("-").append(static_CddModel.fphmz).toString());
		super.findTextViewById(com.zk.pxt.android.R.id.kprqqz,new StringBuilder().append(static_CddModel.kprqq).append("至").append(static_CddModel.kprqz).toString());
		super.findTextViewById(com.zk.pxt.android.R.id.zfs,static_CddModel.zfs);
		super.findTextViewById(com.zk.pxt.android.R.id.zje,static_CddModel.zje);
		super.findTextViewById(com.zk.pxt.android.R.id.zse,static_CddModel.zse);
		super.findTextViewById(com.zk.pxt.android.R.id.zffp,static_CddModel.zffp);
		super.findTextViewById(com.zk.pxt.android.R.id.hzfp,static_CddModel.hzfp);
		super.findTextViewById(com.zk.pxt.android.R.id.zffpqzh,new StringBuilder().append(static_CddModel.kbzffp_fphmq).append("-").append(static_CddModel.kbzffp_fphmz).toString());
		super.findTextViewById(com.zk.pxt.android.R.id.zfyy,static_CddModel.kbzffp_zfyy);
		
		mZfBtn = (Button)super.findViewById(com.zk.pxt.android.R.id.confirm);
		mZfBtn.setOnClickListener(this);
		super.setOnTouch(mZfBtn,com.zk.pxt.android.R.drawable.zuof,com.zk.pxt.android.R.drawable.zuof_clicked,com.zk.pxt.android.R.id.confirm_bg);
		
		mPrintBtn = (Button)super.findViewById(com.zk.pxt.android.R.id.dy);
		mPrintBtn.setOnClickListener(this);
		super.setOnTouch(mPrintBtn,com.zk.pxt.android.R.drawable.dy,com.zk.pxt.android.R.drawable.dy_clicked,com.zk.pxt.android.R.id.dy_bg);
		
		mTableLayout = (TableLayout)super.findViewById(com.zk.pxt.android.R.id.fpYjMxTableLayout);
		ViewGroup.LayoutParams _params = null;
		TableRow.LayoutParams _params_1 = null;
		TableRow.LayoutParams _params_2 = null;
		TableRow.LayoutParams _params_3 = null;
		// Shared styling for every generated cell: setTextSize(int) is read as sp, and the colour
		// is an opaque ARGB value.
		int _textSize = 14;
		int _intColor = 0xff596580;
		for(CddModel.FpyjMxModel _mx : static_CddModel.yjmxArray){
			TableRow _row_1 = new TableRow(this);
			TextView _kprqqzTV = new TextView(this);
			_kprqqzTV.setText("开票日期起止:"+_mx.kprqq+"至"+_mx.kprqz);
			_kprqqzTV.setTextSize(_textSize);
			_kprqqzTV.setTextColor(_intColor);
			// Column index 0 with MATCH_PARENT width and weight 1 makes the single text view fill
			// its row.
			_params_1 = new TableRow.LayoutParams(0);
			_params_1.width = TableRow.LayoutParams.MATCH_PARENT;
			_params_1.weight = 1;
			_row_1.addView(_kprqqzTV,_params_1);
			mTableLayout.addView(_row_1,new TableLayout.LayoutParams());
			
			TableRow _row_2 = new TableRow(this);
			TextView _fphmqzTV = new TextView(this);
			_fphmqzTV.setText("发票号码起止:"+_mx.fphmq+"-"+_mx.fphmz);
			_fphmqzTV.setTextSize(_textSize);
			_fphmqzTV.setTextColor(_intColor);
			_params_2 = new TableRow.LayoutParams(0);
			_params_2.width = TableRow.LayoutParams.MATCH_PARENT;
			_params_2.weight = 1;
			_row_2.addView(_fphmqzTV,_params_2);
			mTableLayout.addView(_row_2,new TableLayout.LayoutParams());
			
			TableRow _row_3 = new TableRow(this);
			TextView _fsJeSeTV = new TextView(this);
			_fsJeSeTV.setText("份数:"+_mx.fs+" 金额:"+_mx.je+" 税额:"+_mx.se);
			_fsJeSeTV.setTextSize(_textSize);
			_fsJeSeTV.setTextColor(_intColor);
			_params_3 = new TableRow.LayoutParams(0);
			_params_3.width = TableRow.LayoutParams.MATCH_PARENT;
			_params_3.weight = 1;
			_row_3.addView(_fsJeSeTV,_params_3);
			mTableLayout.addView(_row_3,new TableLayout.LayoutParams());
			
			View _line = new View(this);
			// The divider spans the full width and is 3 raw pixels tall, not dp.
			_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,3);
			_line.setLayoutParams(_params);
			_line.setBackgroundResource(R.drawable.blue_line);
			mTableLayout.addView(_line);
		}
		
	}
	@Override
	public void onClick(View _v) {
		if(mPrintBtn==_v){
			if(mPrintServer==null){
				mPrintServer = new PrintServer();
				mPrintServer.setDelegate(this, this);
			}
			// The print server receives the whole model, while voiding needs only the model's
			// cddxh.
			mPrintServer.cddModel = static_CddModel;
			mPrintServer.doAsyncLoader(1);
		} else if(mZfBtn==_v){
			if(mFpbYjzfServer==null){
				mFpbYjzfServer = new FpbYjzfServer();
				mFpbYjzfServer.setDelegate(this, this);
			}
			mFpbYjzfServer.cddxh = static_CddModel.cddxh;
			mFpbYjzfServer.doAsyncLoader(1);
		}
	}
	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess,
			String _failMessage) {
		if(_server==mFpbYjzfServer){
			if(!_isSuccess){
				super.showToastFail(_failMessage);
			} else{
				super.showToastSuccess(mFpbYjzfServer.returnState.returnMessage);
				// Result code 1 is the value the list screen checks before reloading its page.
				super.setResult(1);
				super.finish();
			}
		} else if(mPrintServer == _server){
			super.showToastSuccess(_failMessage);
		}
	}
}
