/*
 * Shows one page of a list result passed in under "tYjCxLb", with previous and next buttons and a
 * "page/total" label. The paging buttons, and a return from the result screen with result code 1,
 * set a page number on tYjCxLb and resend it with tag "2"; a reply with what 2 is parsed back into
 * the same object and redrawn by refresh. Tapping a row takes its cddxh, builds a TYjCxMx request
 * and sends it with tag "1"; a reply with what 1 and code "00" opens FpyjYjsqjgActivity for a
 * result. All requests share one wait dialog and the handler field.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TYjCxLb;
import com.zk.pxt.android.trade.TYjCxMx;
import com.zk.pxt.android.trade.bean.YjMx;
import com.zk.pxt.android.trade.io.YjCxLbIO;
import com.zk.pxt.android.trade.io.YjSqIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FpyjYjCxLbActivity extends Activity implements Handler.Callback{
	static final int DIALOG_LOGIN_ID = 0; 
	static final int DIALOG_WAIT_ID = 1; 
	
	private ListView mlist;
	private ImageView leftButton;
	private ImageView rightButton;
	private TextView fy;
	
	/**
	 * Page number shown left of the slash; onCreate's refresh replaces this "1" with
	 * tYjCxLb.getFyh().
	 */
	private String dqy = "1";
	/**
	 * Page total shown right of the slash; refresh falls back to "1" when the reply gives none.
	 */
	private String zys;
	ProgressDialog progressDialog;
	ZkApplication app;
	public Handler handler;

	/**
	 * Message for dialog id 2, read only when that dialog is first created.
	 */
	private String diaLogStr;
	private AlertDialog alertDialog;
	private TYjCxLb tYjCxLb;
	private TYjCxMx tYjCxMx;
	/**
	 * Set on row click and passed to the result screen with the reply.
	 */
	private String cddxh;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏 
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		app = (ZkApplication) this.getApplication();
		super.setContentView(R.layout.fpyj_yjcxlb);
		mlist = (ListView)super.findViewById(R.id.mlist);
		mlist.setCacheColorHint(0);
		leftButton = (ImageView)super.findViewById(R.id.left);
		rightButton = (ImageView)super.findViewById(R.id.right);
		fy = (TextView)super.findViewById(R.id.fy);
		// refresh runs at the end of onCreate and reads getReturn() at once, so this extra must be
		// present with a non-null return.
		tYjCxLb= (TYjCxLb) super.getIntent().getSerializableExtra("tYjCxLb");
		leftButton.setOnClickListener(new LeftOnCheckListener());
		leftButton.setOnTouchListener(new LeftOnTouchListener());
		rightButton.setOnClickListener(new RightOnCheckListener());
		rightButton.setOnTouchListener(new RightOnTouchListener());
		mlist.setOnItemClickListener(new MlistOnCheckListener());
		refresh();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 is a progress text; arg1 1 is a final reply, routed by what.
		if(msg.arg1 == 0) {
			progressDialog.setMessage((String)msg.obj);
		} else if(msg.arg1 == 1){
			if(msg.what == 1){
				dismissDialog(DIALOG_WAIT_ID);
				// what 1 is a reply to a TYjCxMx request, what 2 a reply to a page request on
				// tYjCxLb.
				tYjCxMx.formatData(msg.obj.toString());
				if(tYjCxMx.getReturn() != null) {
					if("00".equals(tYjCxMx.getReturn().getReturnState().getReturnCode())){
						showYjsq(tYjCxMx.getReturn());
					} else {
						Toast.makeText(this, tYjCxMx.getReturn().getReturnState().getReturnMessage(), Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}else if(msg.what == 2){
				dismissDialog(DIALOG_WAIT_ID);
				tYjCxLb.formatData(msg.obj.toString());
				if(tYjCxLb.getReturn() != null) {
					if("00".equals(tYjCxLb.getReturn().getReturnState().getReturnCode())){
						refresh();
					} else {
						Toast.makeText(this, tYjCxLb.getReturn().getReturnState().getReturnMessage(), Toast.LENGTH_LONG).show();
						// An error code on a page request closes this screen; a null return only
						// shows a toast and skips refresh, so the previous page stays on screen.
						super.finish();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}
		}
		return false;
	}

	private void showYjsq(YjSqIO yjsq) {
		Intent it = new Intent(this, FpyjYjsqjgActivity.class);
		it.putExtra("yjsq", yjsq);
		it.putExtra("cddxh", cddxh);
		// onActivityResult ignores the request code and reacts only to result code 1.
		super.startActivityForResult(it, 1);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		if(resultCode==1){
			// 返回查询参数.
			tYjCxLb.setFyh(""+Integer.parseInt(dqy));
			// 提交给tl
			String tmp = tYjCxLb.getData();

			String taskUrl = app.configTable.get("ipaddress") + tYjCxLb.getSID();
			showDialog(DIALOG_WAIT_ID);
			// 延迟提交代码.
			handler = new Handler(this);
			new AsyncLoader(handler).execute(taskUrl, tmp, "2");
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Android caches dialogs per id, and onPrepareDialog does not reset id 2, so later
		// showings keep the diaLogStr set on first creation.
		if(DIALOG_WAIT_ID == id) { 
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			dialog = progressDialog;
		} else if(2 == id) { 
			alertDialog = buildDialog1(this);
			alertDialog.setMessage(diaLogStr);
			dialog = alertDialog;
		} else {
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
	

	/**
	 * 创建 提示dialog
	 * @param context
	 * @return
	 */
	private AlertDialog buildDialog1(Context context) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.fpyj_cxjtcddmx_title);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			// Confirm resends whatever request tYjCxMx holds with tag "1", so tYjCxMx must already
			// be set.
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// 提交给tl
				String tmp = tYjCxMx.getData();

				String taskUrl = app.configTable.get("ipaddress") + tYjCxMx.getSID();
				showDialog(DIALOG_WAIT_ID);
				// 延迟提交代码.
				handler = new Handler(FpyjYjCxLbActivity.this);
				new AsyncLoader(handler).execute(taskUrl, tmp, "1");
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		       // pass
		    }
		});
		return builder.create();
	}
	
	private void refresh() {
		mlist.setAdapter(getListAdapter(tYjCxLb.getReturn()));
		// The page number comes from the request side of tYjCxLb, which after a page reply holds
		// both the requested page and its result.
		dqy = tYjCxLb.getFyh();
		zys = tYjCxLb.getReturn().getReturnState().getZys();
		if(zys == null) {
			zys = "1";
		}
		// Both buttons are restored first so a page's disabled state does not carry over to the
		// next one.
		leftButton.setImageResource(R.drawable.left);
		leftButton.setClickable(true);
		rightButton.setImageResource(R.drawable.right);
		rightButton.setClickable(true);
		// Example: dqy "1" and zys "3" hide the left button, keep the right one and show "1/3"; at
		// "3/3" the right one is hidden. The values are compared as strings.
		if("1".equals(dqy)) {
			leftButton.setImageDrawable(null);
			leftButton.setClickable(false);
		}
		if(dqy.equals(zys)) {
			rightButton.setImageDrawable(null);
			rightButton.setClickable(false);
		}
		fy.setText(dqy+"/"+zys);
		
	}
	

	private ListAdapter getListAdapter(YjCxLbIO yjCxLbIO) {
		List<YjMx> yjMxList = yjCxLbIO.getYjmxList();
		ArrayList<HashMap<String, Object>> listH = new ArrayList<HashMap<String, Object>>();
		// Each YjMx becomes one map whose values carry their display labels.
		for (Iterator<YjMx> iterator = yjMxList.iterator(); iterator.hasNext();) {
			YjMx yjMx = (YjMx) iterator.next();
			HashMap<String, Object> m =  new HashMap<String, Object>();
			m.put("ItemImage", R.drawable.li);
			m.put("cddxh", "传递单序号："+yjMx.getCddxh());
			m.put("fpdm", "发票代码："+yjMx.getFpdm());
			m.put("fphmqz", "发票号码起止："+yjMx.getFphmq()+"-"+yjMx.getFphmz());
			m.put("fphmq", "发票号码起："+yjMx.getFphmq());
			m.put("fphmz", "发票号码止："+yjMx.getFphmz());
			m.put("yjrq", "最后开具发票号："+yjMx.getYjrq());
			listH.add(m);
		}
		// SimpleAdapter pairs keys with view ids by position; with seven keys and five ids only
		// ItemImage through yjrq are bound, so fphmq and fphmz stay in the map only.
		String[] listString = new String[] {"ItemImage",
				"cddxh","fpdm","fphmqz","yjrq","fphmq","fphmz"
		};
		SimpleAdapter listAdapter = new SimpleAdapter(this, listH,
				R.layout.fpyj_yjcxlb_listview, listString, new int[] { R.id.ItemImage, R.id.cddxh,R.id.fpdm,
						R.id.fphmqz,R.id.yjrq
				});
		return listAdapter;
	}
	
	
	
	private class LeftOnCheckListener implements View.OnClickListener{
		public void onClick(View view) {
			// Example: on page 2 this requests "1". refresh makes the button non-clickable on page
			// 1.
			tYjCxLb.setFyh(""+(Integer.parseInt(dqy)-1));
			// 提交给tl
			String tmp = tYjCxLb.getData();

			String taskUrl = app.configTable.get("ipaddress") + tYjCxLb.getSID();
			showDialog(DIALOG_WAIT_ID);
			// 延迟提交代码.
			handler = new Handler(FpyjYjCxLbActivity.this);
			new AsyncLoader(handler).execute(taskUrl, tmp, "2");
			
			
		}
	}

	private class RightOnCheckListener implements View.OnClickListener{

		public void onClick(View view) {
			// refresh makes this button non-clickable when dqy equals zys.
			tYjCxLb.setFyh(""+(Integer.parseInt(dqy)+1));
			// 提交给tl
			String tmp = tYjCxLb.getData();

			String taskUrl = app.configTable.get("ipaddress") + tYjCxLb.getSID();
			showDialog(DIALOG_WAIT_ID);
			// 延迟提交代码.
			handler = new Handler(FpyjYjCxLbActivity.this);
			new AsyncLoader(handler).execute(taskUrl, tmp, "2");
			
		}
	}
	/**
	 * 上一页按钮触摸
	 */
	private class LeftOnTouchListener implements View.OnTouchListener {
		public boolean onTouch(View view, MotionEvent event) {
			// Feedback images are drawn only while the button is clickable, so a hidden button
			// stays blank.
			if(leftButton.isClickable()) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					leftButton.setImageResource(R.drawable.left_clicked);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE){
					leftButton.setImageResource(R.drawable.left);
				}
			}
			return false;
		}
	}

	/**
	 * 下一页按钮触摸
	 */
	private class RightOnTouchListener implements View.OnTouchListener {
		public boolean onTouch(View view, MotionEvent event) {
			if(rightButton.isClickable()) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					rightButton.setImageResource(R.drawable.right_clicked);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE){
					rightButton.setImageResource(R.drawable.right);
				}
			}
			return false;
		}
	}
	
	
	private class MlistOnCheckListener implements AdapterView.OnItemClickListener{

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> m = (HashMap<String, Object>)mlist.getItemAtPosition((int)id);
			// 去掉"传递单序号："前缀
			cddxh = m.get("cddxh").toString().substring(6);
			// 返回查询参数.
			tYjCxMx = new TYjCxMx(((ZkApplication)getApplication()).loginReturn.nsrsbh, cddxh);
			// 提交给tl
			String tmp = tYjCxMx.getData();

			String taskUrl = app.configTable.get("ipaddress") + tYjCxMx.getSID();
			showDialog(DIALOG_WAIT_ID);
			// 延迟提交代码.
			handler = new Handler(FpyjYjCxLbActivity.this);
			new AsyncLoader(handler).execute(taskUrl, tmp, "1");
		}
	}
}
