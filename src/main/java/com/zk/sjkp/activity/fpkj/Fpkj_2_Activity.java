/*
 * Builds a new invoice: it shows the type and number loaded by the previous screen, collects payer
 * details and a table of goods lines, and submits them. Each line is kept twice, as a TableRow in
 * mDetailTB and as a HwmxModel in mHwmxArray. Table row i matches list index i-1 because child 0
 * is not a detail row. appendRow and delete keep the two aligned and keep the running total in
 * mFpjeTV. Saving runs save_1's checks, then save_2 hands the data to FpkjServer, and its result
 * leads to a confirm dialog and the invoice detail screen.
 */
package com.zk.sjkp.activity.fpkj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.fpcd.Fpcd_3_CxMxActivity;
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

/**
 * 新增发票
 */
public class Fpkj_2_Activity extends SuperActivity implements View.OnClickListener, SuperServer.ServerDelegate,
		WypDialog.WypDialogDelegate {

	protected TextView mFpjeTV = null;// fpje
	protected EditText mGhfmcET = null;// ghfmc
	protected EditText mGhfsbhET = null;// ghfsbh
	protected TableLayout mDetailTB = null;
	/**
	 * Index of the highlighted row in mDetailTB; -1 or 0 means nothing is selected, because delete
	 * acts only on values above 0.
	 */
	protected int selectedrow = -1;
	protected Button mAddBtn;
	protected Button mSaveBtn;
	protected Button mDeleteBtn;
	protected Button mSelectGhfmcBtn;
	protected String[] mGhfmcArray;

	protected FpzlModel mFpzl;
	protected FphmModel mFphm;
	protected ArrayList<HwmxModel> mHwmxArray = new ArrayList<HwmxModel>();
	protected FpkjServer mFpkjServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.fpkj);
		// The previous screen must have put the loaded FphmServer under this key before starting
		// this activity; its type and number models feed FpkjServer and the header labels.
		FphmServer _mFphmServer = (FphmServer) ZkApplication.INTENT_VALUE.get("FphmServer");
		mFpzl = _mFphmServer.fpzlModel;
		mFphm = _mFphmServer.returnFphmModel;
		mFpkjServer = new FpkjServer();
		mFpkjServer.setFphm(mFphm);
		mFpkjServer.setFpzl(mFpzl);
		mFpkjServer.setDelegate(this, this);

		super.findTextViewById(R.id.label_fpzl, mFpzl.fpzl_mc);
		super.findTextViewById(R.id.fpdm, mFphm.fpdm);
		super.findTextViewById(R.id.fphm, mFphm.fphm);
		super.findTextViewById(R.id.rq, mFphm.kprq);

		mFpjeTV = (TextView) super.findViewById(R.id.fp_je);
		mGhfmcET = (EditText) super.findViewById(R.id.fkfmc);
		mGhfsbhET = (EditText) super.findViewById(R.id.fkfsbh);
		mDetailTB = (TableLayout) super.findViewById(R.id.detailtable);
		/**
		 * 增加明细
		 */
		mAddBtn = (Button) super.findViewById(R.id.fp_add);
		mAddBtn.setOnClickListener(this);
		super.setOnTouch(mAddBtn, R.drawable.tj, R.drawable.tj_clicked, R.id.fp_add_bg);

		/**
		 * 保存发票
		 */
		mSaveBtn = (Button) super.findViewById(R.id.fp_save);
		mSaveBtn.setOnClickListener(this);
		super.setOnTouch(mSaveBtn, R.drawable.bc, R.drawable.bc_clicked, R.id.fp_save_bg);

		/**
		 * 删除明细
		 */
		mDeleteBtn = (Button) super.findViewById(R.id.fp_delete);
		mDeleteBtn.setOnClickListener(this);
		super.setOnTouch(mDeleteBtn, R.drawable.sc, R.drawable.sc_clicked, R.id.fp_delete_bg);

		// The pick button gets a listener only when saved names exist; otherwise mSelectGhfmcBtn
		// stays null and never equals a clicked view.
		mGhfmcArray = GhfxxDB.select();
		if (mGhfmcArray.length > 0) {
			mSelectGhfmcBtn = (Button) super.findViewById(R.id.btn_select_ghfmc);
			mSelectGhfmcBtn.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View _v) {
		if (mAddBtn == _v) {
			Intent intent = new Intent(this, Fpkj_3_AddHumxActivity.class);
			super.startActivityForResult(intent, 1);
		} else if (mSaveBtn == _v) {
			this.save_1();
		} else if (mDeleteBtn == _v) {
			this.delete();
		} else if (mSelectGhfmcBtn == _v) {
			WypDialog.showItemDailog(this, 0, "请选择付款方名称", mGhfmcArray, this);
		} else {
			// Any other click comes from a detail row, whose tag is its current index in
			// mDetailTB, set by appendRow and renumbered by delete.
			Object _tag = _v.getTag(); // 获取行
			if (_tag instanceof Integer) {
				selectedrow = (Integer) _tag;
				this.selectRow(selectedrow);
			}
		}
	}

	/**
	 * 选中一行
	 * 
	 * @param rownum
	 */
	private void selectRow(int rownum) {
		// Starts at 1 so the first child of the table keeps its own look; only the chosen row is
		// drawn blue and the rest grey.
		for (int i = 1; i < mDetailTB.getChildCount(); i++) {
			View tr = mDetailTB.getChildAt(i);
			if (i == rownum) {
				tr.setBackgroundColor(Color.rgb(0x33, 0x99, 0xCC));
			} else {
				tr.setBackgroundColor(Color.rgb(0xE3, 0xE3, 0xE3));
			}
		}
	}

	public void save_1() {
		// 判断开具金额是否有误
		try {
			// A non-numeric total or limit lands in the catch and stops the save.
			float je = Float.parseFloat(mFpjeTV.getText().toString());
			float maxje = Float.parseFloat(mFphm.maxje);
			if (je > maxje) {
				super.showToastFail(super.getResources().getString(R.string.fpkj_je_false)+":"+mFphm.maxje);
				return;
			}
		} catch (Exception e) {
			Toast.makeText(this, R.string.fpkj_je_false, Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断发票明细是否为空
		if (mDetailTB.getChildCount() <= 1) {
			super.showToastFail(super.getResources().getString(R.string.fpkj_fpmx_null)+":"+mFphm.maxje);
			return;
		}

		if ("".equals(mGhfmcET.getText().toString().trim())) {
			super.showToastFail(super.getResources().getString(R.string.ghfsbh_null)+":"+mFphm.maxje);
			return;
		}

		// 保存付款方信息
		GhfxxDB.add(mGhfmcET.getText().toString(), mGhfsbhET.getText().toString());

		this.save_2();
	}

	/**
	 * 第二步 保存
	 */
	public void save_2() {
		// The list is assigned by reference, so fpxxModel holds the same HwmxModel objects as this
		// screen.
		mFpkjServer.fpxxModel.hwmxArray = mHwmxArray;

		mFpkjServer.fpxxModel.fpje = mFpjeTV.getText().toString();
		mFpkjServer.fpxxModel.ghfmc = mGhfmcET.getText().toString();
		mFpkjServer.fpxxModel.ghfsbh = mGhfsbhET.getText().toString();
		mFpkjServer.setDelegate(this, this);
		mFpkjServer.doAsyncLoader(1);
	}

	public void delete() {
		if (selectedrow > 0) {
			TableRow tr = (TableRow) mDetailTB.getChildAt(selectedrow);
			if (tr != null) {
				// Child 3 is the amount cell built by appendRow; its value is subtracted from the
				// total, e.g. 12.50 minus 2.5 shows "10.00" under the "#0.00" pattern.
				TextView tv = (TextView) tr.getChildAt(3);
				float kpje = Float.parseFloat(mFpjeTV.getText().toString());
				float mxje = Float.parseFloat(tv.getText().toString());
				kpje = kpje - mxje;
				DecimalFormat df = new DecimalFormat("#0.00");
				mFpjeTV.setText(df.format(kpje));
			}
			mDetailTB.removeViewAt(selectedrow);
			// Table row n holds list element n-1, so both are removed to stay aligned.
			mHwmxArray.remove(selectedrow - 1);
			// 后续行的行号前移
			for (int i = selectedrow; i < mDetailTB.getChildCount(); i++) {
				mDetailTB.getChildAt(i).setTag(Integer.valueOf(i));
			}
			if (mDetailTB.getChildCount() < 1) {
				selectedrow = -1;
			}
			// Clamps the selection to the last remaining row. With three lines (four children),
			// deleting the third leaves childCount 3, so selectedrow drops from 3 to 2. Deleting
			// the only line leaves selectedrow 0, which means none.
			if (selectedrow > mDetailTB.getChildCount() - 1) {
				selectedrow = mDetailTB.getChildCount() - 1;
			}
			if (selectedrow > 0) {
				// 选中删除位置上的行
				this.selectRow(selectedrow);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
			// Request 1 is the add-detail screen; the new line is read from the shared map under
			// "HwmxModel".
			HwmxModel hwmx = (HwmxModel) ZkApplication.INTENT_VALUE.get("HwmxModel");
			this.appendRow(hwmx);
		} else if (2 == requestCode) {
			// Request 2 is the detail screen opened after issuing; returning from it closes this
			// screen whatever the result code.
			super.finish();
		}
	}

	/**
	 * 添加明细
	 * 
	 * @param _hwmx
	 */
	private void appendRow(HwmxModel _hwmx) {
		this.mHwmxArray.add(_hwmx);
		// The total is kept only as text, so it is parsed, increased by the line amount and
		// reformatted to two decimals, e.g. "10.00" plus "2.5" gives "12.50".
		float kpje = Float.parseFloat(mFpjeTV.getText().toString());
		float mxje = Float.parseFloat(_hwmx.je);
		kpje = kpje + mxje;
		DecimalFormat df = new DecimalFormat("#0.00");
		mFpjeTV.setText(df.format(kpje));
		TableRow row = new TableRow(this);
		float _textSize = 14;
		TextView _hwmcTV = new TextView(this);
		_hwmcTV.setText(_hwmx.hwmc);
		_hwmcTV.setTextSize(_textSize);
		_hwmcTV.setTextColor(Color.BLACK);
		_hwmcTV.setGravity(Gravity.CENTER);
		// Each of the four cells gets width 0 and weight 1, so name, quantity, price and amount
		// share the row width equally; the constructor argument is the column index.
		TableRow.LayoutParams layout0 = new TableRow.LayoutParams(0); // 序号从0开始
		layout0.width = 0;
		layout0.height = LayoutParams.WRAP_CONTENT;
		layout0.weight = 1;
		row.addView(_hwmcTV, layout0);

		TextView _slTV = new TextView(this);
		_slTV.setText(_hwmx.sl);
		_slTV.setTextSize(_textSize);
		_slTV.setTextColor(Color.BLACK);
		_slTV.setGravity(Gravity.CENTER);
		TableRow.LayoutParams layout1 = new TableRow.LayoutParams(1);
		layout1.width = 0;
		layout1.height = LayoutParams.WRAP_CONTENT;
		layout1.weight = 1;
		row.addView(_slTV, layout1);

		TextView _djTV = new TextView(this);
		_djTV.setText(_hwmx.dj);
		_djTV.setTextSize(_textSize);
		_djTV.setTextColor(Color.BLACK);
		_djTV.setGravity(Gravity.CENTER);
		TableRow.LayoutParams layout2 = new TableRow.LayoutParams(2);
		layout2.width = 0;
		layout2.height = LayoutParams.WRAP_CONTENT;
		layout2.weight = 1;
		row.addView(_djTV, layout2);

		TextView _jeTV = new TextView(this);
		_jeTV.setTextColor(Color.BLACK);
		_jeTV.setText(_hwmx.je);
		_jeTV.setTextSize(_textSize);
		_jeTV.setGravity(Gravity.CENTER);
		TableRow.LayoutParams layout3 = new TableRow.LayoutParams(3);
		layout3.width = 0;
		layout3.height = LayoutParams.WRAP_CONTENT;
		layout3.weight = 1;
		row.addView(_jeTV, layout3);

		row.setClickable(true);
		row.setFocusable(true);
		row.setOnClickListener(this);
		// Read before addView, the child count equals the index this row will get, e.g. with the
		// first row and two lines present the new row is tagged 3.
		row.setTag(new Integer(mDetailTB.getChildCount())); // 当前行号

		mDetailTB.addView(row, new TableLayout.LayoutParams());
	}

	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		if (!_isSuccess) {
			super.showToastFail(_failMessage);
		} else if (_server == mFpkjServer) {
			// Dialog id 1 is handled in onPositiveClicked, which opens the detail screen for the
			// issued invoice.
			WypDialog.showConfirmDialog(this, 1, "发票开具",
					mFpkjServer.returnState.returnMessage, this);
		}
	}

	@Override
	public void onPositiveClicked(int _id, int _which) {
		if (0 == _id) {
			// Id 0 is the payer pick list; _which indexes mGhfmcArray, and the stored name and tax
			// number for that entry fill both fields.
			HashMap<String, String> _ghfMap = GhfxxDB.select(mGhfmcArray[_which]);
			mGhfmcET.setText(_ghfMap.get("ghfmc"));
			mGhfsbhET.setText(_ghfMap.get("ghfsbh"));
		} else if (1 == _id) {
			Intent intent = new Intent(this, Fpcd_3_CxMxActivity.class);
			ZkApplication.INTENT_VALUE.remove("FpxxModel");
			ZkApplication.INTENT_VALUE.put("FpxxModel", this.mFpkjServer.fpxxModel);
			// Request code 2 makes onActivityResult close this screen when the detail screen
			// returns.
			super.startActivityForResult(intent, 2);
		}
	}
}
