/*
 * Backs a list view with one row per IconFiedText in mItems: getCount and getItem read that list,
 * and getView builds an IconFiedTextView for a new row or rewrites the text and icon of a row the
 * list hands back for reuse. setListItems only swaps the list reference and makes no notify call
 * itself.
 */
package com.zk.pxt.android.filemanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zk.sjkp.filemanager.IconFiedText;
import com.zk.sjkp.filemanager.IconFiedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表适配器：每行一个带图标的文字
 */
public class IconFiedTextAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty, so getCount returns 0 until setListItems is called.
	 */
	private List<IconFiedText> mItems = new ArrayList<IconFiedText>();

	public IconFiedTextAdapter(Context context) {
		mContext = context;
	}

	public void setListItems(List<IconFiedText> items) {
		// The caller's list is stored by reference, so later changes the caller makes to it show
		// up in the next getCount and getView.
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconFiedText item = mItems.get(position);
		if (convertView == null) {
			// A fresh row takes its text and icon from the item through the constructor.
			return new IconFiedTextView(mContext, item);
		}
		// A recycled row keeps its views; only its text and icon change.
		IconFiedTextView view = (IconFiedTextView) convertView;
		view.setText(item.mText);
		view.setIcon(item.mIcon);
		return view;
	}
}
