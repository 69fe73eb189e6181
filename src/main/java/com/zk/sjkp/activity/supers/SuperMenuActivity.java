/*
 * Base for list-based menu screens. A subclass supplies parallel title and icon arrays, a header
 * image and title, and a handler for taps by position. onCreate reads the arrays, fills the header
 * and attaches an adapter that draws one row per title. A touch on a row swaps its marker image
 * between pressed and normal, and a completed tap resets the marker and passes the position to the
 * subclass.
 */
package com.zk.sjkp.activity.supers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zk.pxt.android.R;

public abstract class SuperMenuActivity extends SuperActivity implements View.OnTouchListener,
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private String[] titleArray;
	private int[] iconArray;

	/**
	 * 得到图标资源id的数组
	 */
	public abstract int[] getIconArray();

	/**
	 * 得到列表标题数组
	 */
	public abstract String[] getTitleArray();

	/**
	 * 导航标题图标
	 */
	public abstract int getNavImage();

	/**
	 * 导航标题内容
	 */
	public abstract String getNavTitle();

	/**
	 * 列表点击事件
	 * 
	 * @param position
	 */
	protected abstract void onItemClick(int position);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The arrays are read before super.onCreate and held for the adapter. iconArray must be at
		// least as long as titleArray, because getView indexes both by the same position.
		this.titleArray = getTitleArray();
		this.iconArray = getIconArray();
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.super_menu);
		super.findImageViewById(R.id.img_title, getNavImage());
		super.findTextViewById(R.id.tv_title, getNavTitle());

		this.mListView = (ListView) super.findViewById(R.id.listview);
		this.mListView.setAdapter(new MyAdapter(this));
		this.mListView.setOnItemClickListener(this);
	}

	@Override
	public boolean onTouch(View _v, MotionEvent _event) {
		ImageView _img = (ImageView) _v.findViewById(R.id.list_pt);
		if (_img != null) {
			if (_event.getAction() == MotionEvent.ACTION_DOWN) {
				_img.setImageResource(R.drawable.n_clicked);
			}
			if (_event.getAction() == MotionEvent.ACTION_UP || _event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				_img.setImageResource(R.drawable.n);
			}
		}
		// Returning false leaves the event unconsumed, so the list still registers the tap and
		// calls onItemClick.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> _parent, View _v, int _position, long _id) {
		ImageView _img = (ImageView) _v.findViewById(R.id.list_pt);
		if (_img != null)
			_img.setImageResource(R.drawable.n);

		// The position is also the row's index into titleArray, because getItemId returns it
		// unchanged.
		this.onItemClick(_position);
	}

	protected class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context _context) {
			mInflater = LayoutInflater.from(_context);
		}

		@Override
		public int getCount() {
			// The row count comes from titleArray alone, so an empty array gives an empty menu.
			return SuperMenuActivity.this.titleArray.length;
		}

		@Override
		public String getItem(int _position) {
			return SuperMenuActivity.this.titleArray[_position];
		}

		@Override
		public long getItemId(int _position) {
			return _position;
		}

		@Override
		public View getView(int _position, View _convertView, ViewGroup _parent) {
			ViewHolder _holder;
			// A recycled row keeps its ViewHolder in its tag, so the child lookups run only when a
			// row is first inflated. Text, icon and touch listener are still set on every call,
			// because a recycled row may show a different position.
			if (_convertView == null) {
				_convertView = mInflater.inflate(R.layout.super_menu_item, null);
				_holder = new ViewHolder();
				_holder.text = (TextView) _convertView.findViewById(R.id.title);
				_holder.icon = (ImageView) _convertView.findViewById(R.id.ItemImage);
				_convertView.setTag(_holder);
			} else {
				_holder = (ViewHolder) _convertView.getTag();
			}

			_holder.text.setText(SuperMenuActivity.this.titleArray[_position]);
			_holder.icon.setImageResource(SuperMenuActivity.this.iconArray[_position]);
			_convertView.setOnTouchListener(SuperMenuActivity.this);
			return _convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView text;
		}
	}

}
