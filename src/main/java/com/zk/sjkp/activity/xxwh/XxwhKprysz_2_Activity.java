/*
 * Form that adds an operator or, when launched with a serialized CzryModel extra "czry", modifies
 * or deletes that operator. Confirm validates the fields and sends them through a CzrySzServer as
 * load 1. Delete sends the operator code through a CzryDeleteServer as load 2. A success from
 * either shows a confirmation dialog whose positive button returns RESULT_OK, which makes the list
 * screen reload from page 1.
 */
package com.zk.sjkp.activity.xxwh;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.CzryModel;
import com.zk.sjkp.server.CzryDeleteServer;
import com.zk.sjkp.server.CzrySzServer;
import com.zk.sjkp.server.SuperServer;

public class XxwhKprysz_2_Activity extends SuperActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, SuperServer.ServerDelegate, WypDialog.WypDialogDelegate {

	private EditText mCzrymcET;
	private EditText mMmET;
	private EditText mQrmmET;
	private Spinner mYhqxSpinner;
	private Button mConfirmBtn;
	private Button mDeleteBtn;

	private CzrySzServer mCzrySzServer;
	private CzryDeleteServer mCzryDeleteServer;

	/**
	 * Switched to "mod" in onCreate when the czry extra is present; only in that mode is the
	 * existing czrydm passed to the save.
	 */
	private String action = "new";// new为添加，mod为修改
	private CzryModel mCzry;
	private ArrayAdapter<String> yhqxAdapter;
	/**
	 * Holds the selected role position as text, "0" for 一般开票员 and "1" for 发票管理员; it stays null
	 * until the spinner reports a selection.
	 */
	String yhqx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.xxwh_kprysz);

		mCzry = (CzryModel) getIntent().getSerializableExtra("czry");

		mCzrymcET = (EditText) super.findViewById(R.id.czrymc);
		mMmET = (EditText) super.findViewById(R.id.mm);
		mQrmmET = (EditText) super.findViewById(R.id.qrmm);
		mYhqxSpinner = (Spinner) super.findViewById(R.id.yhqx);

		mConfirmBtn = (Button) super.findViewById(R.id.confirm);
		mConfirmBtn.setOnClickListener(this);
		super.setOnTouch(mConfirmBtn, R.drawable.bc, R.drawable.bc_clicked, R.id.ok_bg);

		mDeleteBtn = (Button) super.findViewById(R.id.delete);
		mDeleteBtn.setOnClickListener(this);
		super.setOnTouch(mDeleteBtn, R.drawable.sc, R.drawable.sc_clicked, R.id.delete_bg);

		yhqxAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] { "一般开票员",
				"发票管理员" });
		yhqxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mYhqxSpinner.setAdapter(yhqxAdapter);

		mYhqxSpinner.setOnItemSelectedListener(this);

		if (mCzry != null) {
			action = "mod";
			mCzrymcET.setText(mCzry.czrymc);
			((RelativeLayout) findViewById(R.id.delete_bg)).setVisibility(RelativeLayout.VISIBLE);
			// Any czrylb other than exactly "一般开票员" selects the second entry.
			mYhqxSpinner.setSelection(mCzry.czrylb.equals("一般开票员") ? 0 : 1);
		}

	}

	@Override
	public void onClick(View _v) {
		if (mConfirmBtn == _v) {
			String _czrymc = mCzrymcET.getText().toString().trim();
			String _mm = mMmET.getText().toString().trim();
			String _qrmm = mQrmmET.getText().toString().trim();
			// The checks run in order and stop at the first failure: empty name, then empty
			// password, then a confirmation that differs after trimming.
			if (_czrymc.length() < 1) {
				Toast.makeText(this, R.string.czrymc_null, Toast.LENGTH_LONG).show();
			} else if ("".equals(_mm)) {
				Toast.makeText(this, R.string.new_password_null, Toast.LENGTH_LONG).show();
			} else if (!_mm.equals(_qrmm)) {
				Toast.makeText(this, R.string.password_differ, Toast.LENGTH_LONG).show();
			} else {
				// The server is created once and reused for later saves, so fields from an earlier
				// attempt stay set until overwritten.
				if (mCzrySzServer == null) {
					mCzrySzServer = new CzrySzServer();
					mCzrySzServer.setDelegate(this, this);
				}
				if (!action.equals("new")) {
					mCzrySzServer.czrydm = mCzry.czrydm;
				}
				mCzrySzServer.czrymc = _czrymc;
				mCzrySzServer.mm = _mm;
				mCzrySzServer.qrmm = _qrmm;
				mCzrySzServer.yhqx = yhqx;
				mCzrySzServer.doAsyncLoader(1);
			}
		} else if (mDeleteBtn == _v) {
			if (mCzryDeleteServer == null) {
				mCzryDeleteServer = new CzryDeleteServer();
				mCzryDeleteServer.setDelegate(this, this);
			}
			mCzryDeleteServer.czrydm = mCzry.czrydm;
			mCzryDeleteServer.doAsyncLoader(2);
		}
	}

	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		// A failure only shows the message and keeps the form open for another try; a success from
		// either server shows dialog 1.
		if (!_isSuccess) {
			super.showToastFail(_failMessage);
		} else {
			if (mCzrySzServer == _server || mCzryDeleteServer == _server) {
				WypDialog.showConfirmDialog(this, 1, "管理员设置", "设置成功", this);
			}
		}
	}

	@Override
	public void onPositiveClicked(int _id, int _which) {
		// Only dialog 1 closes the form; the RESULT_OK it returns is what makes the list screen
		// query again.
		if (_id == 1) {
			super.setResult(RESULT_OK);
			super.finish();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		yhqx = String.valueOf(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
