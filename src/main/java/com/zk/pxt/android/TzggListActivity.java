/*
 * Lists notices one page at a time and opens a notice's details when a row is tapped. The first
 * page arrives with the intent, and refreshData rebuilds the rows, the page text and the arrow
 * state from each list reply. The left and right arrows change the current page and send a page
 * request, while a row tap sends a detail request; both run through AsyncLoader and come back to
 * handleMessage on this activity's Handler. A failed page request puts the page number back, and a
 * successful detail reply opens TzggActivity.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TTzgg;
import com.zk.pxt.android.trade.TTzggcx;
import com.zk.pxt.android.trade.bean.Tzgg;
import com.zk.pxt.android.trade.bean.Tzggxx;
import com.zk.pxt.android.trade.io.TzggcxIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通知公告Activity
 * 
 */
public class TzggListActivity extends Activity implements OnItemClickListener,
		Callback, OnClickListener {

	private ListView mlist;

	private ImageView leftButton;

	private TextView fy;

	private ImageView rightButton;

	/**
	 * Holds the last list reply that was shown, so row positions in onItemClick index the same
	 * list the adapter was built from.
	 */
	private TzggcxIO tzggReturn;

	// 本地应用程序对象
	ZkApplication app;

	// 初始化消息句柄
	public Handler handler;

	// 进度对话框的ID
	final static int DIALOG_LOGIN_ID = 0;
	final static int DIALOG_WAIT_ID = 1;

	// 进度对话框
	ProgressDialog progressDialog;

	private TTzggcx tTzggcx;

	private TTzgg tTzgg;

	/**
	 * Page numbers are kept as strings: dqy is changed before each page request, and sydqy keeps
	 * the page on screen so a failed request can restore it.
	 */
	private String dqy = "1";// 默认当前页为第一页

	private String sydqy;// 翻页前显示的页

	private String zys;// 总页数

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 不显示标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZkApplication) getApplication();

		super.setContentView(R.layout.tzggcxjg);
		// 获取列表组件
		mlist = (ListView) super.findViewById(R.id.mlist);
		mlist.setCacheColorHint(0x00000000);

		fy = (TextView) super.findViewById(R.id.fy);
		leftButton = (ImageView) super.findViewById(R.id.left);
		rightButton = (ImageView) super.findViewById(R.id.right);

		// The first page's reply comes in the intent under "tzgg" and is shown without a request.
		tzggReturn = (TzggcxIO) getIntent().getSerializableExtra("tzgg");

		leftButton.setOnClickListener(this);
		leftButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The clickable check stops a hidden, disabled arrow from showing its pressed
				// image; refreshData turns clickability off on the first and last page.
				if (leftButton.isClickable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						leftButton.setImageResource(R.drawable.left_clicked);
					}
					if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						leftButton.setImageResource(R.drawable.left);
					}
				}
				return false;
			}
		});

		rightButton.setOnClickListener(this);
		rightButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (rightButton.isClickable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						rightButton.setImageResource(R.drawable.right_clicked);
					}
					if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						rightButton.setImageResource(R.drawable.right);
					}
				}
				return false;
			}
		});

		// 设置列表项选择
		mlist.setOnItemClickListener(this);

		refreshData(tzggReturn);
	}

	/**
	 * Both arrows are first re-enabled and then hidden again where they do not apply. For example,
	 * dqy "1" with zys "3" hides only the left arrow and shows "1/3", while dqy "3" with zys "3"
	 * hides only the right arrow.
	 */
	private void refreshData(TzggcxIO tzggcx) {
		this.tzggReturn = tzggcx;
		// 获取列表适配器
		mlist.setAdapter(this.getAdapter(tzggcx));

		this.zys = tzggReturn.getReturnState().getZys();
		// A reply without a page count is treated as one page, so on page "1" both arrows end up
		// hidden.
		if (this.zys == null) {
			this.zys = "1";
		}

		leftButton.setImageResource(R.drawable.left);
		leftButton.setClickable(true);
		rightButton.setImageResource(R.drawable.right);
		rightButton.setClickable(true);
		if ("1".equals(this.dqy)) {
			leftButton.setImageDrawable(null);
			leftButton.setClickable(false);
		}
		// Pages are compared as strings, so the right arrow is hidden only when dqy and zys have
		// exactly the same text.
		if (this.dqy.equals(this.zys)) {
			rightButton.setImageDrawable(null);
			rightButton.setClickable(false);
		}
		fy.setText(new StringBuilder(String.valueOf(this.dqy)).append("/")
				.append(this.zys).toString());

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Only the wait dialog is built here, and its reference is kept in progressDialog so
		// handleMessage can update its text.
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			// The default text is set again each time the dialog is shown, replacing any progress
			// text a previous request wrote into it.
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			break;
		default:
			break;
		}
	}

	private SimpleAdapter getAdapter(TzggcxIO tzggcx) {
		// Each notice becomes one map whose keys are bound to the row views by matching positions
		// in listString and the id array: ItemImage, zhuti, xh and fbrq.
		ArrayList<Tzggxx> tzggList = tzggcx.getTzggxxList();

		ArrayList<HashMap<String, Object>> listH = new ArrayList<HashMap<String, Object>>();
		for (Tzggxx tzggxx : tzggList) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("ItemImage", R.drawable.li);
			m.put("zhuti", "主题：" + tzggxx.getZhuti());
			m.put("xh", "序号：" + tzggxx.getXh());
			m.put("fbrq", tzggxx.getFbrq());
			listH.add(m);
		}

		String[] listString = { "ItemImage", "zhuti", "xh", "fbrq" };
		SimpleAdapter listAdapter = new SimpleAdapter(this, listH,
				R.layout.tzggcxjg_list, listString, new int[] {
						R.id.ItemImage, R.id.zhuti, R.id.xh, R.id.fbrq });
		return listAdapter;
	}

	@Override
	public boolean handleMessage(Message msg) {

		// arg1 0 carries progress text for the open dialog, and arg1 1 carries the reply body.
		// what 2 is handled as a notice detail reply, and any other what is handled as a list page
		// reply.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if (msg.what == 2) {// 明细
				dismissDialog(DIALOG_WAIT_ID);
				tTzgg.formatData(msg.obj.toString());
				// A null parsed reply is reported as a network failure, and a return code other
				// than "00" shows the server's message.
				if (tTzgg.getReturn() != null) {
					if ("00".equals(tTzgg.getReturn().getReturnState()
							.getReturnCode())) {
						showTzgg(tTzgg.getReturn().getTzgg());
					} else {
						Toast.makeText(this,
								tTzgg.getReturn().getReturnState()
										.getReturnMessage(), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else {// 列表
				dismissDialog(DIALOG_WAIT_ID);
				tTzggcx.formatData(msg.obj.toString());
				if (tTzggcx.getReturn() != null) {
					if ("00".equals(tTzggcx.getReturn().getReturnState()
							.getReturnCode())) {
						refreshData(tTzggcx.getReturn());
					} else {
						// The page request failed, so dqy goes back to the page still on screen
						// and the arrows and page text stay as they were.
						this.dqy = this.sydqy;
						Toast.makeText(this,
								tTzggcx.getReturn().getReturnState()
										.getReturnMessage(), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					this.dqy = this.sydqy;
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			}
		}
		return false;
	}

	public void showTzgg(Tzgg tzgg) {
		try {
			Intent intent = new Intent(this, TzggActivity.class);
			intent.putExtra("tzgg", tzgg);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		// The tapped position indexes the notice list of the reply currently shown, and the
		// notice's xh is sent with the taxpayer number to ask for its details.
		ArrayList<Tzggxx> tzggList = tzggReturn.getTzggxxList();
		Tzggxx tzggxx = tzggList.get(position);
		tTzgg = new TTzgg(
				((ZkApplication) getApplication()).loginReturn.nsrsbh, tzggxx
						.getXh());
		String xmlData = tTzgg.getData();
		String url = new StringBuilder(String.valueOf(app.configTable
				.get("ipaddress")))
				.append("/WapSjjhwwServer?SID=zkxx.tax.android.tzgg.mxxx")
				.toString();
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		// The request carries the URL, the XML body and "2"; handleMessage treats what 2 as a
		// detail reply.
		new AsyncLoader(handler).execute(new String[] { url, xmlData, "2" });

	}

	@Override
	public void onClick(View v) {
		// Runs for both arrows: the shown page is saved first, then a request is sent for the new
		// dqy, and "1" is passed as the request's third string.
		this.sydqy = this.dqy;
		switch (v.getId()) {
		case R.id.left:
			// dqy moves before the request is made. If the request fails, dqy is set back to the
			// page the list still shows.
			this.dqy = String.valueOf(Integer.parseInt(this.dqy) - 1);
			break;
		case R.id.right:
			this.dqy = String.valueOf(Integer.parseInt(this.dqy) + 1);
			break;
		default:

			break;
		}
		tTzggcx = new TTzggcx(
				((ZkApplication) getApplication()).loginReturn.nsrsbh, dqy);
		String xmlData = tTzggcx.getData();
		String url = new StringBuilder(String.valueOf(app.configTable
				.get("ipaddress")))
				.append("/WapSjjhwwServer?SID=zkxx.tax.android.tzgg.lb")
				.toString();
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		new AsyncLoader(handler).execute(new String[] { url, xmlData, "1" });

	}
}
