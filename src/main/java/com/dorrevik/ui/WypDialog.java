/*
 * Static helpers that build and show AlertDialogs and report the user's choice through
 * WypDialogDelegate, passing the caller's id back so one delegate can tell several dialogs apart.
 */
package com.dorrevik.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class WypDialog {

	public interface WypDialogDelegate {
		abstract void onPositiveClicked(int id, int which);
	}
	
	/**
	 * Tapping an entry calls the delegate with the given id and that entry's index in _items; for
	 * example, the second item gives which 1.
	 */
	public static void showItemDailog(Context _context, final int _id, String _title, String[] _items, final WypDialogDelegate _delegate) {
		AlertDialog.Builder _builder = new AlertDialog.Builder(_context);
		_builder.setTitle(_title);
		_builder.setItems(_items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				_delegate.onPositiveClicked(_id, _which);
			}
			
		});
		
		_builder.create().show();
	}

	public static void showConfirmDialog(final Context _context,
			final int _id, String _title, String _msg, final WypDialogDelegate _delegate) {

		AlertDialog.Builder _builder = new AlertDialog.Builder(_context);

		_builder.setTitle(_title);
		_builder.setMessage(_msg);

		// Only the positive button notifies the delegate, and a null delegate is allowed here;
		// which is DialogInterface.BUTTON_POSITIVE, not an item index.
		_builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				_dialog.dismiss(); // 消除对话框
				if (_delegate != null) {
					_delegate.onPositiveClicked(_id, _which);
				}
			}

		});

		_builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				_dialog.dismiss();
			}

		});

		_builder.create().show();

	}
}
