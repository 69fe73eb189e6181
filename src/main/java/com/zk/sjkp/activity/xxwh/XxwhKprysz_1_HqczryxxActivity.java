/*
 * Shows one page of operators fetched by a CzryCxServer that an earlier screen placed in
 * ZkApplication.INTENT_VALUE under "CzryCxServer", and lets the user page through them or open the
 * edit screen. onCreate draws returnCzryArray straight away without starting a load. The paging
 * arrows write the wanted page number into the server's fyh and start load 1. The server reports
 * back through doAsyncLoaderFinished, which redraws through _refreshData. A RESULT_OK from the
 * edit screen restarts the query at page 1 as load 2, and a failed load 2 closes this screen.
 */
package com.zk.sjkp.activity.xxwh;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.adapter.KpryszAdapter;
import com.zk.sjkp.model.CzryModel;
import com.zk.sjkp.server.CzryCxServer;
import com.zk.sjkp.server.SuperServer;

import java.util.ArrayList;

public class XxwhKprysz_1_HqczryxxActivity extends SuperActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, View.OnTouchListener, SuperServer.ServerDelegate {
	public static final String TAG = XxwhKprysz_1_HqczryxxActivity.class.getSimpleName();
	/**
	 * Request code used for both the add and the edit launches; onActivityResult acts on this code
	 * only.
	 */
	public static final int INTENT_REQUEST = 0;
	private ListView mListView;
	private KpryszAdapter mAdapter;
	private TextView mFyTV;
	private ImageView mLeftBtn;
	private ImageView mRightBtn;
	private Button mAddBtn; // 添加 按钮
	private CzryCxServer mCzryCxServer;
	private ArrayList<CzryModel> mCzryArray;
	/**
	 * zys is the total page count and dqy the page shown; _refreshData keeps both at 1 or more.
	 */
	private int zys = 1;
	private int dqy = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.xxwh_kpryse_hqczryxx);
		mCzryCxServer = (CzryCxServer) ZkApplication.INTENT_VALUE.get("CzryCxServer");
		mCzryCxServer.setDelegate(this, this);
		mCzryArray = mCzryCxServer.returnCzryArray;

		mFyTV = (TextView) super.findViewById(R.id.fy);
		mAddBtn = (Button) super.findViewById(R.id.tj);
		mAddBtn.setOnClickListener(this);

		mLeftBtn = (ImageView) super.findViewById(R.id.left);
		mLeftBtn.setOnClickListener(this);
		mLeftBtn.setOnTouchListener(this);
		mRightBtn = (ImageView) super.findViewById(R.id.right);
		mRightBtn.setOnTouchListener(this);
		mRightBtn.setOnClickListener(this);

		mListView = (ListView) super.findViewById(R.id.mlist);
		mListView.setOnItemClickListener(this);

		_refreshData();
	}

	private void _refreshData() {
		// Re-reads returnCzryArray on every redraw so that the list and onItemClick both index the
		// array from the latest load.
		mCzryArray = mCzryCxServer.returnCzryArray;
		if (mAdapter == null) {
			mAdapter = new KpryszAdapter(this, mCzryArray);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.czryArray = mCzryArray;
			mAdapter.notifyDataSetChanged();
		}
		// A missing or unparsable count falls back to 1, and a parsed 0 is also raised to 1, so
		// the label never shows a page 0.
		try {
			zys = Integer.parseInt(mCzryCxServer.returnState.zys);
		} catch (Exception e) {
			zys = 1;
		} finally {
			zys = zys == 0 ? 1 : zys;
		}
		try {
			dqy = Integer.parseInt(mCzryCxServer.fyh);
		} catch (Exception e) {
			dqy = 1;
		} finally {
			dqy = dqy == 0 ? 1 : dqy;
		}
		// Both arrows are enabled first and then hidden at the ends: with fyh "3" and zys "3" only
		// the left arrow stays and the label reads "3/3"; a single page hides both.
		mLeftBtn.setImageResource(R.drawable.left);
		mLeftBtn.setClickable(true);
		mRightBtn.setImageResource(R.drawable.right);
		mRightBtn.setClickable(true);
		if (1 == dqy) {
			mLeftBtn.setImageDrawable(null);
			mLeftBtn.setClickable(false);
		}
		if (dqy == zys) {
			mRightBtn.setImageDrawable(null);
			mRightBtn.setClickable(false);
		}
		mFyTV.setText(new StringBuilder().append(dqy).append("/").append(zys).toString());
	}

	@Override
	public void onClick(View _v) {
		if (_v == mAddBtn) {// 添加
			Intent _intent = new Intent(this, XxwhKprysz_2_Activity.class);
			super.startActivityForResult(_intent, INTENT_REQUEST);

		} else if (_v == mLeftBtn) {
			// Only the requested page is written here; dqy changes once the load succeeds and
			// _refreshData parses fyh again.
			mCzryCxServer.fyh = String.valueOf(dqy - 1);
			mCzryCxServer.doAsyncLoader(1);
		} else if (_v == mRightBtn) {
			mCzryCxServer.fyh = String.valueOf(dqy + 1);
			mCzryCxServer.doAsyncLoader(1);
		}
	}

	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		// Load 1 is a page turn and keeps the screen open on failure; load 2 is the reload after
		// an edit, and its failure finishes the screen.
		if (_server == mCzryCxServer && _server.handleMessageId == 1) {// 分页
			if (!_isSuccess) {
				super.showToastFail(_failMessage);
			} else {
				_refreshData();
			}
		} else if (_server == mCzryCxServer && _server.handleMessageId == 2) {// 刷新
			if (!_isSuccess) {
				super.showToastFail(_failMessage);
				super.finish();
			} else {
				_refreshData();
			}
		}
	}

	public void onItemClick(AdapterView<?> av, View v, int _position, long id) {// 列表项点启动修改
		CzryModel _czry = mCzryArray.get(_position);
		// The "system" operator cannot be edited, so only a dialog is shown.
		if (_czry.czrydm.equals("system")) {
			WypDialog.showConfirmDialog(this, 1, super.getString(R.string.app_name), "无法修改system用户", null);
		} else {
			Intent _intent = new Intent(this, XxwhKprysz_2_Activity.class);
			// Passing the operator puts the edit screen into modify mode; the add button passes
			// none.
			_intent.putExtra("czry", _czry);
			startActivityForResult(_intent, INTENT_REQUEST);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as backing out of the edit screen, leaves the list as it is.
		if (RESULT_OK == resultCode)
			switch (requestCode) {
			case INTENT_REQUEST:// 从第一页重新查询
				mCzryCxServer.fyh = "1";
				mCzryCxServer.doAsyncLoader(2);
				break;
			default:
				break;
			}
	}

	public boolean onTouch(View _v, MotionEvent _event) {
		if (_v == mLeftBtn) {
			if (mLeftBtn.isClickable()) {
				if (_event.getAction() == MotionEvent.ACTION_DOWN)
					mLeftBtn.setImageResource(R.drawable.left_clicked);
				if (_event.getAction() == MotionEvent.ACTION_UP || _event.getAction() == MotionEvent.ACTION_OUTSIDE)
					mLeftBtn.setImageResource(R.drawable.left);
			}
		} else if (_v == mRightBtn) {
			if (mRightBtn.isClickable()) {
				if (_event.getAction() == MotionEvent.ACTION_DOWN)
					mRightBtn.setImageResource(R.drawable.right_clicked);
				if (_event.getAction() == MotionEvent.ACTION_UP || _event.getAction() == MotionEvent.ACTION_OUTSIDE)
					mRightBtn.setImageResource(R.drawable.right);
			}
		}
		// Returning false lets the click listener still receive the tap after the image swap; an
		// arrow made unclickable at a page end skips the pressed image.
		return false;
	}

}
