/*
 * Shows one page of query results passed in by the launching intent, and lets the user page
 * through them and open a row's details. Paging and row taps each build an XML request, show the
 * wait dialog and give the request to an AsyncLoader bound to a new Handler whose callback is this
 * activity. handleMessage treats a what of 2 as a detail reply and any other what as a page reply.
 * dqy holds the page requested, ydqy the last page refreshData accepted, and zys the page count
 * from the latest accepted reply. A detail reply with code 00 opens FpxxActivity, and a returned
 * result code of 56 reloads the current page.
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

public class FpzfcxjgActivity extends Activity implements AdapterView.OnItemClickListener,Handler.Callback,android.view.View.OnClickListener {
	static final int DIALOG_LOGIN_ID = 0;
	static final int DIALOG_WAIT_ID = 1;
	/**
	 * Created by onCreateDialog; handleMessage writes progress text into it, so the wait dialog
	 * must have been shown before a loader reports.
	 */
	ProgressDialog progressDialog;
	private ListView mlist;
    EfficientAdapter eadapter;
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView fy;
    /**
     * The page shown or requested, kept as a decimal string that starts at "1"; onClick parses it,
     * moves it by one and sends it with the next page request.
     */
    private String dqy="1";
    /**
     * The page shown, which dqy goes back to when a page request fails.
     */
    private String ydqy="1";
    /**
     * Page count from the last accepted reply; refreshData sets it to "1" when the reply has none.
     */
    private String zys;
    
    /**
     * Detail request for the tapped row, rebuilt on each tap and used again to parse its reply.
     */
    private TFpcx tFpcx;
	/**
	 * Page request from the launching intent; its page number is set from dqy before each send,
	 * and it parses the page replies.
	 */
	private TFpCxKj tFpcxkj;
	/**
	 * Page currently listed; the adapter reads its Fpxx list on every call, so replacing this
	 * field and notifying the adapter redraws the rows.
	 */
	private FpCxIO_02 fpkjcxReturn;
	ZkApplication app;
	/**
	 * Replaced by a new Handler for each request; its callback is this activity, so replies arrive
	 * in handleMessage.
	 */
	public Handler handler;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	app = (ZkApplication)getApplication();
		super.setContentView(R.layout.fpzfcxjg);
		mlist = (ListView) super.findViewById(R.id.mlist);
		
		// Must be present, because refreshData and the adapter read it without a null check.
		fpkjcxReturn = (FpCxIO_02)getIntent().getSerializableExtra("fpkjcx");   
	
		eadapter = new EfficientAdapter(this);
    	mlist.setAdapter(eadapter);
    	mlist.setCacheColorHint(0);
    	fy = (TextView) super.findViewById(R.id.fy);
    	leftButton = (ImageView) super.findViewById(R.id.left);
    	rightButton = (ImageView) super.findViewById(R.id.right);
    	
    	tFpcxkj = (TFpCxKj)getIntent().getSerializableExtra("tfpkjcx");
	
		leftButton.setOnClickListener((android.view.View.OnClickListener) this);
		// Shows the pressed arrow image while touched; returning false leaves the event to the
		// click listener.
		leftButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// refreshData clears the image of an arrow it disables, so without this return a
				// touch would draw that arrow again.
				if (!leftButton.isClickable()) {
					return false;
				}
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
					leftButton.setImageResource(R.drawable.left_clicked);
				} 
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					
					leftButton.setImageResource(R.drawable.left);
				}

				return false;
			}

		});
		rightButton.setOnClickListener((android.view.View.OnClickListener) this);
		// Same press feedback as the left arrow, applied to the right arrow.
		rightButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!rightButton.isClickable()) {
					return false;
				}
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
					rightButton.setImageResource(R.drawable.right_clicked);
				} 
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					
					rightButton.setImageResource(R.drawable.right);
				}

				return false;
			}

		});
		
		mlist.setOnItemClickListener(this);
	
		refreshData(fpkjcxReturn);
	}
	
	/**
	 * Makes a reply the current page and redraws the list. The left arrow is hidden on page 1, and
	 * the right arrow is hidden when dqy equals zys. With dqy "1" and zys "3", only the right
	 * arrow shows and the label reads 1/3; with a single page both arrows are hidden.
	 */
	private void refreshData(FpCxIO_02 fpkjcx){
		fpkjcxReturn = fpkjcx;
		eadapter.notifyDataSetChanged();
		zys = fpkjcx.getReturnState().getZys();
		if(zys==null){
			zys = "1";
		}
		// Both arrows are reset to visible and clickable first, so a hidden arrow comes back after
		// paging away from an edge.
		leftButton.setImageResource(R.drawable.left);
		leftButton.setClickable(true);
		rightButton.setImageResource(R.drawable.right);
		rightButton.setClickable(true);
		if("1".equals(dqy)){
			leftButton.setImageDrawable(null);
			leftButton.setClickable(false);
		}
		if(dqy.equals(zys)){
			rightButton.setImageDrawable(null);
			rightButton.setClickable(false);
		}
		fy.setText(dqy+"/"+zys);
		// Marks this page as accepted, so a refused later request can put dqy back to it.
		ydqy = dqy;
	}
    
    @Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			dialog = progressDialog;
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			// Resets the text each time the dialog is shown, since progress messages from
			// handleMessage may have replaced it.
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			break;
		}
		
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			// onItemClick passes "2" to the loader and page requests pass "1", so this branch
			// handles row details and the else branch handles pages.
			if(msg.what==2){
				dismissDialog(DIALOG_WAIT_ID);
				tFpcx.formatData(msg.obj.toString());

				if (tFpcx.fpcxReturn != null) {
					if ("00".equals(tFpcx.fpcxReturn.getReturnCode())) {
						showFpcxResult(tFpcx.fpcxReturn);
					} else {
						Toast.makeText(this, tFpcx.fpcxReturn.getReturnMessage(), Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show(); 
				}
			}else{
				dismissDialog(DIALOG_WAIT_ID);
				tFpcxkj.formatData(msg.obj.toString());
				if (tFpcxkj.getReturn() != null) {
					if ("00".equals(tFpcxkj.getReturn().getReturnState().getReturnCode())) {
						refreshData(tFpcxkj.getReturn());
					} else {
						// The server refused the page, so the page number goes back to the one
						// still on screen.
						dqy = ydqy;
						Toast.makeText(this, tFpcxkj.getReturn().getReturnState().getReturnMessage(), Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
					// With no parsed page reply, the screen closes.
					super.finish();
				}
			}
		}
			
		return false;
	}
	
	/**
	 * Opens FpxxActivity with type "zf" and the detail's Fpxx under request code 56; any exception
	 * is only printed.
	 */
	public void showFpcxResult(FpcxIO fpcxReturn) {
		try {
			Intent intent = new Intent(this, FpxxActivity.class);
			intent.putExtra("type", "zf");
			intent.putExtra("fpxx", fpcxReturn.getFpxx());	
			super.startActivityForResult(intent,56);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Branches on the result code, not the request code: when the child returns 56, page dqy is
	 * fetched again through the same path onClick uses.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		switch(resultCode){
		case 56:		
			tFpcxkj.setFyh(dqy);
			
			   String xmlData = tFpcxkj.getData();
	           String url = app.configTable.get("ipaddress") + "/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.lb";
	           showDialog(DIALOG_WAIT_ID);
	           handler = new Handler(this);
	           new AsyncLoader(handler).execute(url,xmlData,"1");
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		// position indexes the same list the adapter draws, so the tapped row and the request
		// refer to the same record.
		ArrayList<Fpxx> fpxxList = fpkjcxReturn.getFpxxList() ;
		Fpxx fpxx = fpxxList.get(position);
		// The detail request is keyed by the row's kprq, fpje and zjlsh together with the
		// logged-in nsrsbh.
		tFpcx = new TFpcx(fpxx.getKprq(),fpxx.getFpje(),fpxx.getZjlsh(),((ZkApplication)getApplication()).loginReturn.nsrsbh);
		 String xmlData = tFpcx.getData();
         String url = app.configTable.get("ipaddress") + "/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.mx";
         showDialog(DIALOG_WAIT_ID);
         handler = new Handler(this);
         new AsyncLoader(handler).execute(url,xmlData,"2");
	}
	/**
	 * Rows come straight from fpkjcxReturn with no copy, so calling notifyDataSetChanged after
	 * that field is replaced is enough to redraw them.
	 */
	private class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public EfficientAdapter(Context context) {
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
            // Views are inflated and looked up only for a new row; recycled rows reuse the
            // ViewHolder stored in the tag.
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
            Fpxx fpxx = fpkjcxReturn.getFpxxList().get(position);
            holder.ghfmc.setText(FpzfcxjgActivity.super.getResources().getString(R.string.ghf)+"："+fpxx.getGhfmc());
            holder.fpdm.setText(FpzfcxjgActivity.super.getResources().getString(R.string.fp)+"："+fpxx.getFpdm()+"-"+fpxx.getFphm());
            holder.fpje.setText(FpzfcxjgActivity.super.getResources().getString(R.string.je)+"："+fpxx.getFpje());
            holder.kprq.setText(fpxx.getKprq());
            holder.zfbz.setText(fpxx.getZfbz());
            // zfbz turns red when it equals the literal 作废票 and gets the normal grey-blue
            // otherwise; the amount check below can still override it.
            if("作废票".equals(fpxx.getZfbz())){
            	holder.zfbz.setTextColor(Color.RED);
            }else{
            	holder.zfbz.setTextColor(Color.rgb(89, 101, 128));
            }
            // fpje must parse as a float. A negative amount paints every field red. Otherwise the
            // other four fields get the normal color and zfbz keeps the color set above; the reset
            // matters because a recycled row may still carry red from an earlier item.
            if(Float.parseFloat(fpxx.getFpje())<0){
            	holder.ghfmc.setTextColor(Color.RED);
            	holder.fpdm.setTextColor(Color.RED);
            	holder.fpje.setTextColor(Color.RED);
            	holder.kprq.setTextColor(Color.RED);
                holder.zfbz.setTextColor(Color.RED);
            	}else{
            		int color = Color.rgb(89, 101, 128);
            		holder.ghfmc.setTextColor(color);
                	holder.fpdm.setTextColor(color);
                	holder.fpje.setTextColor(color);
                	holder.kprq.setTextColor(color);
            	}
            
            return convertView;
        }

        class ViewHolder {
            TextView ghfmc,fpdm,fpje,kprq,zfbz;
        }
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			// dqy changes before the reply arrives. refreshData later uses it to set the arrows
			// and the "dqy/zys" label; a refused request puts it back.
			dqy = String.valueOf(Integer.parseInt(dqy)-1);
			break;
		case R.id.right:
			dqy = String.valueOf(Integer.parseInt(dqy)+1);
			break;
		}
		// Sends the page request for the new dqy; refreshData or the refusal branch of
		// handleMessage settles the page number when the reply arrives. For example, on page 2 of
		// 3, tapping right asks for page 3, and on success the right arrow is hidden.
		tFpcxkj.setFyh(dqy);

		String xmlData = tFpcxkj.getData();
		String url = app.configTable.get("ipaddress")
				+ "/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.lb";
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		new AsyncLoader(handler).execute(url, xmlData, "1");
	}

}
