/*
 * Shows one page at a time of an invoice query result and lets the user page through it or open
 * one record's details. The first page reply (FpCxIO_02) and the list request (TFpCxKj) come from
 * the Intent. The adapter always reads the reply held in fpkjcxReturn, and refreshData swaps in a
 * new reply and redraws the arrows and the "page/total" label. Arrow taps and returning from the
 * detail screen send a list request through AsyncLoader, and a row tap sends a detail request.
 * Both replies reach handleMessage, which closes the wait dialog and parses the reply with the
 * matching request object.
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
import android.os.Handler.Callback;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

/**
 * 作废发票查询界面
 */

public class FpcxzfcxjgActivity extends Activity implements OnItemClickListener,Callback,OnClickListener{
	/**
	 * List request from the Intent; its page number is set from dqy before each list reload, and
	 * handleMessage parses list replies into it.
	 */
	private TFpCxKj tFpcxkj;
	/**
	 * Detail request built for the tapped row in onItemClick; handleMessage parses the detail
	 * reply into it, so it must exist before such a reply arrives.
	 */
	private TFpcx tFpcx;
	/**
	 * Current page of results; the adapter reads its list on every call, so it must be non-null
	 * before the list is drawn.
	 */
	private FpCxIO_02 fpkjcxReturn;
	
	ZkApplication app;
	private ListView mlist;
	private ImageView leftButton;
	private ImageView rightButton;
	private TextView fy;
	
	EfficientAdapter eadapter;
	
	/**
	 * Page number as a decimal string starting at "1".
	 */
	private String dqy="1";
	/**
	 * The page shown, which dqy goes back to when a page request fails.
	 */
	private String ydqy="1";
	/**
	 * Total page count from the last reply, or "1" when the reply gives none.
	 */
	private String zys;
	
	public Handler handler;

    /**
     * Built once by onCreateDialog and reused; handleMessage writes progress text into it, so it
     * is usable only after the wait dialog has been shown.
     */
    ProgressDialog progressDialog;
    static final int DIALOG_LOGIN_ID = 0;
    static final int DIALOG_WAIT_ID = 1;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app=(ZkApplication)getApplication();
		super.setContentView(R.layout.fpcxzfcxjg);
		mlist = (ListView) super.findViewById(R.id.mlist);
		this.fpkjcxReturn = (FpCxIO_02) getIntent().getSerializableExtra("fpkjcx");
		this.tFpcxkj = (TFpCxKj)getIntent().getSerializableExtra("tfpkjcx");
		
		eadapter = new EfficientAdapter(this);
		mlist.setAdapter(eadapter);
		mlist.setCacheColorHint(0);
		fy=(TextView)super.findViewById(R.id.fy);
		
	       this.leftButton = (ImageView)super.findViewById(R.id.left);
	       this.rightButton = (ImageView)super.findViewById(R.id.right);
	       
