/*
 * Shows the information-maintenance menu as a five-row list and turns each tap into either a
 * direct screen change or a server query whose result opens the next screen. A tap goes through
 * MlistOnItemClick, which checks the logged-in user's yhqx value; one of the four load methods
 * then builds a request object, shows the wait dialog and starts an AsyncLoader with a numeric
 * tag. handleMessage gets the loader's messages on the UI thread and updates or dismisses the
 * shared progress dialog. It parses the reply with the same request object kept in a field, then
 * starts the matching activity with the parsed data or shows a toast. The titles and icons arrays
 * must keep the same length and order, since the adapter indexes both by row position and the
 * click handler treats that position as the menu choice.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.zk.pxt.android.trade.TCzryCx;
import com.zk.pxt.android.trade.TFpbCxKy;
import com.zk.pxt.android.trade.TFpzl;
import com.zk.pxt.android.trade.TQyXxCx;
import com.zk.pxt.android.utils.AsyncLoader;

/*******************************************************************************
 * List界面Activity
 ******************************************************************************/
public class XxwhMenuActivity extends Activity implements Handler.Callback,
		View.OnTouchListener {

	/**
	 * Set in onCreate; the load methods read its loginReturn and configTable, so it must be set
	 * before any row is tapped.
	 */
	ZkApplication app;// 全局ZkApplication 变量，获取URL地址

	/**
	 * Replaced by a new Handler on every request; it is bound to this activity as its Callback, so
	 * replies arrive in handleMessage.
	 */
	public Handler handler = null;

	/**
	 * These four request objects are kept in fields because handleMessage parses each reply into
	 * the same object that built the request before passing data on.
	 */
	private TFpbCxKy tFpbCxKy = null;// 发票本分配查询接口

	private TCzryCx tCzryCx = null;// 操作人员查询接口

	private TFpzl tFpzl = null;// 发票种类查询接口

	private TQyXxCx tQyXxCx = null;// 企业信息查询接口

	static final int DIALOG_LOGIN_ID = 0;
	/**
	 * Id for the managed progress dialog; showDialog builds it once through onCreateDialog and
	 * calls onPrepareDialog on every later show.
	 */
	static final int DIALOG_WAIT_ID = 1;

	/**
	 * Set only when onCreateDialog first runs, so handleMessage relies on
	 * showDialog(DIALOG_WAIT_ID) having been called before any reply arrives.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * Row order defines the ids handled in MlistOnItemClick: 0 password, 1 invoicing staff, 2
	 * invoice book, 3 print settings, 4 company info.
	 */
	private final String[] titles = { "修改密码", "开票人员设置", "发票本分配", "打印设置",
			"企业信息维护" };

	/**
	 * Parallel to titles; icons[i] is drawn beside titles[i].
	 */
	private final int[] icons = { R.drawable.xgmm, R.drawable.gly, R.drawable.fpb,
			R.drawable.dy22, R.drawable.qyxxwh };

	private ListView mlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before setContentView, which is why it comes first here.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		app = ((ZkApplication) this.getApplication());

		super.setContentView(R.layout.xxwh_menu);

		mlist = (ListView) super.findViewById(R.id.mlist);

		// A zero cache colour hint makes the list's scrolling cache transparent, so the layout
		// background shows through while scrolling.
		mlist.setCacheColorHint(0);
		mlist.setOnItemClickListener(new MlistOnItemClick());

		MyAdapter myAdapter = new MyAdapter(this);
		mlist.setAdapter(myAdapter);
	}

	/**
	 * 发票本发票 第一个参数：请求链接 第二个参数：请求参数 第三个参数：返回标志（通过交易代码区分）
	 */
	private void xxwhFpbFpOnLoad() {
		// Built from the session's taxpayer id and operator code with a fixed third argument "1";
		// handleMessage reuses this instance to parse the reply.
		tFpbCxKy = new TFpbCxKy(
				((ZkApplication) this.getApplication()).loginReturn.getNsrsbh(),// 纳税人识别号
				((ZkApplication) this.getApplication()).loginReturn.getCzrydm(),// 操作人员代码
				"1");

		String xml = tFpbCxKy.getData();
		String url = app.configTable.get("ipaddress") + tFpbCxKy.getSID();
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		// Tag "1" pairs with the msg.what == 1 branch in handleMessage; the dialog is shown first
		// so progress messages have a dialog to update.
		new AsyncLoader(handler).execute(url, xml, "1");
	}

	/**
	 * 获取操作人员信息 第一个参数：请求链接 第二个参数：请求参数 第三个参数：返回标志（通过交易代码区分）
	 */
	protected void xxwhHqCzryXxOnLoad() {
		tCzryCx = new TCzryCx(
				((ZkApplication) this.getApplication()).loginReturn.getNsrsbh(),// 纳税人识别号
				((ZkApplication) this.getApplication()).loginReturn.getCzrydm(),// 操作人员代码
				"1");

		String xml = tCzryCx.getData();
		String url = app.configTable.get("ipaddress") + tCzryCx.getSID();
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		// Tag "2" routes the reply to the staff branch, which opens XxwhHqCzryXxActivity.
		new AsyncLoader(handler).execute(url, xml, "2");
	}

	/**
	 * 打印设置发票种类查询 第一个参数：请求链接 第二个参数：请求参数 第三个参数：返回标志（通过交易代码区分）
	 */
	protected void xxwhDyszOnLoad() {
		tFpzl = new TFpzl(
				((ZkApplication) this.getApplication()).loginReturn.getNsrsbh(),// 纳税人识别号
				((ZkApplication) this.getApplication()).loginReturn.getCzrydm(),// 操作人员代码
				"0000");

		String xml = tFpzl.getData();
		// Unlike the other queries, the service path here is written out rather than taken from
		// getSID().
		String url = app.configTable.get("ipaddress") + "/WapSjjhwwServer?SID=zkxx.tax.wap.getfpzl";
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		// Tag "3" routes the reply to the print-settings branch.
		new AsyncLoader(handler).execute(url, xml, "3");
	}

	/**
	 * 企业信息查询 第一个参数：请求链接 第二个参数：请求参数 第三个参数：返回标志（通过交易代码区分）
	 */
	private void xxwhQyxxcxOnLoad() {
		tQyXxCx = new TQyXxCx(
				((ZkApplication) this.getApplication()).loginReturn.getNsrsbh(),// 纳税人识别号
				((ZkApplication) this.getApplication()).loginReturn.getCzrydm());// 操作人员代码

		String xml = tQyXxCx.getData();
		String url = app.configTable.get("ipaddress") + tQyXxCx.getSID();
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		// Tag "4" routes the reply to the company-info branch, which opens XxwhQyXxWhActivity.
		new AsyncLoader(handler).execute(url, xml, "4");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 carries a progress text in obj; arg1 1 carries the reply body, which is routed by
		// what.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if (msg.what == 1) {// 发票本分配查询接口
				dismissDialog(DIALOG_WAIT_ID);
				// Parsing fills getReturn(). A null return is shown as a network failure, return
				// code "00" opens the list screen with the whole request object, and any other
				// code shows the server's message.
				tFpbCxKy.formatData((msg.obj).toString());
				if (tFpbCxKy.getReturn() != null) {
					if ("00".equals(tFpbCxKy.getReturn()
							.getReturnState().getReturnCode())) {
						Intent intent = new Intent();
						intent.setClass(XxwhMenuActivity.this,
								XxwhFpbFpLbActivity.class);
						intent.putExtra("tFpbCxKy", tFpbCxKy);
						startActivity(intent);
					} else {
						Toast.makeText(
								XxwhMenuActivity.this,
								tFpbCxKy.getReturn().getReturnState()
										.getReturnMessage(), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(XxwhMenuActivity.this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 2) {// 操作人员信息查询接口
				dismissDialog(DIALOG_WAIT_ID);
				tCzryCx.formatData(msg.obj.toString());
				if (tCzryCx.getReturn() != null) {
					if ("00".equals(tCzryCx.getReturn()
							.getReturnState().getReturnCode())) {
						Intent intent = new Intent();
						intent.setClass(XxwhMenuActivity.this,
								XxwhHqCzryXxActivity.class);
						intent.putExtra("tCzryCx", tCzryCx);
						startActivity(intent);
					} else {
						Toast.makeText(
								XxwhMenuActivity.this,
								tCzryCx.getReturn().getReturnState()
										.getReturnMessage(), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(XxwhMenuActivity.this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 3) {
				dismissDialog(DIALOG_WAIT_ID);
				tFpzl.formatData(msg.obj.toString());
				// This query keeps its result in the public fpzlReturn field and passes only that
				// model to the print-settings screen.
				if (tFpzl.fpzlReturn != null) {
					if ("00".equals(tFpzl.fpzlReturn
							.getReturnCode())) {
						Intent intent = new Intent();
						intent.setClass(XxwhMenuActivity.this,
								XxwhDySzFpzlActivity.class);
						intent.putExtra("fpzl", tFpzl.fpzlReturn);
						startActivity(intent);
					} else {
						Toast.makeText(XxwhMenuActivity.this,
								tFpzl.fpzlReturn.getReturnMessage(),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(XxwhMenuActivity.this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 4) {// 企业信息查询信息查询接口
				dismissDialog(DIALOG_WAIT_ID);
				tQyXxCx.formatData(msg.obj.toString());
				if (tQyXxCx.getReturn() != null) {
					if ("00".equals(tQyXxCx.getReturn()
							.getReturnCode())) {
						Intent intent = new Intent();
						intent.setClass(XxwhMenuActivity.this,
								XxwhQyXxWhActivity.class);
						// Only the parsed qyxxCxIO is passed on; XxwhQyXxWhActivity reads it back
						// under the key "tQyXxCx" to prefill its form.
						intent.putExtra("tQyXxCx", tQyXxCx.qyxxCxIO);
						startActivity(intent);
					} else {
						Toast.makeText(XxwhMenuActivity.this,
								tQyXxCx.getReturn().getReturnMessage(),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(XxwhMenuActivity.this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			}
		}

		// Returning false lets the Handler's own handleMessage run too, which for a plain Handler
		// does nothing.
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(XxwhMenuActivity.this);
			return progressDialog;
		default:
			return null;
		}
	}

	// 调用之前要完成的初始化
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			// Runs on every showDialog, resetting text that progress messages from the previous
			// request may have replaced.
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			break;
		default:
			break;
		}
	}

	/**
	 * Supplies one row per title and recycles row views through a ViewHolder, so findViewById runs
	 * only when a row is first inflated.
	 */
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
			// The row position doubles as the item id, which MlistOnItemClick compares against 0
			// to 4.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.xxwh_menu_listview, null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.title);
				holder.icon = (ImageView) convertView.findViewById(R.id.ItemImage);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(titles[position]);
			holder.icon.setImageResource(icons[position]);
			// Each row gets the activity as its touch listener so the row's arrow image can switch
			// while pressed.
			convertView.setOnTouchListener(XxwhMenuActivity.this);

			return convertView;
		}

		class ViewHolder {
			TextView text;
			ImageView icon;
		}
	}

	/**
	 * List item选项点击监听事件
	 */
	private class MlistOnItemClick implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// Resets the row's arrow to its normal image before acting on the choice.
			ImageView list_pt = (ImageView) v.findViewById(R.id.list_pt);
			if (list_pt != null) {
				list_pt.setImageResource(R.drawable.n);
			}
			Intent intent = new Intent();
			// Password change needs no server call or permission check; the other rows first check
			// app.loginReturn.yhqx.
			if(id ==0){
				intent.setClass(XxwhMenuActivity.this, XxwhXgMmActivity.class);
				XxwhMenuActivity.super.startActivity(intent);
			}else if(id ==1){
				// yhqx "0" blocks only staff setup, while rows 2 and 3 are blocked for "2";
				// company info is never blocked.
				if ("0".equals(app.loginReturn.yhqx)) {
					AlertDialog dialog = new AlertDialog.Builder(
							XxwhMenuActivity.this)
							.setTitle(R.string.app_name)
							.setMessage(R.string.xxwh_no_permission)
							.setPositiveButton(R.string.confirm,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											switch (whichButton) {
											case DialogInterface.BUTTON_POSITIVE:
												dialog.dismiss();
												break;
											default:
												break;
											}
										}
									}).create();
					dialog.show();
				} else {
					xxwhHqCzryXxOnLoad();
				}
			}else if(id ==2){
				if ("2".equals(app.loginReturn.yhqx)) {
					AlertDialog dialog = new AlertDialog.Builder(
							XxwhMenuActivity.this)
							.setTitle(R.string.app_name)
							.setMessage(R.string.xxwh_no_permission_system)
							.setPositiveButton(R.string.confirm,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											switch (whichButton) {
											case DialogInterface.BUTTON_POSITIVE:
												dialog.dismiss();
												break;
											default:
												break;
											}
										}
									}).create();
					dialog.show();
				} else {
					xxwhFpbFpOnLoad();
				}
			}else if(id ==3){
				if ("2".equals(app.loginReturn.yhqx)) {
					AlertDialog dialog = new AlertDialog.Builder(
							XxwhMenuActivity.this)
							.setTitle(R.string.app_name)
							.setMessage(R.string.xxwh_no_permission_system)
							.setPositiveButton(R.string.confirm,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											switch (whichButton) {
											case DialogInterface.BUTTON_POSITIVE:
												dialog.dismiss();
												break;
											default:
												break;
											}
										}
									}).create();
					dialog.show();
				} else {
					xxwhDyszOnLoad();
				}
			} else if(id == 4) {
				xxwhQyxxcxOnLoad();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only rows whose layout has list_pt react; the image shows the pressed state from
		// ACTION_DOWN until ACTION_UP or ACTION_OUTSIDE. Returning false leaves the event to the
		// list, so the item click still fires.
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
		return false;
	}
}
