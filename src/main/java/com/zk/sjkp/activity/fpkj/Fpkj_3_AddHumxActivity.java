/*
 * Collects one goods line (name, quantity, unit price, amount) and returns it to the screen that
 * started it. Amount and price are kept consistent as fields lose focus: amount = quantity ×
 * price, or price = amount / quantity when the amount is edited. Picking a stored name fills the
 * name and price. Saving checks that all four fields are filled, recomputes the amount, stores the
 * line in HwmxNcpDB, puts it in the shared map under "HwmxModel" and finishes with RESULT_OK.
 */
package com.zk.sjkp.activity.fpkj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.db.HwmxNcpDB;
import com.zk.sjkp.model.HwmxModel;

import java.text.DecimalFormat;

public class Fpkj_3_AddHumxActivity extends SuperActivity implements View.OnClickListener, View.OnFocusChangeListener,
		WypDialog.WypDialogDelegate {

	EditText hwmcET;

	EditText slET;

	EditText djET;

	EditText jeET;

	/**
	 * Stored goods names; the picker dialog's chosen index is looked up here.
	 */
	private String[] mHwmcArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fpkj_add_hwmx);

		Button fpmx_save = (Button) findViewById(R.id.fpmx_save);
		fpmx_save.setOnClickListener(this);
		super.setOnTouch(fpmx_save, R.drawable.bc, R.drawable.bc_clicked, R.id.fpmx_save_bg);

		hwmcET = (EditText) findViewById(R.id.fpmx_name);
		slET = (EditText) findViewById(R.id.fpmx_num);
		slET.setOnFocusChangeListener(this);
		djET = (EditText) findViewById(R.id.fpmx_price);
		djET.setOnFocusChangeListener(this);
		jeET = (EditText) findViewById(R.id.fpmx_total);
		jeET.setOnFocusChangeListener(this);
		
		mHwmcArray = HwmxNcpDB.select();
		Button selectButton = (Button) findViewById(R.id.selhwmc);
		// The picker only works when stored names exist; otherwise the button gets no listener.
		if (mHwmcArray.length > 0) {
			selectButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					WypDialog.showItemDailog( Fpkj_3_AddHumxActivity.this, 0, "选择付款方名称", 
							Fpkj_3_AddHumxActivity.this.mHwmcArray, 
							Fpkj_3_AddHumxActivity.this);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		String msg = "";
		// The first empty field in the order name, quantity, price, amount decides the message.
		if ("".equals(hwmcET.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.pm_null);
		} else if ("".equals(slET.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.sl_null);
		} else if ("".equals(djET.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.dj_null);
		} else if ("".equals(jeET.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.je_null);
		}

		if (!"".equals(msg)) {
			super.showToastFail(msg);
		} else {
			// 判断是否输入的数字
			try {
				float num = Float.parseFloat(slET.getText().toString());
				float price = Float.parseFloat(djET.getText().toString());
				// Any typed amount is replaced at save by quantity × price, e.g. 3 × 2.5 gives
				// "7.50".
				float je = num * price;
				DecimalFormat df = new DecimalFormat("#0.00");
				jeET.setText(df.format(je));
			} catch (Exception e) {
				super.showToastFail(R.string.fpkj_fpmx_enter_exception);
				return;
			}

			HwmxModel hwmx = new HwmxModel();
			hwmx.hwmc  = hwmcET.getText().toString().trim();
			hwmx.sl = slET.getText().toString().trim();
			hwmx.dj = djET.getText().toString().trim();
			hwmx.je = jeET.getText().toString().trim();
			HwmxNcpDB.add(hwmx);
			Intent intent = new Intent();
			// The line travels through the shared map; the returned intent carries no extras.
			ZkApplication.INTENT_VALUE.remove("HwmxModel");
			ZkApplication.INTENT_VALUE.put("HwmxModel", hwmx);
			setResult(RESULT_OK, intent);
			finish();

		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			switch (v.getId()) {
			// On leaving the amount field it is rounded to 2 decimals, reparsed, and price =
			// amount / quantity, e.g. 10 / 4 gives "2.5"; any parse failure resets the amount to
			// "0".
			case R.id.fpmx_total:
				try {
					float je = Float.parseFloat(jeET.getText().toString());
					DecimalFormat df = new DecimalFormat("#0.00");
					jeET.setText(df.format(je));
					je = Float.parseFloat(jeET.getText().toString());
					float num = Float.parseFloat(slET.getText().toString());
					float price = je / num;
					djET.setText(String.valueOf(price));
				} catch (Exception e) {
					jeET.setText("0");
				}
				break;

			case R.id.fpmx_price:
			// On leaving quantity or price the amount is recomputed; if that fails, quantity is
			// reset to "1" only when quantity itself does not parse.
			case R.id.fpmx_num:

				try {
					float num = Float.parseFloat(slET.getText().toString());
					float price = Float.parseFloat(djET.getText().toString());
					float je = num * price;
					DecimalFormat df = new DecimalFormat("#0.00");
					jeET.setText(df.format(je));
				} catch (Exception e) {
					// If the quantity cannot be parsed, it falls back to "1".
					try {
						Float.parseFloat(slET.getText().toString());
					} catch (Exception e2) {
						slET.setText("1");
					}
				}

				break;

			default:
				break;
			}
		} else {
			// Gaining focus selects all text, so typing replaces the old value.
			if(v instanceof EditText){
				EditText et = (EditText)v;
				et.selectAll();
			}
		}

	}

	@Override
	public void onPositiveClicked(int id, int which) {
		if(id == 0){
			// Only name and price are filled from the stored line; the amount is recomputed when
			// quantity parses and left as is otherwise.
			HwmxModel h = HwmxNcpDB.select(mHwmcArray[which]);
			if(h!=null){
				hwmcET.setText(h.hwmc);
				djET.setText(h.dj);
				try {
					float num = Float.parseFloat(slET.getText().toString());
					float price = Float.parseFloat(djET.getText().toString());
					float je = num * price;
					DecimalFormat df = new DecimalFormat("#0.00");
					jeET.setText(df.format(je));
				} catch (Exception e) {
				}
			}
		}
	}

}