	       this.leftButton.setOnClickListener(this);
	        this.leftButton.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if(FpcxzfcxjgActivity.this.leftButton.isClickable()){
						// Action 0 is ACTION_DOWN, and 1 and 4 are ACTION_UP and ACTION_OUTSIDE,
						// so the pressed image shows only while the finger is down; returning
						// false lets the click still reach onClick.
						if (event.getAction() == 0) {
							FpcxzfcxjgActivity.this.leftButton.setImageResource(R.drawable.left_clicked);
						}
						if ((event.getAction() == 1) || (event.getAction() == 4)) {
							FpcxzfcxjgActivity.this.leftButton.setImageResource(R.drawable.left);
						}
					}
					return false;
				}
			});
	        
			this.rightButton.setOnClickListener(this);
	        this.rightButton.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Same press feedback as the left arrow; a non-clickable arrow has no image
					// and gets none.
					if(FpcxzfcxjgActivity.this.rightButton.isClickable()){
						if (event.getAction() == 0) {
							FpcxzfcxjgActivity.this.rightButton.setImageResource(R.drawable.right_clicked);
						}
						if ((event.getAction() == 1) || (event.getAction() == 4)) {
							FpcxzfcxjgActivity.this.rightButton.setImageResource(R.drawable.right);
						}
					}
					return false;
				}
			});
	       
		mlist.setOnItemClickListener(this);
		// Draws the first page from the Intent reply while dqy is still "1".
		refreshData(fpkjcxReturn);
	}

	private void refreshData(FpCxIO_02 fpkjcx) {
		this.fpkjcxReturn = fpkjcx ;
		eadapter.notifyDataSetChanged();              
		zys = fpkjcx.getReturnState().getZys();
		if(zys == null)
			zys = "1";
		
		// Both arrows are reset first, so an arrow hidden at one end comes back when the page
		// moves away from it.
		leftButton.setImageResource(R.drawable.left);
		leftButton.setClickable(true);
		
		rightButton.setImageResource(R.drawable.right);
		rightButton.setClickable(true);
		
		// Example: dqy "1" and zys "4" hides only the left arrow and shows "1/4"; dqy "4" hides
		// only the right one; with one page both are hidden. The checks compare strings, so dqy
		// and zys must be written with the same digits.
		if("1".equals(dqy)){
			leftButton.setImageDrawable(null);
			leftButton.setClickable(false);
		}
		
		if(dqy.equals(zys)){
			rightButton.setImageDrawable(null);
			rightButton.setClickable(false);
		}
		
		fy.setText(dqy + "/" + zys);
		ydqy = dqy;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only the wait dialog is built here; any other id returns null.
		switch(id){
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			return progressDialog;
		}

		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id){
		case DIALOG_WAIT_ID:
			// The message is reset on each show because handleMessage may have replaced it with
			// progress text during the previous request.
			progressDialog.setMessage(
					super.getResources().getString(R.string.submit_wait));
			break;
		}
	}
	public boolean handleMessage(Message msg) {
		// arg1 0 carries progress text in msg.obj, and arg1 1 carries the finished reply text;
		// other arg1 values do nothing. The method always returns false.
		if(msg.arg1==0)
		{
			progressDialog.setMessage((String)msg.obj);
		}
		else if(msg.arg1==1)
		{
			// Row taps pass "2" as the third AsyncLoader argument and list requests pass "1"; what
			// 2 is parsed as a detail reply and any other value as a list reply.
			if(msg.what==2){
				// 关闭等待框
				dismissDialog(DIALOG_WAIT_ID);
				
				tFpcx.formatData(msg.obj.toString());
				if(tFpcx.fpcxReturn!=null)
				{
					if("00".equals(tFpcx.fpcxReturn.getReturnCode())){
						showFpcxResult(tFpcx.fpcxReturn);
					}
					else
						Toast.makeText(this, tFpcx.fpcxReturn.getReturnMessage(), Toast.LENGTH_LONG).show();
				}
				else
				{
					// A detail reply that parses to null is reported as a network failure.
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}else{
				// 关闭等待框
				dismissDialog(DIALOG_WAIT_ID);
				tFpcxkj.formatData(msg.obj.toString());
				if(tFpcxkj.getReturn()!=null)
				{
					//对返回值进行判断 判断是否成功

    				if("00".equals(tFpcxkj.getReturn().getReturnState().getReturnCode()))
    					refreshData(tFpcxkj.getReturn());
    				else{
    					// A list reply with an error code shows its message and closes the screen,
    					// so dqy needs no rollback here.
    					Toast.makeText(this, tFpcxkj.getReturn().getReturnState().getReturnMessage(), Toast.LENGTH_LONG).show();
    					super.finish();
    				}
				}
				else
				{
					// No list reply could be parsed, so the page number goes back to the page
					// still on screen, and the list and arrows stay unchanged.
					dqy = ydqy;
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}
		}
		return false;
	}


	public void showFpcxResult(FpcxIO fpcxReturn) {
		try {
			Intent mIntent = new Intent(this,FpxxActivity.class);
			mIntent.putExtra("type", "cxzf");
			mIntent.putExtra("fpxx", fpcxReturn.getFpxx());
			// onActivityResult ignores request code 56 and the result, and reloads the current
			// page.
			super.startActivityForResult(mIntent, 56); 
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		
		// position indexes the current page's list, matching the adapter's getItemId.
		ArrayList<Fpxx> fpxxList = fpkjcxReturn.getFpxxList();
		Fpxx fpxx = fpxxList.get(position);
		
		// The detail request is built from the row's issue date, amount and zjlsh, plus
		// loginReturn.nsrsbh from ZkApplication.
		tFpcx = new TFpcx(fpxx.getKprq(),fpxx.getFpje(),fpxx.getZjlsh(),
				((ZkApplication)getApplication()).loginReturn.nsrsbh);
    	String xmlData = tFpcx.getData();
    	
		String url=app.configTable.get("ipaddress")+"/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.mx";
		showDialog(DIALOG_WAIT_ID);
		// A new Handler per request sends the reply back to this activity's handleMessage.
		handler=new Handler(this);
		new AsyncLoader(handler).execute(new String[] { url,xmlData,"2"});
	}

	/**
	 * dqy changes before the request is sent, and goes back if no reply arrives. The buttons and
	 * page label update only when refreshData runs after a "00" reply.
	 */
	public void onClick(View v) {
		// Only the two arrows use this listener, and an arrow at an end is not clickable. Example:
		// on page 2 of 3 the right arrow sets dqy to "3" and requests page 3.
		switch (v.getId()){
    	case R.id.left:
    		dqy = String.valueOf(Integer.parseInt(dqy)-1);
    		break;
    	case R.id.right:
    		dqy = String.valueOf(Integer.parseInt(dqy)+1);
    		break;
    	}
		
		tFpcxkj.setFyh(dqy);
    	String xmlData = tFpcxkj.getData();
    	
		String url=app.configTable.get("ipaddress")+"/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.lb";
		showDialog(DIALOG_WAIT_ID);
		handler=new Handler(this);
		new AsyncLoader(handler).execute(new String[] { url,xmlData,"1"});
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	// Whatever the detail screen returns, the page in dqy is fetched again.
    	tFpcxkj.setFyh(dqy);
    	String xmlData = tFpcxkj.getData();
    	
		String url=app.configTable.get("ipaddress")+"/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.lb";
		showDialog(DIALOG_WAIT_ID);
		handler=new Handler(this);
		new AsyncLoader(handler).execute(new String[] { url,xmlData,"1"});
	}
	
	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Counts rows of the current reply only; refreshData swaps the reply and calls
			// notifyDataSetChanged.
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
			// Rows are inflated once and then recycled, and the ViewHolder tag keeps their text
			// views so findViewById runs only when a row is inflated.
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

			Fpxx fpxx = (Fpxx)fpkjcxReturn.getFpxxList().get(position);
			
			holder.ghfmc.setText(FpcxzfcxjgActivity.super.getResources().getString(R.string.ghf) + "：" + fpxx.getGhfmc());
			holder.fpdm.setText(FpcxzfcxjgActivity.super.getResources().getString(R.string.fp) + "：" + fpxx.getFpdm() + "-" + fpxx.getFphm());
			holder.fpje.setText(FpcxzfcxjgActivity.super.getResources().getString(R.string.je) + "：" + fpxx.getFpje());
			holder.kprq.setText(fpxx.getKprq());
			holder.zfbz.setText(fpxx.getZfbz());
			// 将标志字段中作废的用红色显示
			if("作废票".equals(fpxx.getZfbz()))
			{
				holder.zfbz.setTextColor(Color.RED);
			}
			else
			{
				holder.zfbz.setTextColor(Color.rgb(89, 101, 128));
			}
			// Float.parseFloat throws NumberFormatException for amount text that is not a number.
			// Colours are set in both branches because a recycled row keeps the colours of the
			// record it showed before.
			if(Float.parseFloat(fpxx.getFpje())<0)
			{
				// 将负数进行红色显示
				holder.ghfmc.setTextColor(Color.RED);
				holder.fpdm.setTextColor(Color.RED);
				holder.fpje.setTextColor(Color.RED);
				holder.kprq.setTextColor(Color.RED);
				holder.zfbz.setTextColor(Color.RED);
			}
			else
			{
				// The flag view is skipped here, so it keeps the red or grey set by the void check
				// above.
				int color = Color.rgb(89, 101, 128);
				holder.ghfmc.setTextColor(color);
				holder.fpdm.setTextColor(color);
				holder.fpje.setTextColor(color);
				holder.kprq.setTextColor(color);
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
