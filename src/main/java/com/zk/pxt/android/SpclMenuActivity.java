/*
 * Shows a two-row menu for received invoices and opens the verification screen for the first row
 * or the entry screen for the second. MyAdapter builds each row from the parallel titles and icons
 * arrays, and MlistOnItemClick turns the clicked position into the target activity. The activity
 * itself is the touch listener on every row, so it can swap a row's arrow image between pressed
 * and normal while the finger is down.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class SpclMenuActivity extends Activity implements OnTouchListener {
	private ListView mlist;
	private final String[] titles = new String[] { "受票验证（网络发票）",
			"受票录入（非网络发票）" };
	/**
	 * Read in parallel with titles by index: getView uses the same position for both arrays while
	 * getCount uses titles.length, so the two arrays must have the same length.
	 */
	private final int[] icons = new int[] { R.drawable.splr, R.drawable.splr };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 竖屏
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 不显示标题栏
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.setContentView(R.layout.spcl_menu);

		// 获取列表组件
		mlist = (ListView) super.findViewById(R.id.mlist);
		// A zero cache colour hint keeps the list background transparent while it scrolls instead
		// of painting a solid colour behind the rows.
		mlist.setCacheColorHint(0x00000000);

		// 设置列表项选择
		mlist.setOnItemClickListener(new MlistOnItemClick());

		// 获取列表适配器
		mlist.setAdapter(new MyAdapter(this));
	}

	private class MlistOnItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ImageView list_pt = (ImageView) view.findViewById(R.id.list_pt);
			if (list_pt != null) {
				// Sets the row's arrow back to its normal image before leaving, the same image
				// onTouch restores on ACTION_UP.
				list_pt.setImageResource(R.drawable.n);
			}
			Intent intent = new Intent();
			// Positions follow the order of titles: 0 opens SpclFpYzActivity, 1 opens
			// SpclFpLrActivity, and any other position starts nothing.
			if (position == 0) {
				intent.setClass(SpclMenuActivity.this, SpclFpYzActivity.class);
				SpclMenuActivity.super.startActivity(intent); // 跳转至发票验证
			} else if (position == 1) {
				intent.setClass(SpclMenuActivity.this, SpclFpLrActivity.class);

				SpclMenuActivity.super.startActivity(intent); // 跳转至发票录入
			}

		}

	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return titles.length;
		}

		public Object getItem(int position) {
			return titles[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated once and their views are stored in a ViewHolder tag, so
			// recycled rows skip findViewById and only get new text and an icon.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.spcl_menu_listview,
						null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.title);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.ItemImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(titles[position]);
			holder.icon.setImageResource(icons[position]);

			// Each row returned, new or recycled, uses the activity as its touch listener, which
			// drives the arrow image in onTouch.
			convertView.setOnTouchListener(SpclMenuActivity.this);

			return convertView;
		}

		class ViewHolder {
			TextView text;
			ImageView icon;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The arrow is looked up inside the touched row, and the null check skips rows whose
		// layout has no list_pt view.
		ImageView list_pt = (ImageView) v.findViewById(R.id.list_pt);

		if (list_pt != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				list_pt.setImageResource(R.drawable.n_clicked);
			}
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				list_pt.setImageResource(R.drawable.n);
			}
		}

		// Returning false leaves the event unconsumed, so the ListView still handles it and can
		// fire onItemClick.
		return false;
	}

}
