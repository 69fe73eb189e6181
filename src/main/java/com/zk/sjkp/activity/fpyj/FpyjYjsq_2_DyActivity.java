/*
 * Fills a receipt screen for an accepted check application. Header fields come from the login data
 * and the shared receipt model, and each detail entry adds its own rows to a table. The button
 * sends the same model to PrintServer, whose completion message is shown as a toast.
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
import com.zk.sjkp.server.PrintServer;
import com.zk.sjkp.server.SuperServer;

/**
 * Shows the check receipt from static_CddModel, which the list screen sets before starting this
 * one; it is cleared in onDestroy once the screen finishes.
 */
public class FpyjYjsq_2_DyActivity extends SuperActivity implements View.OnClickListener,SuperServer.ServerDelegate
{
	/**
	 * Must be non-null when onCreate runs, since its fields are read directly there and again in
	 * onClick.
	 */
	public static CddModel static_CddModel;
	
	public Button mConfirmBtn;
	private TableLayout mTableLayout;
	private PrintServer mPrintServer;
	@Override
	protected void onDestroy()
	{
		// isFinishing is false when the activity is destroyed for recreation, such as on rotation,
		// so the model survives for the new instance.
		if (isFinishing()) {
			static_CddModel = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		super.setContentView(R.layout.fpyj_sq_success_dy);
		
		// Company name and taxpayer number come from the login result held by app, the rest from
		// the receipt model; number ranges are joined as "start-end" and date ranges with "至".
		super.findTextViewById(R.id.qymc,		app.loginReturn.nsrmc);
		super.findTextViewById(R.id.nsrsbh,		app.loginReturn.nsrsbh);
		super.findTextViewById(R.id.fpzlmc,		static_CddModel.fpzlmc);
		super.findTextViewById(R.id.fpdm,		static_CddModel.fpdm);
		super.findTextViewById(R.id.fphmqz,		new StringBuilder().append(static_CddModel.fphmq).append("-").append(static_CddModel.fphmz).toString());
		super.findTextViewById(R.id.kprqqz,		new StringBuilder().append(static_CddModel.kprqq).append("至").append(static_CddModel.kprqz).toString());
		super.findTextViewById(R.id.zfs,		static_CddModel.zfs);
		super.findTextViewById(R.id.zje,		static_CddModel.zje);
		super.findTextViewById(R.id.zse,		static_CddModel.zse);
		super.findTextViewById(R.id.zffp,		static_CddModel.zffp);
		super.findTextViewById(R.id.hzfp,		static_CddModel.hzfp);
		super.findTextViewById(R.id.zffpqzh,	new StringBuilder().append(static_CddModel.kbzffp_fphmq).append("-").append(static_CddModel.kbzffp_fphmz).toString());
		super.findTextViewById(R.id.zfyy,		static_CddModel.kbzffp_zfyy);
		
		mConfirmBtn = (Button)super.findViewById(R.id.confirm);
		mConfirmBtn.setOnClickListener(this);
		super.setOnTouch(mConfirmBtn, R.drawable.dy, R.drawable.dy_clicked, R.id.ok_bg);
		
		mTableLayout = (TableLayout)super.findViewById(R.id.fpYjMxTableLayout);
		
		// One text size and a fixed ARGB colour shared by every generated detail row.
		final int _textSize = 14;
		final int _intColor = 0xff596580;
		// Each detail entry adds four children: three single-cell rows with the date range, the
		// number range and count/amount/tax, then a 3-pixel blue separator; an empty yjmxArray
		// leaves only the header fields.
		for(CddModel.FpyjMxModel _mx : static_CddModel.yjmxArray)
		{
			TableRow       _row_1     = new TableRow(this); 
			TextView 	   _kprqqzTV  = new TextView(this);
			_kprqqzTV.setText("开票日期起止:"+_mx.kprqq + "至" + _mx.kprqz);
			_kprqqzTV.setTextSize(_textSize);
			_kprqqzTV.setTextColor(_intColor);
			
			// Width FILL_PARENT with weight 1 lets the single cell take the whole row width.
			TableRow.LayoutParams   _params_1  = new TableRow.LayoutParams(0);
			_params_1.width = ViewGroup.LayoutParams.FILL_PARENT; 
			_params_1.weight = 1.0f;
			_row_1.addView(_kprqqzTV, _params_1);
			mTableLayout.addView(_row_1, new TableLayout.LayoutParams());
			
			
			TableRow       _row_2     = new TableRow(this); 
			TextView 	   _fphmqzTV  = new TextView(this);
			_fphmqzTV.setText("发票号码起止:"+_mx.fphmq +"-"+ _mx.fphmz);
			_fphmqzTV.setTextSize(_textSize);
			_fphmqzTV.setTextColor(_intColor);
			
			TableRow.LayoutParams   _params_2  = new TableRow.LayoutParams(0);
			_params_2.width = ViewGroup.LayoutParams.FILL_PARENT; 
			_params_2.weight = 1.0f;
			_row_2.addView(_fphmqzTV, _params_2);
			mTableLayout.addView(_row_2, new TableLayout.LayoutParams());
			
			
			TableRow       _row_3     = new TableRow(this); 
			TextView 	   _fsJeSeTV  = new TextView(this);
			_fsJeSeTV.setText("份数:"+_mx.fs +" 金额:"+ _mx.je + " 税额:"+_mx.se);
			_fsJeSeTV.setTextSize(_textSize);
			_fsJeSeTV.setTextColor(_intColor);
			
			TableRow.LayoutParams   _params_3  = new TableRow.LayoutParams(0);
			_params_3.width = ViewGroup.LayoutParams.FILL_PARENT; 
			_params_3.weight = 1.0f;
			_row_3.addView(_fsJeSeTV, _params_3);
			mTableLayout.addView(_row_3, new TableLayout.LayoutParams());
			
			View view = new View(this);
			ViewGroup.LayoutParams  _params_4 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 3);
			view.setLayoutParams(_params_4);
			view.setBackgroundResource(R.drawable.blue_line); // 设置背景
			mTableLayout.addView(view);
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		// The print server is created on the first tap and reused; each tap re-sends the current
		// model with message id 1.
		if(mPrintServer==null)
		{
			mPrintServer = new PrintServer();
			mPrintServer.setDelegate(this, this);
		}
		
		mPrintServer.cddModel = static_CddModel;
		mPrintServer.doAsyncLoader(1);
	}

	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage)
	{
		// Reacts only to the print server, showing its message in the success-style toast.
		if(mPrintServer==_server)
		{
			super.showToastSuccess(_failMessage);
		}
	}
	
}
