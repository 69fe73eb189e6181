/*
 * Shows one page of query results, passed in the intent extra "fpsscx", and lets the user move
 * between pages or open one record's details. Paging and detail requests both run through
 * AsyncLoader with a new Handler whose callback is this activity. handleMessage treats msg.what 2
 * as a reply to parse with tFpcx and any other value as one to parse with tFpcxss. Page state is
 * kept in strings: dqy is the page requested, ydqy the page shown and zys the page count, and
 * refreshData sets the arrows and counter from them. A successful detail reply opens FpxxActivity
 * with the record.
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

import com.zk.pxt.android.trade.TFpCxSs;
import com.zk.pxt.android.trade.TFpcx;
import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.pxt.android.trade.io.FpCxIO_02;
import com.zk.pxt.android.trade.io.FpcxIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;

public class FpsscxjgActivity extends Activity implements AdapterView.OnItemClickListener, Handler.Callback,View.OnClickListener{
	private ListView mlist;
	private FpCxIO_02 fpsscxReturn;
	private TextView fy;
	private ImageView leftButton;
	private ImageView rightButton;
	/**
	 * Page count as reported by the latest page reply, or "1" when it gives none.
	 */
	private String zys;
	/**
	 * Page number as a string; onClick moves it before the reply arrives.
	 */
	private String dqy = "1";
	/**
	 * The page shown, which dqy goes back to when a page request fails.
	 */
	private String ydqy = "1";
	/**
	 * Request object from the intent extra "tfpsscx", reused for every page with only the page
	 * number changed.
	 */
	private TFpCxSs tFpcxss;
	/**
	 * Set on each item click and read back when that reply reaches handleMessage.
	 */
	private TFpcx tFpcx;
	
	EfficientAdapter eadapter;
	
	ZkApplication app;
	
	// 定义进度条
	ProgressDialog progressDialog;
	/**
	 * Replaced with a fresh Handler on every request.
	 */
	public Handler handler;
	static final int DIALOG_LOGIN_ID = 0;
	static final int DIALOG_WAIT_ID = 1;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		app = (ZkApplication) super.getApplication();
		
		super.setContentView(R.layout.fpsscxjg);
		
		mlist = (ListView) super.findViewById(R.id.mlist);
		// This must be non-null, because the adapter and refreshData both read it straight away.
		fpsscxReturn = (FpCxIO_02) getIntent().getSerializableExtra("fpsscx");

		eadapter = new EfficientAdapter(this);
		mlist.setAdapter(eadapter);

		mlist.setCacheColorHint(0);
		
		fy = (TextView)super.findViewById(R.id.fy);
		leftButton = (ImageView) super.findViewById(R.id.left);
		rightButton = (ImageView) super.findViewById(R.id.right);
		tFpcxss = (TFpCxSs) getIntent().getSerializableExtra("tfpsscx");
		
		leftButton.setOnClickListener(this);
		leftButton.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				// A disabled arrow ignores the pressed state, so it stays blank; returning false
				// lets the click go through.
				if(leftButton.isClickable()){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						leftButton.setImageResource(R.drawable.left_clicked);
					}
					if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE){
						leftButton.setImageResource(R.drawable.left);
					}
				}
				return false;
			}
		});
		rightButton.setOnClickListener(this);
		rightButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(rightButton.isClickable()){
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						rightButton.setImageResource(R.drawable.right_clicked);
					}
					if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						rightButton.setImageResource(R.drawable.right);
					}
				}
				return false;
			}
		});
		mlist.setOnItemClickListener(this);
		refreshData(fpsscxReturn);
	}
	
	/**
	 * Both arrows are re-enabled first, then disabled at the ends by string comparison, so a
	 * single page disables both. For example, dqy "3" with zys "3" hides the right arrow and shows
	 * "3/3".
	 */
	private void refreshData(FpCxIO_02 fpsscx) {
		this.fpsscxReturn = fpsscx;
		// The adapter reads this field on every call, so replacing it and notifying is all the
		// list needs.
		this.eadapter.notifyDataSetChanged();
		zys = fpsscx.getReturnState().getZys();
		if(zys == null){
			zys = "1";
		}
		leftButton.setImageResource(R.drawable.left);
		leftButton.setClickable(true);
		rightButton.setImageResource(R.drawable.right);
		rightButton.setClickable(true);
		
		if("1".equals(dqy)){ //第一页时
			leftButton.setImageDrawable(null);
			leftButton.setClickable(false);
		}
		if(dqy.equals(zys)){ //最后一页
			rightButton.setImageDrawable(null);
			rightButton.setClickable(false);
		}
		fy.setText(dqy+"/"+zys);
		ydqy = dqy;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_WAIT_ID: {// 等待
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			break;
		}
		default:
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID: {// 等待
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			break;
		}
		}
	}
	public boolean handleMessage(Message msg) {
		// arg1 0 is a progress update and arg1 1 is the finished reply; any other value is
		// ignored.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if(2 == msg.what){
				// The wait dialog is dismissed before parsing, so it closes whatever the outcome.
				dismissDialog(DIALOG_WAIT_ID);
				tFpcx.formatData(msg.obj.toString());
				// A null result after parsing is reported as a network failure.
				if(tFpcx.fpcxReturn != null){
					if("00".equals(tFpcx.fpcxReturn.getReturnCode())){
						showFpcxResult(tFpcx.fpcxReturn);
					}else{
						Toast.makeText(this, tFpcx.fpcxReturn.getReturnMessage(), Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}else{
				dismissDialog(DIALOG_WAIT_ID);
				tFpcxss.formatData(msg.obj.toString());
				if(tFpcxss.getReturn() != null){
					// Only return code "00" replaces the list. Any other code keeps the old page,
					// and dqy, already moved in onClick, goes back to it.
					if("00".equals(tFpcxss.getReturn().getReturnState().getReturnCode())){
						refreshData(tFpcxss.getReturn());
					}else{
						dqy = ydqy;
						Toast.makeText(this, tFpcxss.getReturn().getReturnState().getReturnMessage(), Toast.LENGTH_LONG).show();
					}
				}else{
					// A missing page reply also sends dqy back to the page shown.
					dqy = ydqy;
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}
			
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing for
		// the plain Handler built here.
		return false;
	}

	public void showFpcxResult(FpcxIO fpcxReturn) {
		try {
			Intent intent = new Intent(this,FpxxActivity.class);
			
			// The type extra is the literal string "null", not a null value.
			intent.putExtra("type","null");
			intent.putExtra("fpxx",fpcxReturn.getFpxx());
			startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Count and items come from the current fpsscxReturn, so they follow each refreshData.
			return fpsscxReturn.getFpxxList().size();
		}

		public Object getItem(int position) {
			return fpsscxReturn.getFpxxList().get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		class ViewHolder {
			TextView ghfmc;
			TextView fpdm;
			TextView fpje;
			TextView kprq;
			TextView zfbz;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once, and their views are cached in a ViewHolder tag for reuse.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fpkjcxjg_list, null);

				holder = new ViewHolder();
				holder.ghfmc = (TextView) convertView.findViewById(R.id.ghfmc);
				holder.fpdm = (TextView) convertView.findViewById(R.id.fpdm);
				holder.fpje = (TextView) convertView.findViewById(R.id.fpje);
				holder.kprq = (TextView) convertView.findViewById(R.id.kprq);
				holder.zfbz = (TextView) convertView.findViewById(R.id.zfbz);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Fpxx fpxx = (Fpxx) fpsscxReturn.getFpxxList().get(position);
			
			holder.ghfmc.setText(new StringBuilder().append(FpsscxjgActivity.super.getResources().getString(R.string.ghf)).append("：").append(fpxx.getGhfmc()).toString());
			holder.fpdm.setText(new StringBuilder().append(FpsscxjgActivity.super.getResources().getString(R.string.fp)).append("：").append(fpxx.getFpdm()).append("-").append(fpxx.getFphm()).toString());
			holder.fpje.setText(new StringBuilder().append(FpsscxjgActivity.super.getResources().getString(R.string.je)).append("：").append(fpxx.getFpje()).toString());
			holder.kprq.setText(fpxx.getKprq());
			holder.zfbz.setText(fpxx.getZfbz());
			
			// The status line turns red only on an exact match of this text.
			if("作废票".equals(fpxx.getZfbz())){
				holder.zfbz.setTextColor(Color.RED);
			}else{
				holder.zfbz.setTextColor(Color.rgb(89, 101, 128));
			}
			
			int color;
			// A negative amount paints every line red; otherwise the status line keeps the colour
			// set just above.
			if(Float.parseFloat(fpxx.getFpje()) < 0){
				holder.ghfmc.setTextColor(Color.RED);
				holder.fpdm.setTextColor(Color.RED);
				holder.fpje.setTextColor(Color.RED);
				holder.kprq.setTextColor(Color.RED);
				holder.zfbz.setTextColor(Color.RED);
			}else{
				color = Color.rgb(89, 101, 128);
				holder.ghfmc.setTextColor(color);
				holder.fpdm.setTextColor(color);
				holder.fpje.setTextColor(color);
				holder.kprq.setTextColor(color);
			}
			
			return convertView;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<Fpxx> fpxxList = fpsscxReturn.getFpxxList();
		Fpxx fpxx = fpxxList.get(position);
		// The detail request is built from four fields of the tapped record and kept in tFpcx for
		// the reply.
		tFpcx = new TFpcx(fpxx.getKprq(),fpxx.getFpje(),fpxx.getZjlsh(),fpxx.getNsrsbh());
		String xmlData = tFpcx.getData();
		// The server address comes from the app's config under "ipaddress"; detail and page
		// requests differ only in the SID query value.
		String url = app.configTable.get("ipaddress")+"/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.mx";
		showDialog(1);
		handler = new Handler(this);
		new AsyncLoader(handler).execute(new String[]{url, xmlData,"2"});
	}

	/**
	 * The page number is changed before the request is sent, and put back if the request fails.
	 * The arrows are disabled at the first and last page, which is what keeps the value in range.
	 */
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.left:
				dqy = String.valueOf(Integer.parseInt(dqy)-1);
				break;
			case R.id.right:
				dqy = String.valueOf(Integer.parseInt(dqy)+1);
				break;
		}
		// The new page number goes into the request before getData is called.
		tFpcxss.setFyh(dqy);
		String xmlData = tFpcxss.getData();
		String url = app.configTable.get("ipaddress")+"/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.ssfplb";
		showDialog(1);
		handler = new Handler(this);
		new AsyncLoader(handler).execute(new String[] { url, xmlData,"1"});
	}
}
