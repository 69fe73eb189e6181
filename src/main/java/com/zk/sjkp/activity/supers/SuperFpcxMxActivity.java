/*
 * Read-only detail screen for one invoice. onCreate takes the FpxxModel from
 * ZkApplication.INTENT_VALUE under "FpxxModel", copies two values from app.loginReturn into it,
 * and finds the goods table and a button that subclasses can wire up. onResume writes the invoice
 * fields into labels and rebuilds one table row per hwmxArray entry, so the screen is redrawn
 * whenever it returns to the foreground.
 */
package com.zk.sjkp.activity.supers;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.HwmxModel;

public abstract class SuperFpcxMxActivity extends SuperActivity {
	public static final String TAG = SuperFpcxMxActivity.class.getSimpleName();
	protected Handler handler;
	protected FpxxModel fpxx;
	protected TableLayout tableLayout;
	protected Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_fpcx_mx);
		this.fpxx = (FpxxModel) ZkApplication.INTENT_VALUE.get("FpxxModel");
		// Must follow super.onCreate, which is where app is assigned.
		this.fpxx.kpfdzjdh = app.loginReturn.dzjdh;
		this.fpxx.kpfyhjzh = app.loginReturn.yhjzh;
		this.tableLayout = (TableLayout) findViewById(R.id.fpxx_detailtable);
		this.button = (Button) findViewById(R.id.fpxx_button);
	}

	@Override
	protected void onResume() {
		// A null field leaves the layout's text unchanged, because findTextViewById skips null
		// strings.
		super.findTextViewById(R.id.tv_fpzl, this.fpxx.fpzl_mc);
		super.findTextViewById(R.id.tv_fpdm, this.fpxx.fpdm);
		super.findTextViewById(R.id.tv_fphm, this.fpxx.fphm);
		super.findTextViewById(R.id.tv_zjlsh, this.fpxx.zjlsh);
		super.findTextViewById(R.id.tv_hyfl, this.fpxx.hyfl_mc);
		super.findTextViewById(R.id.tv_nsrsbh, this.fpxx.nsrsbh);
		super.findTextViewById(R.id.tv_nsrmc, this.fpxx.nsrmc);
		super.findTextViewById(R.id.tv_fkfmc, this.fpxx.ghfmc);
		super.findTextViewById(R.id.tv_fkfsbh, this.fpxx.ghfsbh);
		super.findTextViewById(R.id.tv_fpje, this.fpxx.fpje);
		super.findTextViewById(R.id.tv_kprq, this.fpxx.kprq);

		// "Y" in any case, or "0", shows 作废票; every other value, null included, shows 正常票.
		if ("Y".equalsIgnoreCase(this.fpxx.zfbz)
				|| "0".equals(this.fpxx.zfbz)) {
			super.findTextViewById(R.id.tv_zfbz, "作废票");
		} else {
			super.findTextViewById(R.id.tv_zfbz, "正常票");
		}
		{
			// 移除上次的货物明细行，保留表头
			int count = tableLayout.getChildCount();
			// Child 0 is the header. Removing index 1 count-1 times clears all the rest: with 4
			// children, three removals leave only the header.
			for (int i = 1; i < count; i++) {
				tableLayout.removeViewAt(1);
			}
		}
		int _tag = 0;
		// hwmxArray must not be null, because the for-each loop dereferences it.
		for (HwmxModel hwmx : this.fpxx.hwmxArray) {
			TableRow row = new TableRow(this);
			_tag++;
			// Tags each row with its 1-based position.
			row.setTag(_tag);

			TextView _hwmcTV = new TextView(this);
			_hwmcTV.setText(hwmx.hwmc);
			_hwmcTV.setTextSize(14);
			_hwmcTV.setTextColor(Color.BLACK);
			_hwmcTV.setGravity(Gravity.CENTER);
			// Each of the four cells gets width 0 and weight 1, so the columns split the row
			// equally; the constructor argument is the column index, from 0 to 3.
			TableRow.LayoutParams layout0 = new TableRow.LayoutParams(0);
			layout0.width = 0;
			layout0.height = TableRow.LayoutParams.WRAP_CONTENT;
			layout0.weight = 1.0f;
			row.addView(_hwmcTV, layout0);

			TextView _slTV = new TextView(this);
			_slTV.setText(hwmx.sl);
			_slTV.setTextSize(14);
			_slTV.setGravity(Gravity.CENTER);
			_slTV.setTextColor(Color.BLACK);
			_slTV.setGravity(Gravity.CENTER);
			TableRow.LayoutParams layout1 = new TableRow.LayoutParams(1);
			layout1.width = 0;
			layout1.height = TableRow.LayoutParams.WRAP_CONTENT;
			layout1.weight = 1.0f;
			row.addView(_slTV, layout1);

			TextView _djTV = new TextView(this);
			_djTV.setText(hwmx.dj);
			_djTV.setTextColor(Color.BLACK);
			_djTV.setTextSize(14);
			_djTV.setGravity(Gravity.CENTER);
			TableRow.LayoutParams layout2 = new TableRow.LayoutParams(2);
			layout2.width = 0;
			layout2.height = TableRow.LayoutParams.WRAP_CONTENT;
			layout2.weight = 1.0f;
			row.addView(_djTV, layout2);

			TextView _jeTV = new TextView(this);
			_jeTV.setTextColor(Color.BLACK);
			_jeTV.setText(hwmx.je);
			_jeTV.setTextSize(14);
			_jeTV.setGravity(Gravity.CENTER);
			TableRow.LayoutParams layout3 = new TableRow.LayoutParams(3);
			layout3.width = 0;
			layout3.height = TableRow.LayoutParams.WRAP_CONTENT;
			layout3.weight = 1.0f;
			row.addView(_jeTV, layout3);

			tableLayout.addView(row, new TableLayout.LayoutParams());
		}
		super.onResume();
	}

}
