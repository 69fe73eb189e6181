/*
 * Shows one page of a paged query result as table rows and lets the user step to the previous or
 * next page. The query object arrives serialized in the launching intent and holds both the
 * request parameters and the parsed reply. Each arrow click sets the wanted page number on that
 * object, builds the request, shows a wait dialog and hands the request to an AsyncLoader whose
 * Handler calls back into handleMessage. A reply with code "00" leads to refresh, which reads the
 * current page and page total from the object and rebuilds the arrows, the page label and the
 * table rows.
 */
package com.zk.sjkp.activity.skskj;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.others.ScXxMx;
import com.zk.sjkp.others.TSkskjScJgCx;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;

public class SkskjScJgCxLbActivity extends Activity implements
Callback{

	private ZkApplication app;
	private TableLayout table;
	private TextView fy;
	private ImageView leftButton,rightButton;
	private ProgressDialog progressDialog ;
	private TSkskjScJgCx tSkskjScJgCx;		
	private Handler handler;
	
	/**
	 * The query object read from the intent must already hold a parsed reply, since the closing
	 * refresh reads its return state and row list.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.skskj_scjgcxlb);
		app = (ZkApplication)super.getApplication();
		tSkskjScJgCx = (TSkskjScJgCx)super.getIntent().getSerializableExtra("tSkskjScJgCx");

		table = (TableLayout)super.findViewById(R.id.scxxmx_table);	
		fy = (TextView)super.findViewById(R.id.fy);
		leftButton = (ImageView)super.findViewById(R.id.left);
		rightButton = (ImageView)super.findViewById(R.id.right);

		leftButton.setOnClickListener(new LeftOnCheckListener());
		// Swaps the arrow image while pressed; returning false lets the click listener still
		// handle the event. The isClickable check skips the swap while refresh has hidden the
		// button.
		leftButton.setOnTouchListener(new OnTouchListener(){

			public boolean onTouch(View v, MotionEvent event) {
				if(leftButton.isClickable()){
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						leftButton.setImageResource(R.drawable.left_clicked);
					}
					if(event.getAction()==MotionEvent.ACTION_UP ||event.getAction()==MotionEvent.ACTION_OUTSIDE){
						leftButton.setImageResource(R.drawable.left);
					}
				}

				return false;
			}});

		rightButton.setOnClickListener(new RightOnCheckListener());
		rightButton.setOnTouchListener(new OnTouchListener(){

			public boolean onTouch(View v, MotionEvent event) {
				if(rightButton.isClickable()){
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						rightButton.setImageResource(R.drawable.right_clicked);
					}
					if(event.getAction()==MotionEvent.ACTION_UP ||event.getAction()==MotionEvent.ACTION_OUTSIDE){
						rightButton.setImageResource(R.drawable.right);
					}
				}

				return false;
			}});

		refresh();
	}

	private class LeftOnCheckListener implements OnClickListener{

		public void onClick(View view) {
						
			// dqy changes only in refresh, so the new page is computed from the last page shown;
			// on page 3 this asks for page "2".
			tSkskjScJgCx.setFyh(String.valueOf(Integer.parseInt(dqy)-1));
			String xmlString = tSkskjScJgCx.getData();
			String url = app.configTable.get("ipaddress") + tSkskjScJgCx.getSID();
			showDialog(1);
			System.out.println(xmlString);
			System.out.println(url);
			// A new Handler per request, with this activity as its Callback, so the loader's
			// messages reach handleMessage.
			handler = new Handler(SkskjScJgCxLbActivity.this);
			new AsyncLoader(handler).execute(new String[] { url, xmlString, "1" });
		}}

	private class RightOnCheckListener implements OnClickListener{

		public void onClick(View view) {
			tSkskjScJgCx.setFyh(String.valueOf(Integer.parseInt(dqy)+1));
			String xmlString = tSkskjScJgCx.getData();
			String url = app.configTable.get("ipaddress") + tSkskjScJgCx.getSID();
			System.out.println(xmlString);
			System.out.println(url);
			showDialog(1);
			handler = new Handler(SkskjScJgCxLbActivity.this);
			new AsyncLoader(handler).execute(new String[] { url, xmlString, "1" });
		}}

	private String dqy = "1";

	/**
	 * Total page count from the last reply; kept as a string and compared to dqy by text.
	 */
	private String zys;
	/**
	 * Rebuilds the pager and the rows from the query object's current state, so it runs after each
	 * successful reply as well as on start.
	 */
	private void refresh(){
		dqy = tSkskjScJgCx.getFyh();
		zys = tSkskjScJgCx.getReturn().returnState.zys;
		// A reply without a total counts as a single page, so the label reads "1/1" and the right
		// arrow is hidden when on page 1.
		if(zys==null) zys = "1";

		// Both arrows are first reset to visible and clickable, because an earlier page may have
		// hidden one of them.
		leftButton.setImageResource(R.drawable.left);
		leftButton.setClickable(true);
		rightButton.setImageResource(R.drawable.right);
		rightButton.setClickable(true);
		if("1".equals(dqy)){
			leftButton.setImageDrawable(null);
			leftButton.setClickable(false);
		}
		// On the last page, for example dqy "3" and zys "3", the right arrow is hidden and the
		// label reads "3/3".
		if(dqy.equals(zys)){
			rightButton.setImageDrawable(null);
			rightButton.setClickable(false);
		}

		fy.setText(dqy+"/"+zys);
		
		// keep the header row, remove only the data rows
		int count = table.getChildCount();
		// count is read once, and index 1 is removed count-1 times, so every child after the
		// header goes, including the separator lines added below.
		for(int i=1;i<count;i++)
			table.removeViewAt(1);
		
		int i=0;
		ArrayList<ScXxMx> scXxMxList = tSkskjScJgCx.getReturn().scXxMxList;
		for(ScXxMx s:scXxMxList){
			TableRow row=new TableRow(this);
			// Tags rows 1, 2, 3… in list order within this page.
			row.setTag(++i);

			TextView scsj=new TextView(this);
			scsj.setText(s.scsj);
			scsj.setTextSize(20);
			scsj.setTextColor(Color.BLACK);
			scsj.setGravity(Gravity.CENTER);
			// Each of the four cells gets its own column index with weight 1, so the columns split
			// the row width evenly.
			TableRow.LayoutParams scsjLayout = new TableRow.LayoutParams(0);
			scsjLayout.width = LayoutParams.FILL_PARENT;
			scsjLayout.weight = 1;
			row.addView(scsj, scsjLayout);

			TextView zfs=new TextView(this);
			zfs.setText(s.zfs);
			zfs.setTextSize(20);
			zfs.setTextColor(Color.BLACK);
			zfs.setGravity(Gravity.CENTER);
			TableRow.LayoutParams zfsLayout = new TableRow.LayoutParams(1);
			zfsLayout.width = LayoutParams.FILL_PARENT;
			zfsLayout.weight = 1;
			row.addView(zfs, zfsLayout);

			TextView cgfs=new TextView(this);
			cgfs.setText(s.cgfs);
			cgfs.setTextSize(20);
			cgfs.setTextColor(Color.BLACK);
			cgfs.setGravity(Gravity.CENTER);
			TableRow.LayoutParams cgfsLayout = new TableRow.LayoutParams(2);
			cgfsLayout.width = LayoutParams.FILL_PARENT;
			cgfsLayout.weight = 1;
			row.addView(cgfs, cgfsLayout);

			TextView sbfs=new TextView(this);
			sbfs.setText(s.sbfs);
			sbfs.setTextSize(20);
			sbfs.setTextColor(Color.BLACK);
			sbfs.setGravity(Gravity.CENTER);
			TableRow.LayoutParams sbfsLayout = new TableRow.LayoutParams(3);
			sbfsLayout.width = LayoutParams.FILL_PARENT;
			sbfsLayout.weight = 1;
			row.addView(sbfs, sbfsLayout);
			
			table.addView(row, new TableLayout.LayoutParams());

			// A 3-pixel separator is added after each row, so each record adds two children to the
			// table.
			View xian = new View(SkskjScJgCxLbActivity.this);
			xian.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 3));
			xian.setBackgroundResource(R.drawable.blue_line);
			table.addView(xian);
		}		

	}

	
	/**
	 * Same id that the arrow listeners pass as the literal 1 to showDialog.
	 */
	private static final int DIALOG_WAIT_ID = 1;
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (DIALOG_WAIT_ID == id) {
			// Creating the dialog here sets progressDialog, which handleMessage later updates with
			// loading text.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			dialog = progressDialog;
		}
		return dialog;
	}

	/**
	 * Returning false lets the Handler's own handleMessage also run after this callback.
	 */
	public boolean handleMessage(Message msg) {		
		if (msg.arg1 == 0) { // print the loading message			
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1 ){// print the return string
			switch(msg.what){
				case 1:// data check
					super.dismissDialog(DIALOG_WAIT_ID);
					// The raw reply is parsed into the same query object, replacing the return
					// state and row list that refresh reads.
					tSkskjScJgCx.formatData(msg.obj.toString());
				
					if(tSkskjScJgCx.getReturn()!=null){
						if("00".equals(tSkskjScJgCx.getReturn().returnState.returnCode)){
							refresh();
						}else{
							Toast.makeText(this, tSkskjScJgCx.getReturn().returnState.returnMessage,Toast.LENGTH_LONG).show();
							// A reply with any code other than "00" shows its message and closes
							// the page.
							super.finish();
						}						
					}else{
						// No parsed reply: only a network failure toast is shown, and the current
						// page stays on screen.
						Toast.makeText(this, R.string.login_false_network,Toast.LENGTH_LONG).show();						
		
					}
					break;
			}			
		}
		return false;
	}



}
