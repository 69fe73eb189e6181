/*
 * Shows a two-row menu whose rows come from the parallel titles and icons arrays. Tapping the
 * first row builds a TFpbYjCx request from the login data, posts it through AsyncLoader behind a
 * wait dialog, and handleMessage later parses the reply into that same object. On return code "00"
 * it opens FpyjYjSqActivity with the parsed object; otherwise it shows a toast. The second row
 * opens FpyjYjCxActivity directly, and the touch listener swaps each row's indicator image while
 * it is pressed.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.zk.pxt.android.trade.TFpbYjCx;
import com.zk.pxt.android.utils.AsyncLoader;

public class FpyjMenuActivity extends Activity implements Handler.Callback, View.OnTouchListener{
	static final int DIALOG_LOGIN_ID = 0; 
	static final int DIALOG_WAIT_ID = 1; 
	
	ZkApplication app;
	
	private ListView mlist;
	/**
	 * titles and icons are read by the same index, so row i shows titles[i] with icons[i]; both
	 * arrays must keep the same length, since getCount uses titles.length.
	 */
	private final String[] titles = {
		"验旧申请", "验旧查询"
	};
	private final int[] icons = {
		R.drawable.yjsq, R.drawable.yjcx
	};
	ProgressDialog progressDialog;
	public Handler handler;
	/**
	 * Created in tFpbYjCxOnLoad and read back in handleMessage, so the reply is parsed into the
	 * same instance that built the request.
	 */
	private TFpbYjCx tFpbYjCx; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏 
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		app = (ZkApplication) this.getApplication();
		
		super.setContentView(R.layout.fpyj_menu);
		mlist = (ListView)super.findViewById(R.id.mlist);
		// A cache colour hint of 0 is transparent, so the layout background stays visible while
		// the list scrolls.
		mlist.setCacheColorHint(0);
		mlist.setOnItemClickListener(new MlistOnItemClick());
		mlist.setAdapter(new MyAdapter(this));
	}

   
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case DIALOG_WAIT_ID:
			// Android creates this dialog once per id and reuses it; onPrepareDialog resets the
			// message each time because handleMessage overwrites it with progress texts.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			dialog = progressDialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
			case DIALOG_WAIT_ID:
				progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
				break;
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 carries a progress text in obj; arg1 1 with what 1 carries the final reply
		// string.
		if(msg.arg1 == 0) {
			progressDialog.setMessage((String)msg.obj);
		} else if(msg.arg1 == 1){
			if(msg.what == 1){
				// The wait dialog is dismissed before parsing, so it closes on success, on an
				// error code and on a null return alike.
				dismissDialog(DIALOG_WAIT_ID);
				tFpbYjCx.formatData(msg.obj.toString());
				// A null return after formatData is reported as a network failure rather than a
				// server message.
				if(tFpbYjCx.getReturn() != null) {
					if("00".equals(tFpbYjCx.getReturn().getReturnState().getReturnCode())){
						Intent intent = new Intent();
						intent.setClass(this, FpyjYjSqActivity.class);
						intent.putExtra("tFpbYjCx", tFpbYjCx);
						super.startActivity(intent);
					} else {
						Toast.makeText(this, tFpbYjCx.getReturn().getReturnState().getReturnMessage(), Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
	/**
	 * 验旧申请
	 */
	private void tFpbYjCxOnLoad() {
		// 构造查询指令..
		tFpbYjCx = new TFpbYjCx(
				((ZkApplication)getApplication()).loginReturn.getNsrsbh(), 
				((ZkApplication)getApplication()).loginReturn.getCzrydm(), "1");

		// 提交给 业务处理
		String tmp = tFpbYjCx.getData();

		// The configured "ipaddress" value and the request's SID are joined with no separator.
		String taskUrl = app.configTable.get("ipaddress") + tFpbYjCx.getSID();
		showDialog(DIALOG_WAIT_ID);
		// 延迟提交代码.
		handler = new Handler(this);
		new AsyncLoader(handler).execute(taskUrl, tmp, "1");
	}
	
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		// 得到item的总数
		public int getCount() {
			return titles.length;
		}

		// 得到item的对象
		public Object getItem(int position) {
			return titles[position];
		}

		// 得到item的id
		public long getItemId(int position) {
			return position;
		}

		// 得到item的view
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// A layout is inflated and its views looked up only when no recycled row is offered; a
			// recycled row reuses the ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.xxwh_menu_listview,
						null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.title);
				holder.icon = (ImageView) convertView.findViewById(R.id.ItemImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 绑定数据
			holder.text.setText(titles[position]);
			holder.icon.setImageResource(icons[position]);
			// The listener is set on every row returned, recycled rows included.
			convertView.setOnTouchListener(FpyjMenuActivity.this);
			return convertView;
		}

		class ViewHolder {
			TextView text;
			ImageView icon;
		}
	}
	public boolean onTouch(View view, MotionEvent event) {
		// Rows without a list_pt view are ignored; returning false lets the touch go on to the
		// list's click handling.
		ImageView list_pt = (ImageView)view.findViewById(R.id.list_pt);
		if(list_pt != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				list_pt.setImageResource(R.drawable.n_clicked);
			}
			if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE){
				list_pt.setImageResource(R.drawable.n);
			}
		}
		return false;
	}
	
	private class MlistOnItemClick implements AdapterView.OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ImageView list_pt = (ImageView)view.findViewById(R.id.list_pt);
			if(list_pt != null) {
				list_pt.setImageResource(R.drawable.n);
			}
			Intent intent = new Intent();
			// getItemId returns the position, so id 0 is the first title and id 1 the second; the
			// intent is used only for id 1.
			if(id == 0) {
				tFpbYjCxOnLoad();
			} else if(id == 1){
				intent.setClass(FpyjMenuActivity.this, FpyjYjCxActivity.class);
				FpyjMenuActivity.super.startActivity(intent);
			}
			
		}
	}
}
