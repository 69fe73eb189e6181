/*
 * Builds one invoice from goods lines and submits it. The invoice kind and number come from a
 * server object that the previous screen puts in the shared ZkApplication.INTENT_VALUE map. Goods
 * lines come back from a child screen (request 1) and are kept twice: in mHwmxArray and as table
 * rows, with table child i holding list item i-1 (child 0 is not a goods row). Each add or delete
 * changes the running total in mFpjeTV. save_1 checks the input, then save_2 fills the server's
 * fpxxModel and starts the upload. On success a confirm dialog opens the detail screen (request
 * 2), and its return closes this screen.
 */
package com.zk.sjkp.activity.fpkj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.fpcd.Fpcd_3_CxMxActivity_Ncp;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.db.GhfxxDB;
import com.zk.sjkp.model.FphmModel;
import com.zk.sjkp.model.FpzlModel;
import com.zk.sjkp.model.HwmxModel;
import com.zk.sjkp.server.FphmServer;
import com.zk.sjkp.server.FpkjServer;
import com.zk.sjkp.server.SuperServer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Fpkj_2_Activity_Ncp extends SuperActivity implements View.OnClickListener, SuperServer.ServerDelegate,
		WypDialog.WypDialogDelegate {

	protected FphmModel mFphm;

	protected FpzlModel mFpzl;

	/**
	 * Submits the invoice; save_2 fills its fpxxModel, and the same model is handed to the detail
	 * screen after success.
	 */
	protected FpkjServer mFpkjServer;

	/**
	 * 货物明细
	 */
	protected ArrayList<HwmxModel> mHwmxArray = new ArrayList<HwmxModel>();

	protected TextView mFpjeTV;

	protected TextView mSeTV;

	protected EditText mKclET;

	protected EditText mGhfmcET;

	protected EditText mGhfsbhET;

	protected TableLayout mDetailTB;

	protected Button mAddBtn;

	protected Button mDeleteBtn;

	protected Button mSaveBtn;

	/**
	 * Table child index of the selected row, or -1 for none. Only values above 0 name a goods row.
	 */
	protected int mSelectedRow = -1;


	/**
	 * Stored buyer names; the index chosen in the picker dialog is looked up in this array in
	 * onPositiveClicked.
	 */
	protected String[] mGhfmcArray;

	protected Button mSelectGhfmcBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fpkj_ncp);

		FphmServer server = (FphmServer) ZkApplication.INTENT_VALUE.get("FphmServer");

		mFpzl = server.fpzlModel;
		mFphm = server.returnFphmModel;
		mFpkjServer = new FpkjServer();
		mFpkjServer.setFphm(mFphm);
		mFpkjServer.setFpzl(mFpzl);
		// Registers this screen so doAsyncLoaderFinished receives the upload result.
		mFpkjServer.setDelegate(this, this);

		super.findTextViewById(R.id.tv_fpzl, mFpzl.fpzl_mc);
		super.findTextViewById(R.id.tv_fpdm, mFphm.fpdm);
		super.findTextViewById(R.id.tv_fphm, mFphm.fphm);
		super.findTextViewById(R.id.tv_rq, mFphm.kprq);
		mKclET = (EditText) super.findViewById(R.id.et_kcl);
		mSeTV = (TextView) super.findViewById(R.id.tv_se);
		mFpjeTV = (TextView) findViewById(R.id.tv_fpje);
		mGhfmcET = (EditText) findViewById(R.id.et_ghfmc);
		mGhfsbhET = (EditText) findViewById(R.id.et_ghfsbh);
		mDetailTB = (TableLayout) findViewById(R.id.tb_detail);

		mAddBtn = (Button) findViewById(R.id.btn_add);
		mAddBtn.setOnClickListener(this);
		super.setOnTouch(mAddBtn, R.drawable.tj, R.drawable.tj_clicked, R.id.btn_add_bg);
		mSaveBtn = (Button) findViewById(R.id.btn_save);
		mSaveBtn.setOnClickListener(this);
		super.setOnTouch(mSaveBtn, R.drawable.bc, R.drawable.bc_clicked, R.id.btn_save_bg);
		mDeleteBtn = (Button) findViewById(R.id.btn_delete);
		mDeleteBtn.setOnClickListener(this);
		super.setOnTouch(mDeleteBtn, R.drawable.sc, R.drawable.sc_clicked, R.id.btn_delete_bg);

		mGhfmcArray = GhfxxDB.select();
		// The picker button only gets a listener when stored names exist, so with none, tapping it
		// does nothing.
		if (mGhfmcArray.length > 0) {
			mSelectGhfmcBtn = (Button) findViewById(R.id.btn_select_ghfmc);
			mSelectGhfmcBtn.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity; anything else that reaches here is a goods row, whose
		// Integer tag is its table index.
		if (mAddBtn == v) {
			Intent intent = new Intent(this, Fpkj_3_AddHumxActivity_Ncp.class);
			super.startActivityForResult(intent, 1);
		} else if (mSaveBtn == v) {
			save_1();
		}  else if (mDeleteBtn == v) {
			delete();
		} else if (mSelectGhfmcBtn == v) {
			WypDialog.showItemDailog( this, 0, "请选择付款方名称", mGhfmcArray, this);
		} else {
			Object tag = v.getTag();
			if (tag instanceof Integer) {
				mSelectedRow = (Integer) tag;
				selectRow(mSelectedRow);
			}
		}
	}

	private void selectRow(int rownum) {
		// Starts at 1 so child 0 keeps its own look; the selected row turns blue and every other
		// goods row grey.
		for (int i = 1; i < mDetailTB.getChildCount(); i++) {
			View tr = (View) mDetailTB.getChildAt(i);

			if (i == rownum) {
				tr.setBackgroundColor(Color.rgb(51, 153, 204));
			} else {
				tr.setBackgroundColor(Color.rgb(227, 227, 227));
			}
		}
	}

	/**
	 * Checks in order: rate, total against the invoice maximum, at least one goods row, buyer
	 * name; any failure shows a toast and stops before saving.
	 */
	public void save_1() {

		// 金额不能超最大金额
		try {
			float je = Float.parseFloat(mFpjeTV.getText().toString());
			float maxje = Float.parseFloat(mFphm.maxje);
			try {
				// The rate is scaled by 1000 so it is accepted only when 0 ≤ rate < 1, e.g. "0.13"
				// gives 130 and passes, "1" gives 1000 and is rejected.
				float kcl = Float.parseFloat(mKclET.getText().toString())*1000;
				if(kcl>=1000||kcl<0){
					Toast.makeText(this, "扣除率输入的格式错误, 大小必须在1-0之间", Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception e) {
				Toast.makeText(this, "扣除率输入的格式错误", Toast.LENGTH_LONG).show();
				return;
			}
			// A total or maxje that is not a number falls through to the outer catch instead.
			if (je > maxje) {
				super.showToastFail(super.getResources().getString(R.string.fpkj_je_false) + ":" + mFphm.maxje);
				return;
			}
		} catch (Exception e) {
			Toast.makeText(this, R.string.fpkj_je_false, Toast.LENGTH_SHORT).show();
			return;
		}
		// A count of 1 means only the non-goods child 0 is left.
		if (mDetailTB.getChildCount() <= 1) {
			super.showToastFail(super.getResources().getString(R.string.fpkj_fpmx_null) + ":" + mFphm.maxje);
			return;
		}
		if ("".equals(mGhfmcET.getText().toString().trim())) {
			super.showToastFail(super.getResources().getString(R.string.ghfsbh_null) + ":" + mFphm.maxje);
			return;
		}

		// The buyer is stored for later picking before the upload starts, so it stays stored even
		// if the upload fails.
		GhfxxDB.add(mGhfmcET.getText().toString(), mGhfsbhET.getText().toString());
		
		save_2();
	}

	public void save_2() {
		// The list itself is assigned, so later changes to mHwmxArray are seen by the model too.
		mFpkjServer.fpxxModel.hwmxArray = mHwmxArray;
		mFpkjServer.fpxxModel.fpje = mFpjeTV.getText().toString();
		mFpkjServer.fpxxModel.ghfmc = mGhfmcET.getText().toString();
		mFpkjServer.fpxxModel.ghfsbh = mGhfsbhET.getText().toString();
		mFpkjServer.fpxxModel.kcl =mKclET.getText().toString();
		try{
			// Tax = rate × total, e.g. 0.13 × 100.00 = 13.00; if either does not parse, the tax
			// already shown is sent as is.
			float se = Float.parseFloat(mFpkjServer.fpxxModel.kcl)*Float.parseFloat(mFpkjServer.fpxxModel.fpje);
			mFpkjServer.fpxxModel.se = String.format("%.2f",se);
			mSeTV.setText(String.format("%.2f",se));
		}catch(Exception ex){
			mFpkjServer.fpxxModel.se = mSeTV.getText().toString();
		}

		mFpkjServer.setDelegate(this, this);
		mFpkjServer.doAsyncLoader(1);
	}

	public void delete() {
		// Only goods rows (index above 0) can be deleted; with nothing selected the call does
		// nothing.
		if (mSelectedRow > 0) {
			// 删除view
			TableRow tr = (TableRow) mDetailTB.getChildAt(mSelectedRow);
			if (tr != null) {
				// Reads the child at index 5 of the row, the amount. The subtracted amount is taken
				// from this cell's text, so it relies on the column order used in appendRow.
				TextView tv = (TextView) tr.getChildAt(5);
				// 总金额
				float kpje = Float.parseFloat(mFpjeTV.getText().toString());
				// 明细金额
				float mxje = Float.parseFloat(tv.getText().toString());
				// 开票金额
				kpje = kpje - mxje;

				DecimalFormat df = new DecimalFormat("#0.00");
				mFpjeTV.setText(df.format(kpje));
			}
			// Removing the child shifts every later row down one index, and the list item at
			// index-1 is removed to keep both in step.
			mDetailTB.removeViewAt(mSelectedRow);

			// 删除 货物明细
			mHwmxArray.remove(mSelectedRow - 1);

			// 后面各行的行号前移
			for (int i = mSelectedRow; i < mDetailTB.getChildCount(); i++) {
				// Retags the shifted rows with their new index, e.g. deleting row 2 of rows 1-4
				// makes old rows 3 and 4 carry tags 2 and 3.
				mDetailTB.getChildAt(i).setTag(Integer.valueOf(i));
			}

			// 判断选择行
			if (mDetailTB.getChildCount() < 1) {
				mSelectedRow = -1;
			}
			// 如果要删除的是，最后一行,选择行 则减一
			if (mSelectedRow > mDetailTB.getChildCount() - 1) {
				// When the deleted row was last, the selection moves to the new last row, e.g.
				// rows 1-3, delete 3 gives 2; if only child 0 is left it becomes 0 and nothing is
				// highlighted.
				mSelectedRow = mDetailTB.getChildCount() - 1;
			}

			if (mSelectedRow > 0) {
				selectRow(mSelectedRow);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The child screen puts the new line in the shared map under "HwmxModel"; a return from
		// request 2 closes this screen whatever its result code.
		if (resultCode == RESULT_OK && requestCode == 1) {
			HwmxModel hwmx = (HwmxModel) ZkApplication.INTENT_VALUE.get("HwmxModel");
			appendRow(hwmx);
		} else if(requestCode == 2){
			finish();
		}
	}

	/**
	 * 动态添加货物明细
	 */
	private void appendRow(HwmxModel hwmx) {
		// Added to the list before the row is built, so list index and child index - 1 stay equal.
		mHwmxArray.add(hwmx);

		// 开票金额
		float kpje = Float.parseFloat(mFpjeTV.getText().toString());
		// 明细金额
		float mxje = Float.parseFloat(hwmx.je);
		// 开票金额
		kpje = kpje + mxje;

		DecimalFormat df = new DecimalFormat("#0.00");
		mFpjeTV.setText(df.format(kpje));
		
		// The tax is recomputed from the new total. An empty or unparseable rate leaves it as it
		// is; saving checks the rate and recomputes the tax.
		try {
			double kcl = Double.parseDouble(mKclET.getText().toString());
			double se = kpje*kcl;
			mSeTV.setText(df.format(se));
		} catch (NumberFormatException e) {
		}
		
		// 开始添加
		TableRow row;
		TableRow.LayoutParams layout;

		TextView hwmcTV;
		TextView dengjTV;
		TextView danwTV;
		TextView slTV;
		TextView djTV;
		TextView jeTV;

		float textSize = 14.0f;

		row = new TableRow(this);
		// 货物名称
		hwmcTV = new TextView(this);
		hwmcTV.setText(hwmx.hwmc);
		hwmcTV.setTextSize(textSize);
		hwmcTV.setTextColor(Color.BLACK);
		hwmcTV.setGravity(Gravity.CENTER);
		// Width 0 with weights 3,2,2,2,2,3 shares the row width by weight, so name and amount each
		// get 3/14 of it.
		layout = new TableRow.LayoutParams(0);
		layout.width = 0;
		layout.height = TableRow.LayoutParams.WRAP_CONTENT;
		layout.weight = 3;
		row.addView(hwmcTV, layout);

		// 等级
		dengjTV = new TextView(this);
		dengjTV.setText(hwmx.dengj);
		dengjTV.setTextSize(textSize);
		dengjTV.setTextColor(Color.BLACK);
		dengjTV.setGravity(Gravity.CENTER);
		layout = new TableRow.LayoutParams(1);
		layout.width = 0;
		layout.height = TableRow.LayoutParams.WRAP_CONTENT;
		layout.weight = 2;
		row.addView(dengjTV, layout);

		// 单位
		danwTV = new TextView(this);
		danwTV.setText(hwmx.danw);
		danwTV.setTextSize(textSize);
		danwTV.setTextColor(Color.BLACK);
		danwTV.setGravity(Gravity.CENTER);
		layout = new TableRow.LayoutParams(2);
		layout.width = 0;
		layout.height = TableRow.LayoutParams.WRAP_CONTENT;
		layout.weight = 2;
		row.addView(danwTV, layout);
	
		// 数量
		slTV = new TextView(this);
		slTV.setText(hwmx.sl);
		slTV.setTextSize(textSize);
		slTV.setTextColor(Color.BLACK);
		slTV.setGravity(Gravity.CENTER);
		layout = new TableRow.LayoutParams(3);
		layout.width = 0;
		layout.height = TableRow.LayoutParams.WRAP_CONTENT;
		layout.weight = 2;
		row.addView(slTV, layout);
		
		// 单价
		djTV = new TextView(this);
		djTV.setText(hwmx.dj);
		djTV.setTextColor(Color.BLACK);
		djTV.setTextSize(textSize);
		djTV.setGravity(Gravity.CENTER);
		layout = new TableRow.LayoutParams(4);
		layout.width = 0;
		layout.height = TableRow.LayoutParams.WRAP_CONTENT;
		layout.weight = 2;
		row.addView(djTV, layout);
		// 金额
		jeTV = new TextView(this);
		jeTV.setTextColor(Color.BLACK);
		jeTV.setText(hwmx.je);
		jeTV.setTextSize(textSize);
		jeTV.setGravity(Gravity.CENTER);
		layout = new TableRow.LayoutParams(5);
		layout.width = 0;
		layout.height = TableRow.LayoutParams.WRAP_CONTENT;
		layout.weight = 3;
		// The amount must stay at column 5, because delete reads that cell to subtract it from the
		// total.
		row.addView(jeTV, layout);

		// 行点事件
		row.setClickable(true);
		row.setFocusable(true);
		row.setOnClickListener(this);
		// The child count before adding equals the index this row takes, so the tag matches its
		// position for selectRow and delete.
		row.setTag(new Integer(mDetailTB.getChildCount()));

		// 添加进表格
		mDetailTB.addView(row, new TableLayout.LayoutParams());
	}

	@Override
	public void doAsyncLoaderFinished(SuperServer server, boolean isSuccess, String failMessage) {
		// A failure from any server shows its message; success only acts when it comes from
		// mFpkjServer.
		if (!isSuccess) {
			super.showToastFail(failMessage);
		} else if (server == mFpkjServer) {

			// Dialog id 1 is handled by the second branch of onPositiveClicked.
			WypDialog.showConfirmDialog(this, 1, "发票开具", mFpkjServer.returnState.returnMessage, this);
		}
	}

	@Override
	public void onPositiveClicked(int id, int which) {
		// Id 0 is the buyer picker, where which indexes mGhfmcArray; id 1 is the upload
		// confirmation.
		if (id == 0) {
			HashMap<String, String> ghfMap = GhfxxDB.select(mGhfmcArray[which]);
			mGhfmcET.setText(ghfMap.get("ghfmc"));
			mGhfsbhET.setText(ghfMap.get("ghfsbh"));
		} else if (id == 1) {
			Intent intent = new Intent(this, Fpcd_3_CxMxActivity_Ncp.class);
			ZkApplication.INTENT_VALUE.remove("FpxxModel");
			ZkApplication.INTENT_VALUE.put("FpxxModel", mFpkjServer.fpxxModel);
			// Request code 2 makes onActivityResult close this screen when the detail screen
			// returns.
			startActivityForResult(intent, 2);
		}
	}

}
