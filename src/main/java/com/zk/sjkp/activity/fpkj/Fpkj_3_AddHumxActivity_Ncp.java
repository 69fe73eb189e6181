/*
 * Lets the user pick a produce item from a shared list, fill in unit, quantity, price and amount,
 * and returns the entry as an HwmxModel to the calling screen. Picking an item fills grade, unit
 * and price from that item's map. Leaving the quantity field recomputes the amount as quantity
 * times price, and leaving the amount field recomputes the price as amount divided by quantity.
 * Saving validates the fields and recomputes the amount once more. It then places the model in
 * ZkApplication.INTENT_VALUE under "HwmxModel" rather than in the result intent, so the caller
 * must read it from there.
 */
package com.zk.sjkp.activity.fpkj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.HwmxModel;
import com.zk.sjkp.server.NcpHwxxServer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Fpkj_3_AddHumxActivity_Ncp extends SuperActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener{

	private ArrayList<HashMap<String, String>> mHwmcArray;
	private Spinner hwmcSpinner;
	private TextView dengjTV;
	private EditText danwET;
	private EditText slET;
	private EditText djET;
	private EditText jeET;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		super.setContentView(R.layout.fpkj_add_hwmx_ncp); 
		
		Button fpmx_save = (Button)super.findViewById(R.id.fpmx_save);
		fpmx_save.setOnClickListener(this);
		
		super.setOnTouch(fpmx_save, R.drawable.bc, R.drawable.bc_clicked, R.id.fpmx_save_bg);
		
		mHwmcArray = NcpHwxxServer.staticNcpHwxxServer.ncpHwxxArray;
		
		hwmcSpinner	= (Spinner)super.findViewById(R.id.sp_hwmc);
		dengjTV 	= (TextView)super.findViewById(R.id.tv_dengj);
		danwET 		= (EditText)super.findViewById(R.id.et_dw);
		slET 		= (EditText)super.findViewById(R.id.et_sl);
		slET.setOnFocusChangeListener(this);
		djET 		= (EditText)super.findViewById(R.id.et_dj);
		jeET 		= (EditText)super.findViewById(R.id.et_je);
		jeET.setOnFocusChangeListener(this);
		
		// Labels keep the list order, so the selected spinner position is also the index into
		// mHwmcArray.
		String [] hwmcArray = new String[mHwmcArray.size()];
		for (int i=0; i<mHwmcArray.size(); i++) {
			hwmcArray[i] = mHwmcArray.get(i).get("hwmc");
		}
		
		ArrayAdapter<String> _hwmcAdapter = new ArrayAdapter<String>(this, 
		android.R.layout.simple_spinner_item, hwmcArray);
		_hwmcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		hwmcSpinner.setAdapter(_hwmcAdapter);
		
		hwmcSpinner.setOnItemSelectedListener(this);
		// For a non-empty list the first item is selected, and the selection callback fills grade,
		// unit and price before any input.
		hwmcSpinner.setSelection(0);
	}

	@Override
	public void onClick(View v) {
		
		String msg = "";
		
		// The first blank field among unit, quantity and amount decides the toast; price is not
		// checked here but must parse below.
		if("".equals(danwET.getText().toString().trim())) {
			msg = "单位不能为空";
		}else if ("".equals(slET.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.sl_null);
		} else if ("".equals(jeET.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.je_null);
		}
		
		if (!"".equals(msg)) {
			super.showToastFail(msg);
		}else {
			
			try {
				
				// The amount is recomputed and rounded to two decimals, e.g. quantity 3 and price
				// 2.5 give "7.50"; an unparsable quantity or price shows the input-error toast and
				// nothing is returned.
				float num = Float.parseFloat(slET.getText().toString());
	            float price = Float.parseFloat(djET.getText().toString());
	            float je = num * price;
	            DecimalFormat df = new DecimalFormat("#0.00");
	            jeET.setText(df.format(je));
				
			} catch (Exception e) {
				
				super.showToastFail(R.string.fpkj_fpmx_enter_exception);
				
				return;
			}
			
			HashMap<String, String> _map = mHwmcArray.get(hwmcSpinner.getSelectedItemPosition());
			
			HwmxModel _hwmx = new HwmxModel();
			_hwmx.hwmc	 = _map.get("hwmc");
			_hwmx.dengj = _map.get("dengj");
			_hwmx.danw 	= danwET.getText().toString().trim();
			_hwmx.sl	= slET.getText().toString().trim();
			// The stored price is the price field, which the amount-field focus handler may
			// have changed, so that it matches the amount computed above.
			_hwmx.dj	= djET.getText().toString().trim();
			_hwmx.je	= jeET.getText().toString().trim();
			 
			Intent intent = new Intent();
			// Remove then put replaces any model left from an earlier entry; the result intent
			// itself carries no data.
			ZkApplication.INTENT_VALUE.remove("HwmxModel");
			ZkApplication.INTENT_VALUE.put("HwmxModel", _hwmx);
			
			setResult(Activity.RESULT_OK, intent);
			finish();
			
		}
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// Losing focus recalculates the amount or price; gaining focus selects all the text, so
		// typing replaces the old value.
		if (!hasFocus) {
			switch(v.getId()) {
				case R.id.et_sl:
				case R.id.et_dj: {
					
					try {
						// Example: quantity "2" and price "4.5" give "9.00". A blank price fails
						// the parse and leaves the amount unchanged.
						float num = Float.parseFloat(slET.getText().toString());
			            float price = Float.parseFloat(djET.getText().toString());
			            float je = num * price;
			            DecimalFormat df = new DecimalFormat("#0.00");
			            jeET.setText(df.format(je));
					} catch (Exception e) {
						
						// An unparsable quantity is reset to "1", so the next recalculation
						// has a usable quantity.
						try {
							Float.parseFloat(slET.getText().toString());
						} catch (Exception e2) {
							slET.setText("1");
						}
					}
					break;
				}
				case R.id.et_je:{
					
					try {
						// The amount is normalised to two decimals and re-read, so the price
						// follows the shown value: "10" becomes "10.00", and with quantity 3 the
						// price field shows 3.3333333, unrounded.
						float je = Float.parseFloat(jeET.getText().toString());
						
						//金额统一保留两位小数
						DecimalFormat df = new DecimalFormat("#0.00");
						jeET.setText(df.format(je));
							
						je = Float.parseFloat(jeET.getText().toString());
						float num = Float.parseFloat(slET.getText().toString());
						float price = je / num;
						
						djET.setText(String.valueOf(price));
						
					} catch (Exception e) {

						// A parse failure of either the amount or the quantity resets the amount
						// to "0".
						jeET.setText("0");
					}
					break;
				}
			}
		}
		else 
		{
			if (v instanceof EditText) 
			{
			      EditText et = (EditText) v;
			      et.selectAll();
			}
		}
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		// Grade, unit and price come from the chosen entry's "dengj", "dangw" and "dj" values;
		// unit and price stay editable afterwards.
		HashMap<String, String> _map = mHwmcArray.get(position);
		
		dengjTV.setText(_map.get("dengj"));
		danwET.setText(_map.get("dangw"));
		djET.setText(_map.get("dj"));
		
		
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	
}
