/*
 * Base activity that the other screens extend. onCreate requests an indeterminate-progress window
 * feature, forces portrait, hides the title bar and caches the application object in app, then
 * calls the framework onCreate. One loading dialog runs through the managed-dialog mechanism:
 * showLoadingDialog makes the framework call onCreateDialog once to build loadingDialog,
 * onPrepareDialog resets its message on each showing, and dismissLoadingDialog hides it. The other
 * helpers show toasts and alert messages, and look up views while optionally filling them,
 * skipping null text or zero resource ids.
 */
package com.zk.sjkp.activity.supers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;

/**
 * 界面基类
 */
public abstract class SuperActivity extends Activity {
	/** 加载对话框ID */
	protected static final int DIALOG_LOADING_ID = 1;
	/** 获取全局变量实例 */
	public ZkApplication app;
	/** 加载对话框 */
	protected ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any setContentView, so these calls come before
		// super.onCreate and before the subclasses set their layouts.
		super.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏显示
		super.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏顶部的标题栏
		// 获取全局变量引用
		this.app = (ZkApplication) super.getApplication();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 为按钮添加事件
	 * 
	 * @param _button
	 *            按钮
	 * @param _btnNormalBg
	 *            弹起状态背景 0 为清除背景 其他为设置该背景
	 * @param _btnClickedBg
	 *            按下状态背景 0 为清除背景 其他为设置该背景
	 * @param _btnBgId
	 *            按钮的背景ID
	 */
	public void setOnTouch(final Button _button, final int _btnNormalBg,
			final int _btnClickedBg, final int _btnBgId) {
		// The listener swaps the button's background on press and release, and also swaps the
		// background of the layout _btnBgId between bottom_clicked and bottom. That layout is
		// looked up once when the listener is built, so call this only after setContentView.
		_button.setOnTouchListener(new View.OnTouchListener() {
			// 按钮的背景布局
			ViewGroup _bg = (ViewGroup) findViewById(_btnBgId);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A button that is not clickable keeps its background, and actions other than
				// DOWN, UP and OUTSIDE change nothing.
				if (v.isClickable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (_btnClickedBg == 0) {
							_button.setBackgroundDrawable(null);
						} else {
							_button.setBackgroundResource(_btnClickedBg);
						}
						_bg.setBackgroundResource(R.drawable.bottom_clicked);
					}
					if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						if (_btnNormalBg == 0) {
							_button.setBackgroundDrawable(null);
						} else {
							_button.setBackgroundResource(_btnNormalBg);
						}
						_bg.setBackgroundResource(R.drawable.bottom);
					}
				}
				// Returning false leaves the event unconsumed, so the button's normal click
				// listener still fires.
				return false;
			}
		});
	}

	/**
	 * Builds a dialog only for DIALOG_LOADING_ID and returns null for any other id; subclasses
	 * test for that null to handle their own ids. The dialog is also kept in loadingDialog so
	 * setMessageLoadingDialog can reach it.
	 */
	public Dialog onCreateDialog(int _id) {
		Dialog _dialog = null;
		if (_id == DIALOG_LOADING_ID) {
			loadingDialog = new ProgressDialog(this);
			_dialog = loadingDialog;
		}
		return _dialog;
	}

	/**
	 * Runs before every showing, so a message set earlier through setMessageLoadingDialog is
	 * replaced by the submit_wait text each time the dialog is shown again.
	 */
	protected void onPrepareDialog(int _id, Dialog _dialog) {
		if (_id == DIALOG_LOADING_ID) {
			loadingDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
		}
	}

	public void showLoadingDialog() {
		super.showDialog(DIALOG_LOADING_ID);
	}

	/**
	 * loadingDialog stays null until showLoadingDialog has run once, so call this only after that.
	 */
	public void setMessageLoadingDialog(String _msg) {
		loadingDialog.setMessage(_msg);
	}

	public void dismissLoadingDialog() {
		// dismissDialog throws if the dialog was never shown; the exception is swallowed so
		// callers can dismiss at any time.
		try {
			super.dismissDialog(DIALOG_LOADING_ID);
		} catch (Exception e) {
		}
	}

	public void showMessage(String msg) {
		// A null message shows nothing.
		if (msg != null) {
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.fpkj_title)
					.setMessage(msg)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										dialog.cancel();
										break;
									}
								}
							}).create();
			dialog.show();
		}
	}

	/**
	 * Failure toasts use the long duration, success toasts the short one.
	 */
	protected void showToastFail(int _id) {
		Toast.makeText(this, _id, Toast.LENGTH_LONG).show();
	}

	protected void showToastFail(String _str) {
		Toast.makeText(this, _str, Toast.LENGTH_LONG).show();
	}

	protected void showToastSuccess(int _id) {
		Toast.makeText(this, _id, Toast.LENGTH_SHORT).show();
	}

	protected void showToastSuccess(String _str) {
		Toast.makeText(this, _str, Toast.LENGTH_SHORT).show();
	}

	protected void showToastNetworkFail() {
		Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Each find helper casts the view it looks up; a null string or a zero resource id leaves the
	 * layout's own content in place.
	 */
	protected EditText findEditTextById(int _id, String _str) {
		EditText _et = (EditText) super.findViewById(_id);
		if (_str != null) {
			_et.setText(_str);
		}
		return _et;
	}

	protected TextView findTextViewById(int _id, String _str) {
		TextView _tv = (TextView) super.findViewById(_id);
		if (_str != null) {
			_tv.setText(_str);
		}
		return _tv;
	}

	protected TextView findTextViewById(int _id, int _str) {
		TextView _tv = (TextView) super.findViewById(_id);
		if (_str != 0) {
			_tv.setText(_str);
		}
		return _tv;
	}

	protected ImageView findImageViewById(int _id, int _bg) {
		ImageView _img = (ImageView) super.findViewById(_id);
		if (_bg != 0) {
			_img.setBackgroundResource(_bg);
		}
		return _img;
	}

}
