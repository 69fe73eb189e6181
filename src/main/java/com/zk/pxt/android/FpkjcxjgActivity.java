/*
 * Shows one page of records received as a serialized FpCxIO_02 extra, with left and right arrows
 * that request the neighbouring page and row taps that request one record's detail. Both requests
 * go through AsyncLoader with a Handler bound to this activity, and handleMessage tells them apart
 * by msg.what (2 for detail, anything else for a page), parsing the reply with tFpcx or tFpcxkj.
 * dqy is the page on screen, qqy the page asked for, and zys the page total from the last reply;
 * refreshData redraws the list, arrows and "dqy/zys" label from them. The adapter reads
 * fpkjcxReturn directly, so swapping that field and notifying the adapter is how a new page
 * appears.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

import com.zk.pxt.android.trade.TFpCxKj;
import com.zk.pxt.android.trade.TFpcx;
import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.pxt.android.trade.io.FpCxIO_02;
import com.zk.pxt.android.trade.io.FpcxIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;

public class FpkjcxjgActivity extends Activity implements
		AdapterView.OnItemClickListener, Handler.Callback, View.OnClickListener {

	private TextView fy;
	/**
	 * Shown page number as text, starting at "1"; it changes only when a page reply succeeds.
	 */
	private String dqy = "1";
	/**
	 * Page asked for by the latest arrow tap, copied into dqy once its reply succeeds.
	 */
	private String qqy = "1";

	private ImageView leftButton;

	private ImageView rightButton;
	/**
	 * Total page count from the last reply, or "1" when the reply carries none.
	 */
	private String zys;

	EfficientAdapter eadapter;
	private FpCxIO_02 fpkjcxReturn;
	private ListView mlist;

	public Handler handler;

	ProgressDialog progressDialog;

	static final int DIALOG_LOGIN_ID = 0;

	static final int DIALOG_WAIT_ID = 1;

	ZkApplication app;
	private TFpCxKj tFpcxkj;
	private TFpcx tFpcx;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZkApplication) this.getApplication();
		super.setContentView(R.layout.fpkjcxjg);
		// The first page must already be in the intent: the adapter and refreshData read it right
		// away.
		fpkjcxReturn = (FpCxIO_02) getIntent().getSerializableExtra("fpkjcx");
		mlist = (ListView) super.findViewById(R.id.mlist);
		eadapter = new EfficientAdapter(this);
		mlist.setAdapter(eadapter);
		mlist.setCacheColorHint(0);

		fy = (TextView) super.findViewById(R.id.fy);
		leftButton = (ImageView) super.findViewById(R.id.left);
		rightButton = (ImageView) super.findViewById(R.id.right);
		// Request object reused for every page request; onClick only changes its page number
		// before resending.
		tFpcxkj = (TFpCxKj) getIntent().getSerializableExtra("tfpkjcx");
		leftButton.setOnClickListener(this);
		// Swaps the arrow image for a pressed state while the arrow is clickable; returning false
		// lets the click listener still fire.
		leftButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (leftButton.isClickable()) {
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						leftButton.setImageResource(R.drawable.left_clicked);
					}
					if (motionEvent.getAction() == MotionEvent.ACTION_UP
							|| motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
						leftButton.setImageResource(R.drawable.left);
					}
				}
				return false;
			}
		});
		rightButton.setOnClickListener(this);
		rightButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (rightButton.isClickable()) {
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						rightButton.setImageResource(R.drawable.right_clicked);
					}
					if (motionEvent.getAction() == MotionEvent.ACTION_UP
							|| motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
						rightButton.setImageResource(R.drawable.right);
					}
				}
				return false;
			}
		});
		mlist.setOnItemClickListener(this);
		refreshData(fpkjcxReturn);
	}

	/**
	 * 刷新列表中的数据
	 */
	private void refreshData(FpCxIO_02 fpkjcx) {
		// Example: dqy "1" and zys "3" hide the left arrow, keep the right and show "1/3"; with
		// dqy "3" the right arrow hides instead, and with zys "1" both hide.
		this.fpkjcxReturn = fpkjcx;
		eadapter.notifyDataSetChanged();
		zys = fpkjcx.getReturnState().getZys();
		if (zys == null) {
			zys = "1";
		}
		// Both arrows are shown first because a previous page may have hidden one of them.
		leftButton.setImageResource(R.drawable.left);
		leftButton.setClickable(true);
		rightButton.setImageResource(R.drawable.right);
		rightButton.setClickable(true);
		if ("1".equals(dqy)) {
			leftButton.setImageDrawable(null);
			leftButton.setClickable(false);
		}
		if (dqy.equals(zys)) {
			rightButton.setImageDrawable(null);
			rightButton.setClickable(false);
		}
		fy.setText(dqy + "/" + zys);
	}

	/**
	 * The dialog is built once here, while onPrepareDialog resets its text each time it is shown.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);

			return progressDialog;
		default:
			return null;
		}
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			break;
		default:
			break;
		}
	}

	/**
	 * arg1 0 carries progress text for the open dialog; arg1 1 carries the finished reply. A reply
	 * that parses to null is shown as a network failure, and a return code other than "00" shows
	 * the server's message.
	 */
	public boolean handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if (msg.what == 2) {
				dismissDialog(DIALOG_WAIT_ID);
				tFpcx.formatData(msg.obj.toString());
				if (tFpcx.fpcxReturn != null) {
					if ("00".equals(tFpcx.fpcxReturn
							.getReturnCode())) {
						showFpcxResult(tFpcx.fpcxReturn);
					} else {
						Toast.makeText(
								FpkjcxjgActivity.this,
								tFpcx.fpcxReturn.getReturnMessage(),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(FpkjcxjgActivity.this,
							R.string.login_false_network, Toast.LENGTH_LONG)
							.show();
				}
			} else {
				dismissDialog(DIALOG_WAIT_ID);
				tFpcxkj.formatData(msg.obj.toString());
				if (tFpcxkj.getReturn() != null) {
					if ("00".equals(tFpcxkj.getReturn()
							.getReturnState().getReturnCode())) {
						// The page advances only on success, so a failed request leaves the label
						// and arrows on the old page.
						dqy = qqy;
						refreshData(tFpcxkj.getReturn());
					} else {
						Toast.makeText(
								FpkjcxjgActivity.this,
								tFpcxkj.getReturn().getReturnState()
										.getReturnMessage(), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(FpkjcxjgActivity.this,
							R.string.login_false_network, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
		return false;
	}

	/**
	 * Opens the detail screen with the record; any failure to start it is printed and ignored.
	 */
	public void showFpcxResult(FpcxIO fpcxReturn) {

		try {
			Intent intent = new Intent(FpkjcxjgActivity.this,
					FpxxActivity.class);
			intent.putExtra("type", "null");
			intent.putExtra("fpxx", fpcxReturn.getFpxx());
			startActivity(intent);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * position indexes the current page's list directly, so it relies on the adapter showing that
	 * same list. The detail request uses the row's date, amount and zjlsh plus the logged-in
	 * taxpayer number, tagged "2" for handleMessage.
	 */
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long id) {
		ArrayList<Fpxx> fpxxList = fpkjcxReturn.getFpxxList();
		Fpxx fpxx = fpxxList.get(position);
		tFpcx = new TFpcx(fpxx.getKprq(), fpxx.getFpje(), fpxx.getZjlsh(),
				((ZkApplication) this.getApplication()).loginReturn.nsrsbh);
		String str = tFpcx.getData();
		String url = app.configTable.get("ipaddress")
				+ "/WapSjjhwwServer"
				+ "?SID=" + "zkxx.tax.android.fpcx.mx";
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		new AsyncLoader(handler).execute(new String[] { url, str, "2" });
		return;
	}

	/**
	 * qqy starts as dqy so a click from any other view resends the current page. Example: dqy "2"
	 * and the right arrow give qqy "3", sent with tag "1".
	 */
	public void onClick(View v) {
		qqy = dqy;
		switch (v.getId()) {
		case R.id.left:
			// qqy holds the requested page number, which setFyh sends; dqy takes it only after a
			// successful reply. The unclickable arrows at the bounds stop it going below 1 or above zys.
			qqy = String.valueOf((Integer.parseInt(dqy) - 1));
			break;
		case R.id.right:
			qqy = String.valueOf((Integer.parseInt(dqy) + 1));
			break;
		default:
			break;
		}
		tFpcxkj.setFyh(qqy);
		String str = tFpcxkj.getData();
		String url = app.configTable.get("ipaddress")
				+ "/WapSjjhwwServer" + "?SID=" + "zkxx.tax.android.fpcx.lb";
		showDialog(DIALOG_WAIT_ID);
		// A fresh Handler per request, each delivering to this activity's handleMessage on the
		// main thread.
		handler = new Handler(this);
		new AsyncLoader(handler).execute(new String[] { url, str, "1" });

	}

	/**
	 * Count and rows come from the current fpkjcxReturn, so notifyDataSetChanged after replacing
	 * it is enough to redraw.
	 */
	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return fpkjcxReturn.getFpxxList().size();
		}

		public Object getItem(int position) {
			return fpkjcxReturn.getFpxxList().get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fpkjcxjg_list, null);

				// Creates a ViewHolder and stores references to the child
				// views we want to bind data to.
				holder = new ViewHolder();
				holder.ghfmc = (TextView) convertView.findViewById(R.id.ghfmc);
				holder.fpdm = (TextView) convertView.findViewById(R.id.fpdm);
				holder.fpje = (TextView) convertView.findViewById(R.id.fpje);
				holder.kprq = (TextView) convertView.findViewById(R.id.kprq);
				holder.zfbz = (TextView) convertView.findViewById(R.id.zfbz);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}
			// Labels are read from resources on each bind and joined to the values with a
			// full-width colon.
			Fpxx fpxx = fpkjcxReturn.getFpxxList().get(position);

			holder.ghfmc.setText(FpkjcxjgActivity.super.getResources()
					.getString(R.string.ghf)
					+ "："
					+ fpxx.getGhfmc());
			holder.fpdm.setText(FpkjcxjgActivity.super.getResources()
					.getString(R.string.fp)
					+ "："
					+ fpxx.getFpdm()
					+ "-"
					+ fpxx.getFphm());
			holder.fpje.setText(FpkjcxjgActivity.super.getResources()
					.getString(R.string.je) + "：" + fpxx.getFpje());
			holder.kprq.setText(fpxx.getKprq());
			holder.zfbz.setText(fpxx.getZfbz());
			// A row whose zfbz text is exactly that marker shows it in red; other values use the
			// normal grey-blue.
			if ("作废票".equals(fpxx.getZfbz())) {
				holder.zfbz.setTextColor(Color.RED);
			} else {
				holder.zfbz.setTextColor(Color.rgb(89, 101, 128));
			}
			// Rows are recycled, so every colour is set on each bind. A negative amount such as
			// "-12.50" turns all five fields red; otherwise four fields go grey-blue and zfbz
			// keeps the colour set just above.
			if (Float.parseFloat(fpxx.getFpje()) < 0) {
				holder.ghfmc.setTextColor(Color.RED);
				holder.fpdm.setTextColor(Color.RED);
				holder.fpje.setTextColor(Color.RED);
				holder.kprq.setTextColor(Color.RED);
				holder.zfbz.setTextColor(Color.RED);
			} else {
				int textcolor = Color.rgb(89, 101, 128);
				holder.ghfmc.setTextColor(textcolor);
				holder.fpdm.setTextColor(textcolor);
				holder.fpje.setTextColor(textcolor);
				holder.kprq.setTextColor(textcolor);
			}
			return convertView;
		}

		class ViewHolder {
			TextView ghfmc;
			TextView fpdm;
			TextView fpje;
			TextView kprq;
			TextView zfbz;
		}
	}
}
