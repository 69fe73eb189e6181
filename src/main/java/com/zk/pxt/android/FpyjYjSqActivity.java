/*
 * Shows a paged list of invoice segments taken from the query reply passed in by intent, and lets
 * the user page through them or pick one to submit as a request. Paging and submission both send
 * XML through AsyncLoader, with this activity as the Handler.Callback. In handleMessage, arg1 0
 * updates the progress text. With arg1 1, what 1 is treated as the submission reply and what 2 as
 * a page reply, matching the "1" and "2" tags given to the loaders. refresh redraws the list and
 * arrows from tFpbYjCx's latest parsed reply, so formatData must run before it.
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TFpbYjCx;
import com.zk.pxt.android.trade.TYjSq;
import com.zk.pxt.android.trade.bean.FpbMx;
import com.zk.pxt.android.trade.io.FpbYjCxIO;
import com.zk.pxt.android.trade.io.YjSqIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FpyjYjSqActivity extends Activity implements Handler.Callback{
	static final int DIALOG_LOGIN_ID = 0;
	static final int DIALOG_WAIT_ID = 1;
	ProgressDialog progressDialog;
	private ListView mlist;
	ZkApplication app;
	public Handler handler;
	/**
	 * Built afresh on each list item click; the confirm dialog's positive button sends whatever
	 * was built last.
	 */
	private TYjSq tYjSq;
	/**
	 * Holds both the page query (its fyh is the requested page) and the last parsed reply that
	 * refresh reads.
	 */
	private TFpbYjCx tFpbYjCx;
	private ImageView leftButton;
	private ImageView rightButton;
	private TextView fy;
	/**
	 * 当前页
	 */
	private String dqy = "1";
	/**
	 * 总页数
	 */
	private String zys ;
	
	/**
	 * Multi-line text for dialog id 2, built from the clicked row's labelled strings.
	 */
	private String diaLogStr;
	private AlertDialog alertDialog;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        app = (ZkApplication) getApplication();
        super.setContentView(R.layout.fpyj_yjsq);
        mlist = (ListView) super.findViewById(R.id.mlist);
        // A zero (transparent) cache colour hint keeps the list background from turning solid
        // while scrolling.
        mlist.setCacheColorHint(0); 
        this.fy = (TextView) super.findViewById(R.id.fy);
        this.leftButton = (ImageView) super.findViewById(R.id.left);
        this.rightButton = (ImageView) super.findViewById(R.id.right);

        // refresh at the end of onCreate reads getReturn without a null check, so the extra must
        // already carry a parsed reply.
        tFpbYjCx = (TFpbYjCx) this.getIntent().getSerializableExtra("tFpbYjCx");
        
        leftButton.setOnTouchListener(new LeftOnTouchListener());
		rightButton.setOnTouchListener(new RightOnTouchListener());
		leftButton.setOnClickListener(new LeftOnCheckListener());
		rightButton.setOnClickListener(new RightOnCheckListener());
		mlist.setOnItemClickListener(new MlistOnCheckListener());
		this.refresh();
    }
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// showDialog calls onCreateDialog only once per id, so later showings reuse these same
		// dialog objects.
		if (DIALOG_WAIT_ID == id) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			dialog = progressDialog;
		}else if(2 == id){
			// confirmation dialog for the selected invoice segment
			dialog  = alertDialog = buildDialog1(this);
			// Sets the text only on first creation; MlistOnCheckListener updates it for later
			// clicks.
			alertDialog.setMessage(diaLogStr);
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			// Restores the default text, because progress messages with arg1 0 may have replaced
			// it during the previous request.
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			break;
		}
	}
	
	private void showYjsq(YjSqIO yjsq){
		Intent it = new Intent(this, FpyjYjSqSuccessDyActivity.class);
		it.putExtra("yjsq", yjsq);
		this.startActivity(it);
	}
	



	@Override
	public boolean handleMessage(Message msg) {
		if(msg.arg1==0){
			progressDialog.setMessage((String)msg.obj);
		}else if(msg.arg1==1){
			if(msg.what == 1){
				dismissDialog(DIALOG_WAIT_ID);
				// formatData parses the raw reply; a null result afterwards is reported as a
				// network failure.
				tYjSq.formatData(msg.obj.toString());
				if(tYjSq.getReturn() != null){
					// Return code "00" counts as success; any other code shows the server's own
					// message.
					if("00".equals(tYjSq.getReturn().getReturnState().getReturnCode())){
						final YjSqIO yjsq = tYjSq.getReturn();
						Dialog dialog = new AlertDialog.Builder(this).
						setTitle(R.string.fpyj_sq_title).
						setMessage(R.string.fpyj_sq_success).
						setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which){
								case AlertDialog.BUTTON_POSITIVE:
								// Opens the success screen with the parsed reply, then closes this
								// dialog.
								showYjsq(yjsq);
								dialog.cancel();
								default:break;
								}
							}
						}).
						create();
						dialog.show();
					}else{
						Toast.makeText(this, tYjSq.getReturn().getReturnState().getReturnMessage(), Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}else if(msg.what == 2){
				dismissDialog(DIALOG_WAIT_ID);
				tFpbYjCx.formatData(msg.obj.toString());
				if(tFpbYjCx.getReturn() != null){
					if("00".equals(tFpbYjCx.getReturn().getReturnState().getReturnCode())){
						// The arrow listener already stored the new page number in tFpbYjCx, so
						// refresh picks it up as dqy.
						refresh();
					}else{
						Toast.makeText(this, tFpbYjCx.getReturn().getReturnState().getReturnMessage(), Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}
		}
		return false;
	}
    private AlertDialog buildDialog1(Context context) {
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.fpyj_sq_title);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// The request is taken from tYjSq as the last item click left it.
				String xmlData = tYjSq.getData();
				// The URL is the configured "ipaddress" value with the request's SID appended.
				String url = app.configTable.get("ipaddress")+tYjSq.getSID();
				showDialog(DIALOG_WAIT_ID);
				// A new Handler is made for each request, bound to this activity as its callback.
				handler = new Handler(FpyjYjSqActivity.this);
				new AsyncLoader(handler).execute(new String[]{url,xmlData,"1"});
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		 
		return builder.create();
	}
    
    
    private void refresh() {
    	mlist.setAdapter(getListAdapter(tFpbYjCx.getReturn()));

        // A missing total is treated as a single page.
        zys = tFpbYjCx.getReturn().getReturnState().getZys();
        dqy = tFpbYjCx.getFyh();
        if (zys == null) {
			zys = "1";
		}
        // Both arrows are reset first, so a page change can bring back an arrow hidden earlier.
        this.leftButton.setImageResource(R.drawable.left);
    	leftButton.setClickable(true);
    	this.rightButton.setImageResource(R.drawable.right);
    	rightButton.setClickable(true);
        // For example, dqy "1" and zys "3" hide the left arrow and show "1/3"; at "3/3" the right
        // arrow is hidden instead.
        if ("1".equals(dqy)) {
        	leftButton.setImageDrawable(null);
        	leftButton.setClickable(false);
		}
        if (dqy.equals(zys)) {
    		rightButton.setImageDrawable(null);
    		rightButton.setClickable(false);
		}
        fy.setText(new StringBuilder().append(dqy).append("/").append(zys).toString());
    }
    
	/**
	 * Each map stores labelled display strings; the click handler later strips the labels to get
	 * the raw values back.
	 */
	private SimpleAdapter getListAdapter(FpbYjCxIO fpbYjCxIO) {
		List<FpbMx> fpbMxList = fpbYjCxIO.getFpbMxList();
		ArrayList<HashMap<String, Object>> listH = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> m = null;
			for(FpbMx fpbMx:fpbMxList){
				m = new HashMap<String, Object>();

				m.put("ItemImage", R.drawable.li);
				m.put("fpdm", "发票代码："+fpbMx.getFpdm());
				m.put("fphmqz", "发票号码起止："+fpbMx.getFphmq()+"-"+fpbMx.getFphmz());
				m.put("fphmq", "发票号码起："+fpbMx.getFphmq());
				m.put("fphmz", "发票号码止："+fpbMx.getFphmz());
				m.put("zhkjfph", "最后开具发票号："+fpbMx.getZhkjfph());
				m.put("fpkpr", "分配开票人："+fpbMx.getFpkpr());
				// The flag is trimmed and compared without case, and only "1" shows as yes.
				if ("1".equalsIgnoreCase(fpbMx.getQybz().trim())) {
					m.put("qybz", "当前开票段标志：是");
				} else {
					m.put("qybz", "当前开票段标志：否");
				}
				
				m.put("fpzlmc", "发票种类名称："+fpbMx.getFpzlmc());
				listH.add(m);
			}
		
		// SimpleAdapter pairs keys with view ids by position over the length of the id array, so
		// only the first four keys are shown.
		String[] listString = new String[] { "ItemImage", "fpdm", "fphmqz",
				"fpzlmc", "fphmz", "fphmq" };
		SimpleAdapter listAdapter = new SimpleAdapter(this, listH,
				R.layout.fpyj_yjsq_listview, listString, new int[] {
						R.id.ItemImage, R.id.fpdm, R.id.fphmqz, R.id.fpzlmc });
		return listAdapter;
	}
	private class RightOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The pressed image is swapped only while the arrow is clickable, so a hidden arrow
			// stays blank.
			if (rightButton.isClickable()) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					rightButton.setImageResource(R.drawable.right_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					rightButton.setImageResource(R.drawable.right);
				}
			}
			// Returning false lets the click listener still receive the tap.
			return false;
		}
	}

	private class LeftOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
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
	}

	private class RightOnCheckListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Asks for the next page; for example, dqy "2" sets fyh "3", and the reply comes back
			// as what 2.
			tFpbYjCx.setFyh(new StringBuilder().append(Integer.parseInt(dqy)+1).toString());
			String xmlData = tFpbYjCx.getData();
			String url = app.configTable.get("ipaddress")+tFpbYjCx.getSID();
			showDialog(DIALOG_WAIT_ID);
			handler = new Handler(FpyjYjSqActivity.this);
			new AsyncLoader(handler).execute(new String[]{url,xmlData,"2"});
		}
	}

	private class LeftOnCheckListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Asks for the previous page; the arrow is not clickable on page 1, so this never asks
			// for page 0 from there.
			tFpbYjCx.setFyh(new StringBuilder().append(Integer.parseInt(dqy)-1).toString());
			String xmlData = tFpbYjCx.getData();
			String url = app.configTable.get("ipaddress")+tFpbYjCx.getSID();
			showDialog(DIALOG_WAIT_ID);
			handler = new Handler(FpyjYjSqActivity.this);
			new AsyncLoader(handler).execute(new String[]{url,xmlData,"2"});
		}
	}
	private class MlistOnCheckListener implements AdapterView.OnItemClickListener{

		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The substring offsets match the label lengths: "发票代码：" is 5 characters, the start
			// and end number labels are 6, and "最后开具发票号：" is 8.
			HashMap<String, Object> m = (HashMap<String, Object>) mlist.getItemAtPosition(position);
			tYjSq = new TYjSq(
					((ZkApplication)getApplication()).loginReturn.getNsrsbh(),
					((String)m.get("fpdm")).substring(5),
					((String)m.get("fphmq")).substring(6),
					((String)m.get("fphmz")).substring(6),
					((String)m.get("zhkjfph")).substring(8),
					((ZkApplication)getApplication()).loginReturn.getCzrydm());
			diaLogStr = 
				((String)m.get("fpdm"))+"\n"+
				((String)m.get("fphmq"))+"\n"+
				((String)m.get("fphmz"))+"\n"+
				((String)m.get("zhkjfph"))+"\n"+
				((String)m.get("fpkpr"))+"\n"+
				((String)m.get("qybz"))+"\n"+
				((String)m.get("fpzlmc"));
			
			// Null only before the first showDialog(2); after that, the reused dialog needs its
			// text updated here.
			if(alertDialog!=null){
				alertDialog.setMessage(diaLogStr);
			}
			showDialog(2);
		}
		
	}
}
