/*
 * Splits the number range of one FpbMx (extra "fpbMx", with a TCzryCx under "tCzryCx") into
 * consecutive sub-ranges held as a list of FpFpMx. The Add button opens XxwhFpbFpCzryActivity for
 * a result, passing the still-unassigned range. That range starts right after the end of the last
 * sub-range, and a returned result code 1 appends the new FpFpMx and rebinds the list. Delete
 * drops the last sub-range, and Save sends the whole list as a TSzDqFpb request through
 * AsyncLoader. On code "00" a confirmation dialog sets result 1 and finishes. onTouch only swaps
 * button and bar backgrounds and never consumes the event, so onClick still fires.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TCzryCx;
import com.zk.pxt.android.trade.TSzDqFpb;
import com.zk.pxt.android.trade.bean.FpFpMx;
import com.zk.pxt.android.trade.bean.FpbMx;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;

public class XxwhFpbFpActivity extends Activity implements View.OnClickListener, View.OnTouchListener, Handler.Callback {

	private static final int DIALOG_WAIT_ID = 1;
	private TextView tv_fpzlmc;
	private TextView tv_fpdm;
	private TextView tv_fphmq;
	private TextView tv_fphmz;
	private TextView tv_zhkjfph;
	private TextView tv_fpkpr;
	private Button btn_tj;
	private Button btn_bc;
	private Button btn_sc;

	private RelativeLayout tj_bg;
	private RelativeLayout bc_bg;
	private RelativeLayout sc_bg;
	private ListView mlist;

	/**
	 * Kept in the order sub-ranges were added; Add and Delete only ever look at the last entry.
	 */
	private ArrayList<FpFpMx> fpFpMxList = new ArrayList<FpFpMx>();
	private FpbMx fpbMx;
	private TCzryCx tCzryCx;
	private ZkApplication app;
	private ProgressDialog progressDialog;
	private Handler handler;
	private TSzDqFpb tSzDqFpb;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);//此处必须放于setContentView之前，否则将会报错
        super.setContentView(R.layout.xxwh_fpbfp);
        // Both extras are expected; a missing "fpbMx" fails below when its fields are shown.
        this.fpbMx = (FpbMx) super.getIntent().getSerializableExtra("fpbMx");
        this.tCzryCx = (TCzryCx) super.getIntent().getSerializableExtra("tCzryCx");
        app = (ZkApplication)getApplication();
		this.tv_fpzlmc = (TextView) super.findViewById(R.id.fpzlmc);
		this.tv_fpdm = (TextView) super.findViewById(R.id.fpdm);
		this.tv_fphmq = (TextView) super.findViewById(R.id.fphmq);
		this.tv_fphmz = (TextView) super.findViewById(R.id.fphmz);
		this.tv_zhkjfph = (TextView) super.findViewById(R.id.zhkjfph);
		this.tv_fpkpr = (TextView) super.findViewById(R.id.fpkpr);
		this.btn_tj = (Button) super.findViewById(R.id.tj);
		this.btn_bc = (Button) super.findViewById(R.id.bc);
		this.btn_sc = (Button) super.findViewById(R.id.sc);
		
		this.tj_bg = (RelativeLayout)super.findViewById(R.id.tj_bg);
		this.bc_bg = (RelativeLayout)super.findViewById(R.id.bc_bg);
		this.sc_bg = (RelativeLayout)super.findViewById(R.id.sc_bg);
		this.mlist = (ListView)super.findViewById(R.id.mlist);
		
		
		tv_fpzlmc.setText(fpbMx.fpzlmc);
		tv_fpdm.setText(fpbMx.fpdm);
		tv_fphmq.setText(fpbMx.fphmq);
		tv_fphmz.setText(fpbMx.fphmz);
		tv_zhkjfph.setText(fpbMx.zhkjfph);
		tv_fpkpr.setText(fpbMx.fpkpr);
		btn_tj.setOnClickListener(this);
		btn_bc.setOnClickListener(this);
		btn_sc.setOnClickListener(this);
		
		btn_tj.setOnTouchListener(this);
		btn_bc.setOnTouchListener(this);
		btn_sc.setOnTouchListener(this);
		
		mlist.setCacheColorHint(0);
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result code 1 means the child returned a new sub-range, so data must be non-null then;
		// any other code leaves the list as it was. A fresh adapter is set so the list redraws
		// with the added row.
		if(1 == resultCode){
			FpFpMx fpFpMx = (FpFpMx) data.getSerializableExtra("fpFpMx");
			fpFpMxList.add(fpFpMx);
			mlist.setAdapter(new MyAdapter(this));
		}
		
	}

	/**
	 * Created with no message; onPrepareDialog sets the wait text each time the dialog is shown.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			return progressDialog;
		default:
			return null;
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog
					.setMessage(super.getResources().getString(R.string.submit_wait));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int eventId = v.getId();
		
		// Each button is paired with its own bar layout: press shows the clicked images, and
		// release or a touch outside restores the normal ones.
		if(eventId == btn_tj.getId()){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				this.btn_tj.setBackgroundResource(R.drawable.tj_clicked);
				this.tj_bg.setBackgroundResource(R.drawable.bottom_clicked);
			}
			if (event.getAction() == MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_OUTSIDE) {
				this.btn_tj.setBackgroundResource(R.drawable.tj);
				this.tj_bg.setBackgroundResource(R.drawable.bottom);
			}
		}else if(eventId == btn_bc.getId()){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				this.btn_bc.setBackgroundResource(R.drawable.bc_clicked);
				this.bc_bg.setBackgroundResource(R.drawable.bottom_clicked);
			}
			if (event.getAction() == MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_OUTSIDE) {
				this.btn_bc.setBackgroundResource(R.drawable.bc);
				this.bc_bg.setBackgroundResource(R.drawable.bottom);
			}
		}else if(eventId == btn_sc.getId()){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				this.btn_sc.setBackgroundResource(R.drawable.sc_clicked);
				this.sc_bg.setBackgroundResource(R.drawable.bottom_clicked);
			}
			if (event.getAction() == MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_OUTSIDE) {
				this.btn_sc.setBackgroundResource(R.drawable.sc);
				this.sc_bg.setBackgroundResource(R.drawable.bottom);
			}
		}
		
		// Returning false leaves the event unconsumed so the button still performs its click and
		// calls onClick.
		return false;
		
	}

 	@Override
	public void onClick(View v) {
		
		int eventId = v.getId();
		
		if(eventId == btn_tj.getId()){
			int size = this.fpFpMxList.size();
			
			Intent intent = new Intent();
			intent.setClass(this, XxwhFpbFpCzryActivity.class);
			
			// With no sub-ranges yet, the whole range from fphmq to fphmz is offered.
			if(size == 0){
				intent.putExtra("tCzryCx", this.tCzryCx);
				String fphmqz[] = { fpbMx.getFphmq(), fpbMx.getFphmz() };
				String fpkpr = fpbMx.getFpkpr();
				intent.putExtra("fpkpr", fpkpr);
				intent.putExtra("fphmqz", fphmqz);
				
				super.startActivityForResult(intent, 1);
			}else{
				// If the last sub-range already ends at the range end, every number is assigned
				// and only a toast is shown.
				if(fpFpMxList.get(size  - 1).fphmz.equals(fpbMx.getFphmz())){
					Toast.makeText(this,R.string.xxwh_fpbfp_no_noe,Toast.LENGTH_LONG).show();
				}else{
					intent.putExtra("tCzryCx", this.tCzryCx);
					// The next start is the last end plus one, parsed as a long: a last end of
					// "1050" gives {"1051", fphmz}. A non-numeric fphmz throws
					// NumberFormatException here.
					String fphmqz[] = { (Long.parseLong(fpFpMxList.get(size  - 1).fphmz) + 1 + ""), fpbMx.getFphmz() };
					intent.putExtra("fphmqz", fphmqz);
					String fpkpr = fpbMx.getFpkpr();
					intent.putExtra("fpkpr", fpkpr);
					super.startActivityForResult(intent, 1);
				}
			}
			
		}else if(eventId == btn_bc.getId()){
			// Sends the whole original range, the login identifiers and every sub-range in the
			// list, including an empty list.
			tSzDqFpb = new TSzDqFpb(app.loginReturn.getNsrsbh(), 
					fpbMx.fpdm, 
					fpbMx.fphmq, 
					fpbMx.fphmz, 
					app.loginReturn.getCzrydm(), 
					fpFpMxList);
			
			String xmlData = tSzDqFpb.getData();
			String url = app.configTable.get("ipaddress") + tSzDqFpb.getSID();
			showDialog(DIALOG_WAIT_ID);
			handler = new Handler(this);
			// handleMessage only acts on a final reply whose what is 1, besides arg1 being 1.
			new AsyncLoader(handler).execute(new String[] { url, xmlData, "1" });
			
		}else if(eventId == btn_sc.getId()){
			// Delete on an empty list does nothing.
			if(fpFpMxList.size() > 0){
				fpFpMxList.remove(fpFpMxList.size() - 1);
				// Rebind so the list shows the removed range
				mlist.setAdapter(new MyAdapter(this));
			}
		}
		
	}
	
	private class MyAdapter extends BaseAdapter{  
		  
        private LayoutInflater mInflater;  
          
        public MyAdapter(Context context) {  
            // Cache the LayoutInflate to avoid asking for a new one each time.  
            mInflater = LayoutInflater.from(context);  
        }  
          
        public int getCount() {  
            return fpFpMxList.size();  
        }  
  
        public Object getItem(int position) {  
            return fpFpMxList.get(position);  
        }  
  
        /** 
         * Use the array index as a unique id.  
         */  
        public long getItemId(int position) {  
            return position;  
        }  
          
        /** 
         * Make a view to hold each row. 
         */  
        public View getView(int position, View convertView, ViewGroup parent) {  
            // A ViewHolder keeps references to children views to avoid unneccessary calls  
            // to findViewById() on each row.  
            ViewHolder holder;  
              
            // When convertView is not null, we can reuse it directly, there is no need  
            // to reinflate it. We only inflate a new View when the convertView supplied  
            // by ListView is null.  
            if (convertView == null) {  
                convertView = mInflater.inflate(R.layout.xxwh_fpbfp_listview, null);  
                  
                // Creates a ViewHolder and store references to the children views  
                // we want to bind data to.  
                holder = new ViewHolder();  
                holder.m_fpkprmc = (TextView)convertView.findViewById(R.id.fpkprmc);
                holder.m_fphmq = (TextView)convertView.findViewById(R.id.fphmq);
                holder.m_fphmz = (TextView)convertView.findViewById(R.id.fphmz);
                holder.m_qybz = (TextView)convertView.findViewById(R.id.qybz);
                holder.m_sl = (TextView)convertView.findViewById(R.id.sl);
                  
                // Bind the data efficiently with the holder.  
                convertView.setTag(holder);  
            } else {  
                // Get the ViewHolder back to get fast access to the TextViews.  
                holder = (ViewHolder) convertView.getTag();  
            }  
            //Bind the data with the holder.  
            FpFpMx m_FpFpMx = fpFpMxList.get(position);
            holder.m_fpkprmc.setText(m_FpFpMx.fpkprmc);
            holder.m_fphmq.setText(m_FpFpMx.fphmq);
            holder.m_fphmz.setText(m_FpFpMx.fphmz);
            // Only the exact string "1" shows as yes; any other value, including null, shows as
            // no.
            holder.m_qybz.setText("1".equals(m_FpFpMx.qybz)?"是":"否");
            // Count is inclusive of both ends: fphmq "1001" and fphmz "1050" give 1050 - 1001 + 1
            // = 50.
            holder.m_sl.setText(Long.parseLong(m_FpFpMx.fphmz) - Long.parseLong(m_FpFpMx.fphmq) + 1 + "");
            
            return convertView;
        }  
          
        class ViewHolder {  
        	TextView m_fpkprmc;
        	TextView m_fphmq;
        	TextView m_fphmz;
        	TextView m_qybz;
        	TextView m_sl;
        }  
        
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 updates the wait dialog's text with progress; other messages that fail the check
		// below are ignored.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1 && msg.what == 1) {
			dismissDialog(DIALOG_WAIT_ID);
			tSzDqFpb.formatData(msg.obj.toString());
			// A null parsed return is reported with the network-failure string; a non-"00" code
			// shows the server's message instead.
			if (tSzDqFpb.getReturn() != null) {
				if ("00".equals(tSzDqFpb.getReturn().getReturnCode())) {
					AlertDialog dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.xxwh_fpbfp_szdqfpb)
							.setMessage(R.string.set_success)
							.setPositiveButton(
									R.string.confirm,
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// The activity finishes only after the user confirms,
											// returning result code 1 to its caller.
											Intent intent = new Intent(XxwhFpbFpActivity.this,XxwhFpbFpLbActivity.class);
											XxwhFpbFpActivity.super.setResult(1, intent);
											XxwhFpbFpActivity.super.finish();
										}
									}).create();
					dialog.show();
				} else {
					Toast.makeText(this, tSzDqFpb.getReturn().getReturnMessage(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, R.string.login_false_network,
						Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}
	
	
}
