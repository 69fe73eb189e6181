/*
 * Shows one invoice's header fields and a table of its line items, using the FpxxModel that the
 * caller stored in ZkApplication.INTENT_VALUE under "FpxxModel" before starting the screen.
 * onCreate fetches that model, stamps it with two values from the login result, and prepares the
 * table and an inert bottom button. onResume then copies the header fields into text views and
 * rebuilds the item rows from fpxx.hwmxArray. Because the table is rebuilt on every resume and the
 * model is shared, changes made to it while the screen was away appear when it returns.
 */
package com.zk.sjkp.activity.supers;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.HwmxModel;

/**
 * 发票追溯 农产品发票明细查询
 */
public abstract class SuperFpcxMxActivity_Ncp extends SuperActivity {

	public static final String TAG = SuperFpcxMxActivity_Ncp.class.getSimpleName();

	/** 保存明细表格 */
	protected TableLayout tableLayout;

	protected Handler handler;

	protected FpxxModel fpxx;

	protected Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_fpcx_mx_ncp);

		// The caller must store a FpxxModel under this key first, because the lines below
		// dereference it without a check.
		fpxx = (FpxxModel) ZkApplication.INTENT_VALUE.get("FpxxModel");

		// These two fields are overwritten with the logged-in user's values from app.loginReturn,
		// so the shared model carries them from here on.
		fpxx.kpfdzjdh = super.app.loginReturn.dzjdh;
		fpxx.kpfyhjzh = super.app.loginReturn.yhjzh;

		tableLayout = (TableLayout) findViewById(R.id.fpxx_detailtable);

		// 设置下方按钮
		button = (Button) findViewById(R.id.fpxx_button);
		// Without a background and with clicks disabled, the button acts only as a plain label.
		button.setBackgroundDrawable(null);
		button.setClickable(false);

	}

	@Override
	protected void onResume() {

		/** View 赋值 */
		super.findTextViewById(R.id.tv_fpzl, fpxx.fpzl_mc);
		super.findTextViewById(R.id.tv_fpdm, fpxx.fpdm);
		super.findTextViewById(R.id.tv_fphm, fpxx.fphm);
		super.findTextViewById(R.id.tv_zjlsh, fpxx.zjlsh);
		super.findTextViewById(R.id.tv_hyfl, fpxx.hyfl_mc);
		super.findTextViewById(R.id.tv_nsrsbh, fpxx.nsrsbh);
		super.findTextViewById(R.id.tv_nsrmc, fpxx.nsrmc);
		super.findTextViewById(R.id.tv_fkfmc, fpxx.ghfmc);
		super.findTextViewById(R.id.tv_fkfsbh, fpxx.ghfsbh);
		super.findTextViewById(R.id.tv_fpje, fpxx.fpje);
		super.findTextViewById(R.id.tv_kcl, fpxx.kcl);
		super.findTextViewById(R.id.tv_se, fpxx.se);
		super.findTextViewById(R.id.tv_kprq, fpxx.kprq);
		// zfbz counts as voided when it is "Y" in either case or exactly "0". Any other value,
		// including null, shows the normal label.
		if ("Y".equalsIgnoreCase(fpxx.zfbz) || "0".equals(fpxx.zfbz)) {
			super.findTextViewById(R.id.tv_zfbz, "作废票");
		} else {
			super.findTextViewById(R.id.tv_zfbz, "正常票");
		}

		/** 绘制明细表格 */

		/** 清除所有明细 */
		int count = tableLayout.getChildCount();
		for (int i = 1; i < count; i++) {
			tableLayout.removeViewAt(1);
		}

		float _textSize = 14.0f;

		int _tag = 0;
		// Each item becomes one row of six cells. A width of 0 plus weights 3,2,2,2,2,3 splits the
		// row width by a total of 14, so the first and last cells each take 3/14 and the other
		// four take 2/14.
		for (HwmxModel _hwmx : fpxx.hwmxArray) {
			TableRow row = new TableRow(this);

			// Row tags count from 1 in list order, so the third item's row carries Integer 3.
			_tag++;

			row.setTag(Integer.valueOf(_tag));

			{
				TextView _hwmcTV = new TextView(this);
				_hwmcTV.setText(_hwmx.hwmc);
				_hwmcTV.setTextSize(_textSize);
				_hwmcTV.setTextColor(Color.BLACK);
				_hwmcTV.setGravity(Gravity.CENTER);
				TableRow.LayoutParams layout0 = new TableRow.LayoutParams(0);
				layout0.width = 0;
				layout0.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				layout0.weight = 3f;
				row.addView(_hwmcTV, layout0);
			}

			{
				TextView _dengjTV = new TextView(this);
				_dengjTV.setText(_hwmx.dengj);
				_dengjTV.setTextSize(_textSize);
				_dengjTV.setTextColor(Color.BLACK);
				_dengjTV.setGravity(Gravity.CENTER);
				TableRow.LayoutParams layout0 = new TableRow.LayoutParams(1);
				layout0.width = 0;
				layout0.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				layout0.weight = 2f;
				row.addView(_dengjTV, layout0);
			}

			{
				TextView _danwTV = new TextView(this);
				_danwTV.setText(_hwmx.danw);
				_danwTV.setTextSize(_textSize);
				_danwTV.setTextColor(Color.BLACK);
				_danwTV.setGravity(Gravity.CENTER);
				TableRow.LayoutParams layout0 = new TableRow.LayoutParams(2);
				layout0.width = 0;
				layout0.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				layout0.weight = 2f;
				row.addView(_danwTV, layout0);
			}

			{
				TextView _slTV = new TextView(this);
				_slTV.setText(_hwmx.sl);
				_slTV.setTextSize(_textSize);
				_slTV.setTextColor(Color.BLACK);
				_slTV.setGravity(Gravity.CENTER);
				TableRow.LayoutParams layout0 = new TableRow.LayoutParams(3);
				layout0.width = 0;
				layout0.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				layout0.weight = 2f;
				row.addView(_slTV, layout0);
			}

			{
				TextView _djTV = new TextView(this);
				_djTV.setText(_hwmx.dj);
				_djTV.setTextColor(Color.BLACK);
				_djTV.setTextSize(_textSize);
				_djTV.setGravity(Gravity.CENTER);
				TableRow.LayoutParams layout0 = new TableRow.LayoutParams(4);
				layout0.width = 0;
				layout0.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				layout0.weight = 2f;
				row.addView(_djTV, layout0);
			}

			{
				TextView _jeTV = new TextView(this);
				_jeTV.setTextColor(Color.BLACK);
				_jeTV.setText(_hwmx.je);

				_jeTV.setTextSize(_textSize);
				_jeTV.setGravity(Gravity.CENTER);
				TableRow.LayoutParams layout0 = new TableRow.LayoutParams(5);
				layout0.width = 0;
				layout0.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				layout0.weight = 3f;
				row.addView(_jeTV, layout0);
			}

			TableLayout.LayoutParams rowlayout = new TableLayout.LayoutParams();
			tableLayout.addView(row, rowlayout);
		}

		super.onResume();
	}

}
