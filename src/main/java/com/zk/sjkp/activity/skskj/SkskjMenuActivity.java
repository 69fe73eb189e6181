/*
 * Shows a two-row menu built by MyAdapter from the parallel titles and icons arrays. Row 0 opens a
 * single-choice upload dialog: confirming choice 0 starts SkskjFpcxActivity, while choice 1 starts
 * SkskjScFileManager only when external storage is mounted and otherwise shows a toast. Row 1
 * starts SkskjScJgCxActivity. The activity is also the touch listener of every row, toggling the
 * list_pt image while pressed.
 */
package com.zk.sjkp.activity.skskj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.R;
import com.zk.pxt.android.SkskjScFileManager;

public class SkskjMenuActivity extends Activity implements View.OnTouchListener {
	static final int DIALOG_WAIT_ID = 1;
	/**
	 * Index picked in the upload dialog; reset to 0 before each showing and read when confirm is
	 * pressed.
	 */
	private int intWitch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.skskj_menu);
		
		mlist = (ListView) super.findViewById(R.id.mlist);
		// A hint of 0 is transparent, so the list background shows through while scrolling.
		mlist.setCacheColorHint(0);
		mlist.setOnItemClickListener(new MlistOnItemClick());
		mlist.setAdapter(new MyAdapter(SkskjMenuActivity.this));
	}
	
	private class MlistOnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Rows whose layout has no list_pt view are left unchanged.
			ImageView list_pt = (ImageView)v.findViewById(R.id.list_pt);
			if(list_pt != null){
				list_pt.setImageResource(R.drawable.n);
			}
			// One Intent shared by the dialog callbacks; its target class is set only when confirm
			// is pressed.
			final Intent intent = new Intent();
			if (position == 0) {
				final String[] strs = {"通过蓝牙上传", "通过文件上传"};
				final AlertDialog.Builder builder = new AlertDialog.Builder(SkskjMenuActivity.this);
				builder.setTitle(R.string.skskj_upload_choose);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setSingleChoiceItems(strs, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						intWitch = which;
					}
				});
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (intWitch == 0) {
							intent.setClass(SkskjMenuActivity.this, SkskjFpcxActivity.class);
							startActivity(intent);
						} else if (1 == intWitch) {
							dialog.dismiss();
							String status = Environment.getExternalStorageState();
							// Only MEDIA_MOUNTED, meaning readable and writable, allows the file
							// route; any other state shows the toast.
							if (Environment.MEDIA_MOUNTED.equals(status)) {
								intent.setClass(SkskjMenuActivity.this, SkskjScFileManager.class);
								startActivity(intent);
							} else {
								// A duration of 1 equals Toast.LENGTH_LONG.
								Toast.makeText(SkskjMenuActivity.this, R.string.skskj_no_sdcard, 1).show();
							}
						}
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// intWitch survives between dialogs, so without this reset an earlier choice of 1
				// would apply while item 0 is shown checked.
				intWitch = 0;
				builder.create().show();
			} else if (position == 1) {
				intent.setClass(SkskjMenuActivity.this, SkskjScJgCxActivity.class);
				startActivity(intent);
			}
		}
	}
	
	private ListView mlist;
	/**
	 * Indexed by list position in step with icons; getCount uses only titles, so both arrays must
	 * keep the same length.
	 */
	private final String[] titles = { "USB口发票明细数据发送", "USB口发票明细数据发送查询" };
	private final int[] icons = { R.drawable.skskj_sjfs,
			R.drawable.skskj_sjcx};

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return titles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Inflates and caches child views only for a new row; recycled rows reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.skskj_menu_listview, null);
				holder = new ViewHolder();
				holder.text = (TextView)convertView.findViewById(R.id.title);
				holder.icon = (ImageView)convertView.findViewById(R.id.ItemImage);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder)convertView.getTag();
			holder.text.setText(titles[position]);
			holder.icon.setImageResource(icons[position]);
			// Set on every bind, so recycled rows also get the pressed-image behaviour.
			convertView.setOnTouchListener(SkskjMenuActivity.this);
			return convertView;
		}

		class ViewHolder {
			TextView text;
			ImageView icon;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the ListView still receives the touch and fires item clicks.
		ImageView list_pt = (ImageView)v.findViewById(R.id.list_pt);
		if(list_pt != null){
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				list_pt.setImageResource(R.drawable.n_clicked);	
			}
			if (event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				list_pt.setImageResource(R.drawable.n);
			}
		}
		return false;
	}

}
