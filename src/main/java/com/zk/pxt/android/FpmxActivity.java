/*
 * Edits one line item in a form of six fields and hands it back to the calling activity. Quantity,
 * price and amount are kept consistent on focus loss: leaving quantity or price sets amount to
 * quantity times price, and leaving amount sets price to amount divided by quantity. A history of
 * saved items lives in SharedPreferences "pxt" as four "~"-joined strings under hwmc, hwdj, hwgg
 * and hwdw. These must stay index-aligned, because one picker index reads all four. Saving checks
 * for blanks, recomputes the amount, records the item through saveHwxx, then returns the fields as
 * extras with RESULT_OK.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FpmxActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener {

    public Handler handler = new Handler();
	
	EditText fpmx_name;
	EditText fpmx_gg;
	EditText fpmx_dw;
	EditText fpmx_num;
	EditText fpmx_price;
	EditText fpmx_total;
	
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.fpmx);
		
		final RelativeLayout fpmx_save_bg = (RelativeLayout) findViewById(R.id.fpmx_save_bg);
		final Button fpmx_save = (Button) findViewById(R.id.fpmx_save);
		fpmx_save.setOnClickListener(this);
		// Returning false leaves the event unconsumed. The press images swap on ACTION_DOWN and
		// revert on any other action, and the click still reaches onClick.
		fpmx_save.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					fpmx_save.setBackgroundResource(R.drawable.bc_clicked);
					fpmx_save_bg.setBackgroundResource(R.drawable.bottom_clicked);
				} else {
					fpmx_save.setBackgroundResource(R.drawable.bc);
					fpmx_save_bg.setBackgroundResource(R.drawable.bottom);
				}
				return false;
			}
		});
		
		fpmx_name = (EditText) findViewById(R.id.fpmx_name);
		fpmx_gg = (EditText) findViewById(R.id.fpmx_gg);
		fpmx_dw = (EditText) findViewById(R.id.fpmx_dw);
		fpmx_num = (EditText) findViewById(R.id.fpmx_num);
		// Only quantity, price and amount get the focus listener, and onFocusChange switches on
		// exactly these three ids.
		fpmx_num.setOnFocusChangeListener(this);
		fpmx_price = (EditText) findViewById(R.id.fpmx_price);
		fpmx_price.setOnFocusChangeListener(this);
		fpmx_total = (EditText) findViewById(R.id.fpmx_total);
		fpmx_total.setOnFocusChangeListener(this);
		
		final SharedPreferences sharedPreferences = getSharedPreferences("pxt",0);
		final String hwmc = sharedPreferences.getString("hwmc","");
		final String hwdj = sharedPreferences.getString("hwdj","");
		final String hwgg = sharedPreferences.getString("hwgg","");
		final String hwdw = sharedPreferences.getString("hwdw","");
		// With no saved names the picker button gets no listener here, so tapping it does nothing.
		if(!"".equals(hwmc)){
			// Names and prices split without a limit, which drops trailing empty entries, while
			// spec and unit use -1 to keep them: "a~b~" gives ["a","b"] the first way and
			// ["a","b",""] the second. This keeps blank spec or unit values in place, so their
			// positions line up with the names.
			final String[] hwmces = hwmc.split("~");
			final String[] hwdjes = hwdj.split("~");
			final String[] hwgges = hwgg.split("~", -1);
			final String[] hwdwes = hwdw.split("~", -1);
			Button selhwmc = (Button) findViewById(R.id.selhwmc);
			selhwmc.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					new AlertDialog.Builder(FpmxActivity.this).setTitle(R.string.fkfmc_select)
						.setItems(hwmces, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The chosen index reads the same position in all four arrays,
								// relying on saveHwxx keeping them aligned.
								fpmx_name.setText(hwmces[which]);
								fpmx_price.setText(hwdjes[which]);
								fpmx_gg.setText(hwgges[which]);
								fpmx_dw.setText(hwdwes[which]);
								// If quantity is blank or not a number the parse throws and the
								// amount is left as it was; with quantity "3" and price "2.5" it
								// becomes "7.50".
								try {
									float num = Float.parseFloat(fpmx_num.getText().toString());
									float price = Float.parseFloat(fpmx_price.getText().toString());
									float je = num * price;
									// The pattern forces at least one integer digit and exactly
									// two decimals, so 0.5 formats as "0.50".
									DecimalFormat df = new DecimalFormat("#0.00");
									
									fpmx_total.setText(df.format(je));
								} catch(Exception e){}
								dialog.dismiss();
							}
						}
					).setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}
					).show();
				}
			});
		}
	}
	
	public void showFp() {
		finish();
	}
	
	public void cancel(){
		finish();
	}

	public void onClick(View v) {
		String msg = "";

		// Checks run in field order, and only the first blank field's message is shown.
		if ("".equals(fpmx_name.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.pm_null);
		} else if ("".equals(fpmx_num.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.sl_null);
		} else if ("".equals(fpmx_price.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.dj_null);
		} else if ("".equals(fpmx_total.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.je_null);
		}
		// A blank field keeps the activity open with an alert, and nothing is saved or returned.
		if (!"".equals(msg)) {
			Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.fpmx_title).setMessage(msg)
			.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case AlertDialog.BUTTON_POSITIVE:
							dialog.cancel();
							break;
						}
					}
				}).create();
			dialog.show();
		} else {
			// The amount is recomputed from quantity and price before saving, so a typed amount
			// that disagrees is replaced: quantity 2, price 3 and amount 10 save as "6.00".
			try {
				float num = Float.parseFloat(fpmx_num.getText().toString());
				float price = Float.parseFloat(fpmx_price.getText().toString());
				float je = num * price;
				DecimalFormat df = new DecimalFormat("#0.00");
				
				fpmx_total.setText(df.format(je));
			} catch(Exception e){
				Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.fpmx_title).setMessage(R.string.fpkj_fpmx_enter_exception)
				.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case AlertDialog.BUTTON_POSITIVE:
								dialog.cancel();
								break;
							}
						}
					}).create();
				dialog.show();
				return;
			}
			
			// History is written only after every check and the recompute have succeeded.
			saveHwxx(
					fpmx_name.getText().toString(),
					fpmx_price.getText().toString(),
					fpmx_gg.getText().toString(),
					fpmx_dw.getText().toString()
				);
			
			// Each extra is read back from the fields, so "je" carries the amount just formatted
			// above.
			Intent intent = new Intent();
			intent.putExtra("pm",fpmx_name.getText().toString());
			intent.putExtra("sl",fpmx_num.getText().toString());
			intent.putExtra("dj",fpmx_price.getText().toString());
			intent.putExtra("gg",fpmx_gg.getText().toString());
			intent.putExtra("dw",fpmx_dw.getText().toString());
			intent.putExtra("je",fpmx_total.getText().toString());
			setResult(RESULT_OK,intent);
			
			finish();
		}
	}

	public void onFocusChange(View v, boolean hasFocus)
	{
	    // Losing focus recalculates; gaining focus selects all the text so that typing replaces
	    // the old value.
	    if(!hasFocus) {
	        switch (v.getId()) {
	        case R.id.fpmx_num:
	        // Both ids fall through to the same recompute of the amount.
	        case R.id.fpmx_price:
	            try {
					float num = Float.parseFloat(fpmx_num.getText().toString());
					float price = Float.parseFloat(fpmx_price.getText().toString());
					float je = num * price;
					DecimalFormat df = new DecimalFormat("#0.00");
					
					fpmx_total.setText(df.format(je));
				} catch(Exception e){
					// A non-numeric quantity resets quantity to "1". The amount is left
					// unchanged.
					try {
						// This second parse only tells which field failed; a bad price with a good
						// quantity changes nothing.
						Float.parseFloat(fpmx_num.getText().toString());
					} catch(Exception e2){
						fpmx_num.setText("1");
					}
				}
	            break;
	        case R.id.fpmx_total:
	        	try {
	        		// The amount is first rewritten to two decimals and parsed back, so the price
	        		// comes from the rounded figure: amount "10" with quantity "4" becomes "10.00"
	        		// and price "2.5".
	        		float je = Float.parseFloat(fpmx_total.getText().toString());
					DecimalFormat df = new DecimalFormat("#0.00");
					fpmx_total.setText(df.format(je));
					
					je = Float.parseFloat(fpmx_total.getText().toString());
					float num = Float.parseFloat(fpmx_num.getText().toString());
					float price = je / num; 
					// String.valueOf prints the float without the two-decimal pattern, so 10
					// divided by 3 shows as "3.3333333".
					fpmx_price.setText(String.valueOf(price));
				} catch(Exception e){
					// Any parse failure, whether of the amount or of the quantity, sets the amount
					// to "0".
					fpmx_total.setText("0");
				}
	        	break;
	        }
	    } else {
	        if(v instanceof EditText) {
	            EditText et = (EditText)v;
	            et.selectAll();
	        }
	    }
	}
	
	/**
	 * The four lists are updated together, keyed on the name. When the name is not already present,
	 * all four values are put at the front and each list is cut to maxsize (20) entries. When it is
	 * present, no list changes, so the lists stay index-aligned with each other. Any
	 * failure is swallowed and nothing is stored.
	 */
	private void saveHwxx(String shwmc, String shwdj, String shwgg, String shwdw){
		try {
			int maxsize = 20;
			final SharedPreferences sharedPreferences = getSharedPreferences("pxt",0);
			String hwmc = sharedPreferences.getString("hwmc","");
			String hwdj = sharedPreferences.getString("hwdj","");
			String hwgg = sharedPreferences.getString("hwgg","");
			String hwdw = sharedPreferences.getString("hwdw","");
			
			// An empty stored string splits to one empty entry, so the first save joins to the new
			// value plus a trailing "~", for example "A~".
			final String[] arrayhwmc = hwmc.split("~");
			final String[] arrayhwdj = hwdj.split("~");
			final String[] arrayhwgg = hwgg.split("~", -1);
			final String[] arrayhwdw = hwdw.split("~", -1);
			
			ArrayList<String> tempList = new ArrayList<String>();
			for(int i=0;i<arrayhwmc.length;i++){
				tempList.add(arrayhwmc[i]);
			}
			// The name alone decides, by exact case-sensitive match, and this one idx governs all
			// four lists below.
			int idx = tempList.indexOf(shwmc);
			if(idx<0){ //不存在,添加
				// Newest entries go first, so the picker lists the most recent item at the top.
				tempList.add(0,shwmc);
				int len = tempList.size();
				StringBuffer sbhwmc = new StringBuffer();
				// Both bounds cap the output at maxsize entries and drop the oldest: a 21-entry
				// list keeps its first 20.
				for(int i=0;i<len&&i<maxsize;i++){
					sbhwmc.append(tempList.get(i));
					// The separator goes only between entries.
					if(i<maxsize-1&&i<(tempList.size()-1))sbhwmc.append("~");
				}
				hwmc = sbhwmc.toString();
			}
			
			tempList.clear();
			for(int i=0;i<arrayhwdj.length;i++){
				tempList.add(arrayhwdj[i]);
			}
			// idx comes from the name list, not from this one, which is what keeps prices at the
			// same positions as names.
			if(idx<0){ //不存在,添加
				tempList.add(0,shwdj);
				int len = tempList.size();
				StringBuffer sbhwdj = new StringBuffer();
				for(int i=0;i<len&&i<maxsize;i++){
					sbhwdj.append(tempList.get(i));
					if(i<maxsize-1&&i<(tempList.size()-1))sbhwdj.append("~");
				}
				hwdj = sbhwdj.toString();
			}
			
			tempList.clear();
			for(int i=0;i<arrayhwgg.length;i++){
				tempList.add(arrayhwgg[i]);
			}
			if(idx<0){ //不存在,添加
				tempList.add(0,shwgg);
				int len = tempList.size();
				StringBuffer sbhwgg = new StringBuffer();
				for(int i=0;i<len&&i<maxsize;i++){
					sbhwgg.append(tempList.get(i));
					if(i<maxsize-1&&i<(tempList.size()-1))sbhwgg.append("~");
				}
				hwgg = sbhwgg.toString();
			}
			
			tempList.clear();
			for(int i=0;i<arrayhwdw.length;i++){
				tempList.add(arrayhwdw[i]);
			}
			if(idx<0){ //不存在,添加
				tempList.add(0,shwdw);
				int len = tempList.size();
				StringBuffer sbhwdw = new StringBuffer();
				for(int i=0;i<len&&i<maxsize;i++){
					sbhwdw.append(tempList.get(i));
					if(i<maxsize-1&&i<(tempList.size()-1))sbhwdw.append("~");
				}
				hwdw = sbhwdw.toString();
			}
			tempList.clear();
			
			// All four keys are written even when none changed; commit writes synchronously and
			// its result is not checked.
			SharedPreferences.Editor event = sharedPreferences.edit();
			event.putString("hwmc",hwmc);
			event.putString("hwdj",hwdj);
			event.putString("hwgg",hwgg);
			event.putString("hwdw",hwdw);
			event.commit();
		} catch(Exception e){
			
		}
	}
}
