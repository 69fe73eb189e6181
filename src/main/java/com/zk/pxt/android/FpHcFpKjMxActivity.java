/*
 * Edits one invoice line item (name, quantity, unit price and amount) and returns it to the
 * calling activity. The amount is recomputed as quantity × price when quantity or price loses
 * focus or a remembered name is picked. Editing the amount instead derives the price as amount ÷
 * quantity. Saving validates all four fields, recomputes the amount, remembers the name and price
 * in the "pxt" preferences through saveHwxx, and finishes with the values as result extras. Those
 * same "hwmc"/"hwdj" lists fill the name picker on the next launch.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FpHcFpKjMxActivity extends Activity implements OnClickListener,
		OnFocusChangeListener {

	/**
	 * The four inputs are held only as text, so every calculation parses them again from what is
	 * on screen.
	 */
	EditText fpmx_name;
	EditText fpmx_num;
	EditText fpmx_price;
	EditText fpmx_total;

	public Handler handler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.fphc_fpkjmx);

		final RelativeLayout fpmx_save_bg = (RelativeLayout) findViewById(R.id.fpmx_save_bg);
		final Button fpmx_save = (Button) findViewById(R.id.fpmx_save);
		fpmx_save.setOnClickListener(this);
		// Swaps to the pressed backgrounds on ACTION_DOWN and restores them on any other action;
		// returning false leaves the event unconsumed, so the click still reaches onClick.
		fpmx_save.setOnTouchListener(new OnTouchListener() {
			@Override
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
		fpmx_num = (EditText) findViewById(R.id.fpmx_num);
		fpmx_num.setOnFocusChangeListener(this);
		fpmx_price = (EditText) findViewById(R.id.fpmx_price);
		fpmx_price.setOnFocusChangeListener(this);
		fpmx_total = (EditText) findViewById(R.id.fpmx_total);
		fpmx_total.setOnFocusChangeListener(this);
		SharedPreferences sharedPreferences = getSharedPreferences("pxt",
				Context.MODE_PRIVATE);
		String hwmc = sharedPreferences.getString("hwmc", "");
		String hwdj = sharedPreferences.getString("hwdj", "");
		// The picker is wired only when at least one name is stored; names and prices are split
		// from parallel "~" lists and matched by index, so picking entry i fills name i and price
		// i.
		if (!"".equals(hwmc)) {
			final String[] hwmces = hwmc.split("~");
			final String[] hwdjes = hwdj.split("~");

			Button selhwmc = (Button) findViewById(R.id.selhwmc);
			selhwmc.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					new AlertDialog.Builder(FpHcFpKjMxActivity.this)
							.setTitle(R.string.fkfmc_select)
							.setItems(hwmces, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													fpmx_name.setText(hwmces[which]);
													fpmx_price.setText(hwdjes[which]);

													// Recomputes the amount with the picked price; for
													// example quantity "-2" and price "3.5" give
													// "-7.00". An empty or unparseable quantity throws
													// here, leaving the amount unchanged.
													try {
														float num = Float
																.parseFloat(fpmx_num
																		.getText()
																		.toString());
														float price = Float
																.parseFloat(fpmx_price
																		.getText()
																		.toString());
														float je = num * price;
														DecimalFormat df = new DecimalFormat(
																"#0.00");
														fpmx_total.setText(df
																.format(je));
													} catch (Exception e) {
													}

													dialog.dismiss();
												}
											})
							.setNegativeButton(R.string.confirm,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
				}
			});
		}
	}

	/**
	 * Both close the activity without setting a result.
	 */
	public void showFp() {
		this.finish();
	}

	public void cancel() {
		this.finish();
	}

	public void onClick(View v) {
		String msg = "";
		// Checks run in order and only the first failure is reported: name not blank, quantity a
		// negative whole number such as "-3", price a non-negative number with at most two
		// decimals, amount negative with at most two decimals.
		if ("".equals(fpmx_name.getText().toString().trim())) {
			msg = super.getResources().getString(R.string.pm_null);
		} else if (!fpmx_num.getText().toString().trim()
				.matches("^\\-\\d+?$")) {
			msg = super.getResources().getString(R.string.sl_format_false);
		} else if (!fpmx_price.getText().toString().trim()
				.matches("^\\d+(\\.\\d{1,2})?$")) {
			msg = super.getResources().getString(R.string.dj_format_false);
		} else if (!fpmx_total.getText().toString().trim()
				.matches("^\\-\\d+(\\.\\d{1,2})?$")) {
			msg = super.getResources().getString(R.string.je_format_false);
		}
		if (!"".equals(msg)) {
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.fphc_fpkjmx_title).setMessage(msg)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									switch (whichButton) {
									case DialogInterface.BUTTON_POSITIVE:
										dialog.cancel();
										break;
									}
								}
							}).create();
			dialog.show();
		} else {
			// The amount is rebuilt from the validated quantity and price instead of taking the
			// typed amount, so the returned "je" is sl × dj rounded to two decimals.
			try {
				float num = Float.parseFloat(fpmx_num.getText().toString());
				float price = Float.parseFloat(fpmx_price.getText().toString());
				float je = num * price;
				DecimalFormat df = new DecimalFormat("#0.00");
				fpmx_total.setText(df.format(je));
			} catch (Exception e) {
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.fphc_fpkjmx_title)
						.setMessage(R.string.fpkj_fpmx_enter_exception)
						.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										switch (whichButton) {
										case DialogInterface.BUTTON_POSITIVE:
											dialog.cancel();
											break;
										}
									}
								}).create();
				dialog.show();
				return;
			}
			// The name and price are remembered and the result returned only after parsing
			// succeeded; "pm", "sl" and "dj" carry the raw field text, while "je" carries the
			// recomputed amount.
			saveHwxx(fpmx_name.getText().toString(),
					fpmx_price.getText().toString());
			Intent intent = new Intent();
			intent.putExtra("pm", fpmx_name.getText().toString());
			intent.putExtra("sl", fpmx_num.getText().toString());
			intent.putExtra("dj", fpmx_price.getText().toString());
			intent.putExtra("je", fpmx_total.getText().toString());
			this.setResult(RESULT_OK, intent);
			this.finish();
		}
	}

	/**
	 * Losing focus triggers recalculation; gaining focus selects the whole text so typing replaces
	 * it.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			switch (v.getId()) {
			case R.id.fpmx_num:
			case R.id.fpmx_price:
				try {
					float num = Float
							.parseFloat(fpmx_num.getText().toString());
					float price = Float.parseFloat(fpmx_price.getText()
							.toString());
					float je = num * price;
					DecimalFormat df = new DecimalFormat("#0.00");
					fpmx_total.setText(df.format(je));
				} catch (Exception e) {
					// An unparseable quantity resets the quantity to "1".
					try {
						Float.parseFloat(fpmx_num.getText().toString());
					} catch (Exception e2) {
						fpmx_num.setText("1");
					}
				}
				break;

			// For example total "-10" with quantity "-4" becomes "-10.00" and sets price to "2.5";
			// if either parse fails, the total is reset to "0" and the price is left alone.
			case R.id.fpmx_total:
				try {
					float je = Float.parseFloat(fpmx_total.getText()
							.toString());

					DecimalFormat df = new DecimalFormat("#0.00");
					fpmx_total.setText(df.format(je));

					// Parses the reformatted text so the price derives from the rounded amount
					// shown.
					je = Float.parseFloat(fpmx_total.getText().toString());
					float num = Float
							.parseFloat(fpmx_num.getText().toString());
					float price = je / num;
					fpmx_price.setText(String.valueOf(price));
				} catch (Exception e) {
					fpmx_total.setText("0");
				}
				break;

			default:
				break;
			}
		} else {
			if (v instanceof EditText) {
				EditText et = (EditText) v;
				et.selectAll();
			}
		}
	}

	/**
	 * Prepends a new name and its price to their stored "~" lists, capped at 20 entries; a
	 * repeated name changes neither list, so the two stay index-aligned.
	 */
	private void saveHwxx(String shwmc, String shwdj) {
		try {
			int maxsize = 20;
			SharedPreferences sharedPreferences = getSharedPreferences("pxt",
					Context.MODE_PRIVATE);
			String hwmc = sharedPreferences.getString("hwmc", "");
			String hwdj = sharedPreferences.getString("hwdj", "");
			// On a first save with empty preferences, split gives [""], so the list becomes [name,
			// ""] and is written as "name~"; a later split drops the trailing empty string, so the
			// picker shows just the name.
			String[] arrayhwmc = hwmc.split("~");
			String[] arrayhwdj = hwdj.split("~");
			ArrayList<String> tempList = new ArrayList<String>();
			int i;
			for (i = 0; i < arrayhwmc.length; i++) {
				tempList.add(arrayhwmc[i]);
			}
			boolean isNew = tempList.indexOf(shwmc) < 0;
			if (isNew) {
				tempList.add(0, shwmc);
				StringBuffer sbhwmc = new StringBuffer();
				// Keeps at most maxsize entries, newest first; the separator goes only between
				// kept entries, so a 21-entry list is written as 20 with no trailing "~".
				for (i = 0; i < tempList.size() && i < maxsize; i++) {
					sbhwmc.append(tempList.get(i));
					if (i < maxsize - 1 && i < tempList.size() - 1) {
						sbhwmc.append("~");
					}
				}
				hwmc = sbhwmc.toString();
			}
			tempList.clear();
			for (i = 0; i < arrayhwdj.length; i++) {
				tempList.add(arrayhwdj[i]);
			}
			if (isNew) {
				tempList.add(0, shwdj);
				StringBuffer sbhwdj = new StringBuffer();
				for (i = 0; i < tempList.size() && i < maxsize; i++) {
					sbhwdj.append(tempList.get(i));
					if (i < maxsize - 1 && i < tempList.size() - 1) {
						sbhwdj.append("~");
					}
				}
				hwdj = sbhwdj.toString();
			}
			tempList.clear();
			Editor editor = sharedPreferences.edit();
			editor.putString("hwmc", hwmc);
			editor.putString("hwdj", hwdj);
			// Any exception in this method is swallowed, so onClick still returns its result when
			// remembering fails.
			editor.commit();
		} catch (Exception e) {
		}
	}
}
