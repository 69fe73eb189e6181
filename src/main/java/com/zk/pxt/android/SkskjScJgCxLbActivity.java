/*
 * Shows one page of upload-result records from a TSkskjScJgCx query and lets the user page through
 * them. onCreate takes an already answered query from the intent extra "tSkskjScJgCx", and refresh
 * draws the page from its reply. The arrow buttons set the wanted page on that same query, send it
 * through AsyncLoader and show a wait dialog. handleMessage parses the reply into the query and
 * calls refresh again, or finishes on an error code. dqy and zys hold the current and total page
 * as strings and decide which arrows are active.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.sjkp.others.TSkskjScJgCx;
import com.zk.pxt.android.trade.bean.ScXxMx;
import com.zk.pxt.android.utils.AsyncLoader;

import java.util.ArrayList;

/**
 * 税控发票结果查询列表
 * 
 */
public class SkskjScJgCxLbActivity extends Activity implements
		android.os.Handler.Callback {
	private static final int DIALOG_WAIT_ID = 1;
	private TSkskjScJgCx tSkskjScJgCx;
	private TableLayout table; // 报表
	private TextView fy;
	private ImageView leftButton;
	private ImageView rightButton; 
	private Handler handler;
	private ZkApplication app;
	private ProgressDialog progressDialog;
	/**
	 * Overwritten from the query's page number on every refresh; the arrows compute the next
	 * request from it.
	 */
	private String dqy = "1"; // 当前页
	/**
	 * Total pages from the reply, set to "1" when the reply has none.
	 */
	private String zys; // 总页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.skskj_scjgcxlb);

		this.app = (ZkApplication) super.getApplication();
		// The caller must pass a query that already holds a reply, because refresh reads
		// getReturn() at once.
		this.tSkskjScJgCx = (TSkskjScJgCx) super.getIntent().getSerializableExtra("tSkskjScJgCx");
		this.table = (TableLayout) super.findViewById(R.id.scxxmx_table);
		this.fy = (TextView) super.findViewById(R.id.fy);
		this.leftButton = (ImageView) super.findViewById(R.id.left);
		this.rightButton = (ImageView) super.findViewById(R.id.right);

		this.leftButton.setOnClickListener(new LeftOnCheckListener());
		this.leftButton.setOnTouchListener(new LeftOnTouchListener());
		this.rightButton.setOnClickListener(new RightOnCheckListener());
		this.rightButton.setOnTouchListener(new RightOnTouchListener());
		refresh();
	}

	private void refresh() {	
		this.dqy = this.tSkskjScJgCx.getFyh();
		this.zys = this.tSkskjScJgCx.getReturn().returnState.zys;
		if(this.zys == null) {
			this.zys = "1";
		}
		
		// Both arrows are reset to active first so a previous page's hidden state does not carry
		// over; the page checks below then hide them.
		this.leftButton.setImageResource(R.drawable.left);
		this.leftButton.setClickable(true);
		this.rightButton.setImageResource(R.drawable.right);
		this.rightButton.setClickable(true);
		// 防止当返回查询页面或者第一次查询的记录是第一页，即没有上一页记录时候，将“上一页”按钮视为不可视按钮
		if("1".equals(this.dqy)) {
			this.leftButton.setImageDrawable(null);
			this.leftButton.setClickable(false);
		}
		
		// 当前页为最后一页时，将“下一页”按钮视为不可视按钮
		if(this.dqy.equals(this.zys)) {
			this.rightButton.setImageDrawable(null);
			this.rightButton.setClickable(false);
		}
		// Label reads current/total, e.g. dqy "1" and zys "3" show "1/3" with only the right arrow
		// active; with one page both arrows are hidden.
		this.fy.setText(this.dqy + "/" + this.zys);

		// 清空重新加载

		
		int count = this.table.getChildCount();
		// Child 0 is kept and index 1 is deleted count-1 times, count being read once beforehand.
		// Each record adds a row and a divider, so n records leave 2n+1 children to clear next
		// time.
		for(int i = 1; i < count; i++) {
			this.table.removeViewAt(1);
		}
		
		
			// Records are drawn in list order, one row each.
			ArrayList<ScXxMx> scXxMxList = this.tSkskjScJgCx.getReturn().scXxMxList;
			int tagIndex = 0;
			for (ScXxMx s : scXxMxList) {
				TableRow row = new TableRow(this);
				tagIndex++;
				// Tags run from 1 in record order.
				row.setTag(tagIndex);
	
				TextView scsj = new TextView(this);
				scsj.setText(s.scsj);
				scsj.setTextSize(20);
				scsj.setTextColor(Color.BLACK);
				scsj.setGravity(Gravity.CENTER);
				// Each of the four columns gets weight 1, so they share the row width equally; the
				// constructor argument is the column index.
				TableRow.LayoutParams layout0 = new TableRow.LayoutParams(0);
				layout0.width = LayoutParams.FILL_PARENT;
				layout0.weight = 1;
				row.addView(scsj, layout0);
	
				TextView zfs = new TextView(this);
				zfs.setText(s.zfs);
				zfs.setTextSize(20);
				zfs.setTextColor(Color.BLACK);
				zfs.setGravity(Gravity.CENTER);
				TableRow.LayoutParams layout1 = new TableRow.LayoutParams(1);
				layout1.width = LayoutParams.FILL_PARENT;
				layout1.weight = 1;
				row.addView(zfs, layout1);
	
				TextView cgfs = new TextView(this);
				cgfs.setText(s.cgfs);
				cgfs.setTextSize(20);
				cgfs.setTextColor(Color.BLACK);
				cgfs.setGravity(Gravity.CENTER);
				TableRow.LayoutParams layout2 = new TableRow.LayoutParams(2);
				layout2.width = LayoutParams.FILL_PARENT;
				layout2.weight = 1;
				row.addView(cgfs, layout2);
	
				TextView sbfs = new TextView(this);
				sbfs.setText(s.sbfs);
				sbfs.setTextSize(20);
				sbfs.setTextColor(Color.BLACK);
				sbfs.setGravity(Gravity.CENTER);
				TableRow.LayoutParams layout3 = new TableRow.LayoutParams(3);
				layout3.width = LayoutParams.FILL_PARENT;
				layout3.weight = 1;
				row.addView(sbfs, layout3);
	
				this.table.addView(row,new TableLayout.LayoutParams());
					
					View xian = new View(this);
					// A 3-pixel divider below each row; it is removed by the clearing loop along
					// with the rows.
					xian.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, 3));
					xian.setBackgroundResource(R.drawable.blue_line);
					this.table.addView(xian);			
			}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (DIALOG_WAIT_ID == id) {
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			dialog = this.progressDialog;
		}
		return dialog;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 updates the wait text; arg1 1 with what 1 is the query reply.
		if (msg.arg1 == 0) {
			this.progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if (msg.what == 1) { // 查询结果的反馈
				dismissDialog(DIALOG_WAIT_ID);
				// Parsing replaces the query's reply, so refresh then reads the new page number
				// and records from it.
				this.tSkskjScJgCx.formatData(msg.obj.toString());
				
				if (this.tSkskjScJgCx.getReturn() != null) {
					if ("00".equals(this.tSkskjScJgCx.getReturn().returnState.returnCode)) {
						refresh();
					} else {
						Toast.makeText(this, this.tSkskjScJgCx.getReturn().returnState.returnMessage, Toast.LENGTH_LONG).show();
						// On an error code the list closes after the message and returns to the
						// screen that opened it.
						super.finish();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			}
		}
		return false;
	}

	/**
	 * 向左翻页
	 */
	private class LeftOnCheckListener implements Button.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Requests the page before dqy. dqy only changes when refresh runs after a successful
			// reply, so a failed request leaves the displayed page as it was.
			tSkskjScJgCx.setFyh((Integer.parseInt(dqy) - 1) + "");
			String xmlData = tSkskjScJgCx.getData();
			String url = app.configTable.get("ipaddress") + tSkskjScJgCx.getSID();
			// Shown before the loader starts so its progress messages find the dialog.
			showDialog(DIALOG_WAIT_ID);
			System.out.println(xmlData);
			System.out.println(url);
			handler = new Handler(SkskjScJgCxLbActivity.this);
			new AsyncLoader(handler).execute(new String[] { url, xmlData, "1"});
		}
	}
	/**
	 * 向右翻页
	 */
	private class RightOnCheckListener implements Button.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Same as the left arrow with dqy plus one, e.g. "2" requests page 3.
			tSkskjScJgCx.setFyh((Integer.parseInt(dqy) + 1) + "");
			String xmlData = tSkskjScJgCx.getData();
			String url = app.configTable.get("ipaddress") + tSkskjScJgCx.getSID();
			System.out.println(xmlData);
			System.out.println(url);
			showDialog(DIALOG_WAIT_ID);
			handler = new Handler(SkskjScJgCxLbActivity.this);
			new AsyncLoader(handler).execute(new String[] { url, xmlData, "1"});
		}
	}
	
	
	/**
	 * 背景高亮
	 */
	private class LeftOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Highlights only while the arrow is active, so a hidden arrow stays blank when
			// touched; returning false passes the event on to the click listener.
			if(leftButton.isClickable()){
				if (event.getAction() == MotionEvent.ACTION_DOWN) {	
					leftButton.setImageResource(R.drawable.left_clicked);
				}
				if ((event.getAction() == MotionEvent.ACTION_UP)
						|| (event.getAction() == MotionEvent.ACTION_OUTSIDE)) {	
					leftButton.setImageResource(R.drawable.left);
				}
			}
			return false;
		}
		
	}
	
	/**
	 * 背景高亮
	 */
	private class RightOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Same highlight rule for the right arrow.
			if(rightButton.isClickable()){
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					rightButton.setImageResource(R.drawable.right_clicked);
				}
				if ((event.getAction() == MotionEvent.ACTION_UP)
						|| (event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
					rightButton.setImageResource(R.drawable.right);
				}
			}
			return false;
		}
		
	}
}
