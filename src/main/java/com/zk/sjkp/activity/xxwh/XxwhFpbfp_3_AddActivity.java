package com.zk.sjkp.activity.xxwh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.CzryModel;
import com.zk.sjkp.model.FpbModel;

import java.util.ArrayList;

/**
 * Splits one invoice-number range into up to three ranges and hands them back to
 * XxwhFpbfp_2_CxMxActivity through a static field, with result code 11.
 */
public class XxwhFpbfp_3_AddActivity extends SuperActivity implements View.OnClickListener {
	public static final String TAG = XxwhFpbfp_3_AddActivity.class.getSimpleName();

	/**
	 * Must be set by the caller before this activity starts; onCreate reads both statics without a
	 * null check and onDestroy clears them once the screen finishes.
	 */
	public static ArrayList<CzryModel> Static_CzryArray; // 调用处传递
	public static FpbModel Static_FpbModel; // 调用处传递

	private EditText mFphmqET;
	private EditText mFphmzET;
	private Spinner mCzrySpinner; // 发票领购簿 分 发票 添加 操作人员
	private CheckBox mQybzCB;
	private ArrayAdapter<String> mAdapter;
	private Button mConfirmBtn;

	@Override
	protected void onDestroy() {
		// Kept when the system recreates this screen, whose new onCreate reads them again.
		if (isFinishing()) {
			Static_FpbModel = null;
			Static_CzryArray = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.xxwh_fpbfp_hqczyxx);
		_initCzrySpinner();
		// The start number is the later of fphmq and zhkjfph + 1. With fphmq 100 and zhkjfph 120
		// the field shows 121, so numbers already issued are skipped.
		if (Static_FpbModel.fphmq > Static_FpbModel.zhkjfph) {
			mFphmqET = super.findEditTextById(R.id.fphmq, String.valueOf(Static_FpbModel.fphmq));
		} else {
			mFphmqET = super.findEditTextById(R.id.fphmq, String.valueOf(Static_FpbModel.zhkjfph + 1));
		}
		mFphmqET.setEnabled(false);
		mFphmzET = super.findEditTextById(R.id.fphmz, String.valueOf(Static_FpbModel.fphmz));
		if (Static_FpbModel.fphmq == Static_FpbModel.fphmz)
			mFphmzET.setEnabled(false);
		mQybzCB = (CheckBox) super.findViewById(R.id.qybz);
		mQybzCB.setChecked(Static_FpbModel.qybz);
		mConfirmBtn = (Button) super.findViewById(R.id.confirm);
		mConfirmBtn.setOnClickListener(this);
		super.setOnTouch(mConfirmBtn, R.drawable.bc, R.drawable.bc_clicked, R.id.ok_bg);
	}

	// 初始化 操作人员 下拉项
	private void _initCzrySpinner() {
		ArrayList<String> _list = new ArrayList<String>();
		int _position = 0;
		// The spinner is preselected on the last entry whose czrymc equals fpkprmc, and on position
		// 0 when none does.
		for (CzryModel c : Static_CzryArray) {
			if (c.czrymc.equals(Static_FpbModel.fpkprmc)) { // 与上级页面发票领购簿选中项操作人员名称相同
				_position = _list.size();
			}
			_list.add(c.czrymc);
		}
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, _list);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mCzrySpinner = (Spinner) super.findViewById(R.id.czrydm);
		mCzrySpinner.setAdapter(mAdapter);
		mCzrySpinner.setSelection(_position);
		mCzrySpinner.setPrompt("请选择分配开票人员");
		// The operator can be changed only when zhkjfph lies outside the range fphmq..fphmz.
		if (Static_FpbModel.zhkjfph > Static_FpbModel.fphmz || Static_FpbModel.zhkjfph < Static_FpbModel.fphmq) {
			mCzrySpinner.setEnabled(true);
		} else {
			mCzrySpinner.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mConfirmBtn) {
			String _fphmzStr = mFphmzET.getText().toString();
			// This catches only "" and "0". An end number that does not parse as a long, such as
			// one too long, gets the same message below.
			if ("".equals(_fphmzStr) || "0".equals(_fphmzStr)) {
				super.showToastFail("发票号码止输入错误");
				return;
			}

			long _fphmq = Long.parseLong(mFphmqET.getText().toString());
			long _fphmz;
			try {
				_fphmz = Long.parseLong(mFphmzET.getText().toString());
			} catch (NumberFormatException e) {
				super.showToastFail("发票号码止输入错误");
				return;
			}
			// The end number must lie between the start shown and the original end. With range
			// 100..200 and start 121, an end of 150 passes and 201 fails.
			if (_fphmz > Static_FpbModel.fphmz || _fphmz < _fphmq) {
				super.showToastFail("止号输入大于默认止号或止号输入小于默认起号");
				return;
			}
			ArrayList<FpbModel> _fpbArray = new ArrayList<FpbModel>();
			// When issued numbers were skipped, the range fphmq..zhkjfph stays with the logged-in
			// user, disabled. In the example that is 100..120.
			if (Static_FpbModel.fphmq < _fphmq) {// 起步
				FpbModel _qf = new FpbModel();
				_qf.fpkprdm = app.loginReturn.czrydm;
				_qf.fpkprmc = ZkApplication.yhmc;
				_qf.fphmq = Static_FpbModel.fphmq;
				_qf.fphmz = Static_FpbModel.zhkjfph;
				_qf.qybz = false;
				_fpbArray.add(_qf);
			}
			FpbModel _f = new FpbModel();
			_f.zhkjfph = Static_FpbModel.zhkjfph;
			// The spinner item id is used as an index into Static_CzryArray, which relies on the
			// adapter listing the operators in array order.
			int _selectID = (int) mCzrySpinner.getSelectedItemId();
			_f.fpkprdm = Static_CzryArray.get(_selectID).czrydm;
			_f.fpkprmc = Static_CzryArray.get(_selectID).czrymc;
			_f.fphmq = _fphmq;
			_f.fphmz = _fphmz;
			_f.qybz = mQybzCB.isChecked();
			_fpbArray.add(_f);

			// Any remainder after the chosen end returns to the logged-in user, disabled. In the
			// example that is 151..200.
			if (Static_FpbModel.fphmz > _fphmz) {// 尾步
				FpbModel _zf = new FpbModel();
				_zf.zhkjfph = Static_FpbModel.zhkjfph;
				_zf.fpkprdm = app.loginReturn.czrydm;
				_zf.fpkprmc = ZkApplication.yhmc;
				_zf.fphmq = _fphmz + 1;
				_zf.fphmz = Static_FpbModel.fphmz;
				_zf.qybz = false;
				_fpbArray.add(_zf);
			}
			XxwhFpbfp_2_CxMxActivity.Static_Result_FpbArray = _fpbArray;// 返回上级页面数据

			Intent intent = new Intent();
			super.setResult(11, intent);
			super.finish();
		}

	}

}
