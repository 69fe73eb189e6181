/*
 * Builds one invoice on screen from line items and submits it to a server. Detail rows come back
 * from FpmxActivity through onActivityResult, are added to the table and to the hwmx list, and
 * their amounts are summed into the total label; delete reverses both. save checks the total
 * against the issue limit, the row count and the buyer name, serialises the table rows, records
 * the buyer in a shared-preferences history and starts AsyncLoader. handleMessage processes the
 * progress and result messages and, on success, hands an Fpxx to FpxxActivity, whose return closes
 * this screen.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TFpkj;
import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.pxt.android.trade.bean.Fpzl;
import com.zk.pxt.android.trade.bean.Hwmxxx;
import com.zk.pxt.android.trade.io.FphmIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Handles clicks for the three bottom buttons and for every detail row, and acts as the Handler
 * callback for the asynchronous submit.
 */
public class FpActivity extends Activity implements OnClickListener,Callback {
	ZkApplication app;
	private TFpkj fpkj;
	/**
	 * Id of the managed progress dialog shown while a submit is in flight; onCreateDialog and
	 * onPrepareDialog key on it.
	 */
	static final int DIALOG_WAIT_ID = 1;
	private ProgressDialog progressDialog;
	public Handler handler = null;
	private Fpzl fpzl=null;
	private FphmIO fphm=null;
	private TextView lblje=null;
	private EditText ghfmc=null;
	private EditText ghfsbh=null;
	private TableLayout table=null;
	/**
	 * Table index of the highlighted detail row; -1 or 0 means none is selected, since index 0 is
	 * the header row.
	 */
	private int selectedrow=-1;
	/**
	 * Parallel to the detail rows: table child i corresponds to hwmx element i-1, and appendRow
	 * and delete keep both in step.
	 */
	private  ArrayList<Hwmxxx> hwmx=new ArrayList<Hwmxxx>(); 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   	// requestWindowFeature must run before setContentView, otherwise the platform rejects the
	   	// request.
	   	requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);  
	   	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	   	requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	    setContentView(R.layout.fp);
	    app=(ZkApplication)getApplication();
	    // Both extras are read without a null check, so the starting intent must carry "fpzl" and
	    // "fphm" or the label setup below fails.
	    fpzl = (Fpzl) getIntent().getSerializableExtra("fpzl");
		fphm = (FphmIO) getIntent().getSerializableExtra("fphm");
		TextView lblfpzl=(TextView)this.findViewById(R.id.label_fpzl);
		lblfpzl.setText(fpzl.fpzl_mc);
		TextView lblfpdm=(TextView)this.findViewById(R.id.fpdm);
		lblfpdm.setText(fphm.fpdm);
		TextView lblfphm=(TextView)this.findViewById(R.id.fphm);
		lblfphm.setText(fphm.fphm);
		TextView lblkprq=(TextView)this.findViewById(R.id.rq);
		lblkprq.setText(fphm.kprq);
		lblje=(TextView)this.findViewById(R.id.fp_je);
		ghfmc=(EditText)this.findViewById(R.id.fkfmc);
		ghfsbh=(EditText)this.findViewById(R.id.fkfsbh);
		 // The "pxt" preferences hold the buyer history written by saveFkfxx: names and tax ids as
		 // two '~'-joined strings whose positions correspond.
		 SharedPreferences sharedPreferences = getSharedPreferences("pxt", Context.MODE_PRIVATE);
		 final String fkfmc=sharedPreferences.getString("fkfmc","");
		 final String fkfsbh=sharedPreferences.getString("fkfsbh","");
		 if (!"".equals(fkfmc)) {
				final String[] fkfmces=fkfmc.split("~");
				// The limit -1 keeps trailing empty elements, so an entry with an empty tax id
				// still has a slot at the same index as its name; the picker reads both arrays
				// with the same index.
				final String[] fkfsbhes=fkfsbh.split("~", -1);
				// The history picker button gets a listener only when at least one name has been
				// saved.
				Button selfkfmc=(Button)this.findViewById(R.id.selfkfmc);
				selfkfmc.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						new AlertDialog.Builder(FpActivity.this).setTitle(R.string.fkfmc_select)						
							.setItems(fkfmces, new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which)
								{
									ghfmc.setText(fkfmces[which]);
									ghfsbh.setText(fkfsbhes[which]);
									dialog.dismiss();
								}	  
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
		            			public void onClick(DialogInterface dialog, int which) {
		            				dialog.dismiss();
		            			}
		            		}).show();
					}
				
				});
		 }
		final Button   fp_add =(Button)this.findViewById(R.id.fp_add);
		fp_add.setOnClickListener(this);
		final RelativeLayout  fp_add_bg =(RelativeLayout)this.findViewById(R.id.fp_add_bg);
		// Only swaps pressed and normal backgrounds; returning false lets the event continue, so
		// the click listener still fires.
		fp_add.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					fp_add.setBackgroundResource(R.drawable.tj_clicked);
					fp_add_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}	
				if (event.getAction() == MotionEvent.ACTION_UP ||event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
					fp_add.setBackgroundResource(R.drawable.tj);
					fp_add_bg.setBackgroundResource(R.drawable.bottom);
				}		
				return false;
			}
			
		});
		final RelativeLayout  fp_save_bg =(RelativeLayout)this.findViewById(R.id.fp_save_bg);
		final Button   fp_save =(Button)this.findViewById(R.id.fp_save);
		fp_save.setOnClickListener(this);
		fp_save.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					fp_save.setBackgroundResource(R.drawable.bc_clicked);
					fp_save_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}	
				if (event.getAction() == MotionEvent.ACTION_UP ||event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
					fp_save.setBackgroundResource(R.drawable.bc);
					fp_save_bg.setBackgroundResource(R.drawable.bottom);
				}		
				return false;
			}
			
		});
		final RelativeLayout  fp_delete_bg =(RelativeLayout)this.findViewById(R.id.fp_delete_bg);
		final Button   fp_delete =(Button)this.findViewById(R.id.fp_delete);
		fp_delete.setOnClickListener(this);
		fp_delete.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					fp_delete.setBackgroundResource(R.drawable.sc_clicked);
					fp_delete_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}	
				if (event.getAction() == MotionEvent.ACTION_UP ||event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
					fp_delete.setBackgroundResource(R.drawable.sc);
					fp_delete_bg.setBackgroundResource(R.drawable.bottom);
				}		
				return false;
			}
			
		});
		
		table=(TableLayout)findViewById(R.id.detailtable);
	}
	@Override
	public void onClick(View v) {
		// Button ids are handled in the switch; detail rows fall through to the tag check below.
		int id = v.getId();			
		switch(id){
		case R.id.fp_save:
			save();
			break;
		case R.id.fp_add:
			addDetail();
			break;
		case R.id.fp_delete:
			delete();
			break;
		default:
			break;
		}
		
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			// Uses the row's current position rather than its tag, because the tag is the child
			// count at creation time and deleting earlier rows shifts positions.
			selectedrow=table.indexOfChild(v);
			selectRow(selectedrow);
		}	
	}
	/**
	 * Passing -1 or 0 clears every highlight, because the loop starts at 1 and no row matches.
	 */
	private void selectRow(int rownum) {
		// row 0 is the header; only detail rows are highlighted
		for (int i=1;i<table.getChildCount();i++) {
			View tr=table.getChildAt(i);
			if (i==rownum) {
				tr.setBackgroundColor(Color.rgb(51, 153, 204));
			}
			else {
				tr.setBackgroundColor(Color.rgb(227, 227, 227));
			}
		}
		
	}
	/**
	 * Checks run in order: total within the limit, at least one detail row, non-empty buyer name;
	 * each failure shows a dialog or toast and returns before any request is built.
	 */
	public void save() {
		try {
			// A total that does not parse, or a maxje that is null or not numeric, lands in the
			// catch and shows the amount-error toast.
			float je = Float.parseFloat(lblje.getText().toString());
			float maxje = Float.parseFloat(fphm.maxje);
			if (je > maxje) {
				Dialog dialog = new AlertDialog.Builder(FpActivity.this).setTitle(R.string.fpkj_title).setMessage(
						super.getResources().getString(R.string.fpkj_je_false) + ":" + fphm.maxje).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which)
						{
						case DialogInterface.BUTTON_POSITIVE:
						{
							dialog.cancel();
							break;
						}
						default:
							break;
						}
					}
				}).create();
				dialog.show();
				return;
			}
		} catch (Exception e) {
			Toast.makeText(this, R.string.fpkj_je_false, Toast.LENGTH_SHORT).show();
			return;
		}
		// One child means only the header row is present.
		if (this.table.getChildCount() <= 1) {
			Dialog dialog = new AlertDialog.Builder(FpActivity.this).setTitle(R.string.fpkj_title).setMessage(  R.string.fpkj_fpmx_null
					 ).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which)
					{
					case DialogInterface.BUTTON_POSITIVE:
					{
						dialog.cancel();
						break;
					}
					default:
						break;
					}
				}
			}).create();
			dialog.show();
			return;
		} else {
			if (!"".equals(this.ghfmc.getText().toString().trim())) {
				// Rows are joined by ';' and cells by ',', in the column order appendRow adds
				// them; two rows give "pm,gg,dw,sl,dj,je;pm,gg,dw,sl,dj,je". Row 0, the header, is
				// skipped because the loop starts at 1.
				StringBuffer fpmx = new StringBuffer();
				for (int i = 1; i < table.getChildCount(); i++) {
					TableRow tr = (TableRow) table.getChildAt(i);
					if (i != 1) {
						fpmx.append(";");
					}
					for (int n = 0; n < tr.getChildCount(); n++) {
						TextView txt = (TextView) tr.getChildAt(n);
						if (n != 0) {
							fpmx.append(",");
						}
						fpmx.append(txt.getText());
					}
				}
				// The buyer is recorded in the history before the request is sent, so it is kept
				// even if the submit later fails.
				this.saveFkfxx(this.ghfmc.getText().toString(),this.ghfsbh.getText().toString());
				 fpkj = new TFpkj(this.app.loginReturn, lblje.getText().toString(), ghfmc.getText().toString(), ghfsbh.getText().toString(), fpmx.toString(), this.fpzl, this.fphm);

				String xmlData = fpkj.getData();
				String url = (String) this.app.configTable.get("ipaddress") + "/WapSjjhwwServer?SID=zkxx.tax.wap.fpkj.new";
				// The wait dialog is shown before the loader starts; handleMessage dismisses it
				// when the final result message arrives.
				this.showDialog(DIALOG_WAIT_ID);
				// A fresh Handler bound to this activity is created per submit and given to
				// AsyncLoader; messages delivered to it are processed by handleMessage.
				handler = new Handler(this);
				new AsyncLoader(handler).execute(url, xmlData, "1");
			} else {
				Dialog dialog = new AlertDialog.Builder(FpActivity.this).setTitle(R.string.fpkj_title).setMessage(R.string.ghfsbh_null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which)
						{
						case DialogInterface.BUTTON_POSITIVE:
						{
							dialog.cancel();
							break;
						}
						default:
							break;
						}
					}
				}).create();
				dialog.show();
			}
		}
	}
	/**
	 * Subtracts the selected row's amount from the total, removes the row and its hwmx entry, then
	 * moves the selection to a remaining row.
	 */
	public void delete(){
		if (selectedrow>0) {
			 TableRow tr = (TableRow)table.getChildAt(selectedrow);
			   if(tr!=null){
				   // Column 5 is the amount cell, the last one appendRow adds.
				   TextView tv = (TextView)tr.getChildAt(5);
					float kpje = Float.parseFloat(this.lblje.getText().toString());
					float mxje = Float.parseFloat(tv.getText().toString());
					kpje=kpje-mxje;
					// "#0.00" always shows two decimals, so 15.5 minus 3 is shown as "12.50".
					DecimalFormat df =  new DecimalFormat("#0.00");
					this.lblje.setText(df.format(kpje));
			   }
			this.table.removeViewAt(selectedrow);
			// Row i maps to hwmx index i-1 because row 0 is the header.
			this.hwmx.remove((selectedrow-1));
			if (this.table.getChildCount()<1) {
				this.selectedrow=-1;
			}
			// Clamps the selection when the last row was deleted: removing row 3 of rows 1 to 3
			// leaves 3 children, so the selection becomes 2; deleting the only detail row leaves
			// it at 0, which highlights nothing and makes delete do nothing until a row is
			// clicked.
			if (this.selectedrow>(this.table.getChildCount()-1)) {
				this.selectedrow=this.table.getChildCount()-1;
			}		
			if (selectedrow>0) {
				selectRow(selectedrow);
			}
			
		}
	}
	/**
	 * A null message shows nothing.
	 */
	public void showMessage( String msg){
		if (msg!=null) {				
			Dialog dialog = new AlertDialog.Builder(FpActivity.this).setTitle(R.string.fpkj_title).setMessage(msg).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which)
					{
					case DialogInterface.BUTTON_POSITIVE:
					{
						dialog.cancel();
						break;
					}
					default:
						break;
					}
				}
			}).create();
			dialog.show();
			
		}
	}
	public void addDetail() {
		try {
			Intent intent = new Intent(this, FpmxActivity.class);
			// Request code 1 marks a detail-entry result, handled in onActivityResult.
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; a cancelled detail entry adds nothing.
		if (resultCode == -1 && requestCode == 1) {
			appendRow(data);
		} else if (requestCode == 2) {
			this.finish();
		}
	}
	public void showFpzl() {
		this.finish();
	}
	/**
	 * Stores the six item extras in hwmx, adds the amount to the total and appends a clickable row
	 * whose cells are name, spec, unit, quantity, price and amount; save and delete depend on that
	 * order.
	 */
	private void appendRow(Intent data) {
		final String pm = data.getStringExtra("pm");
		final String sl = data.getStringExtra("sl");
		final String dj = data.getStringExtra("dj");
		final String je = data.getStringExtra("je");
		final String gg = data.getStringExtra("gg");
		final String dw = data.getStringExtra("dw");
		Hwmxxx hwmxxx=new Hwmxxx();
			hwmxxx.setHwmc(pm);
			hwmxxx.setDj(dj);
			hwmxxx.setSl(sl);
			hwmxxx.setJe(je);
			hwmxxx.setGg(gg);
			hwmxxx.setDw(dw);
		this.hwmx.add(hwmxxx);
		// Both the total label and the je extra must parse as floats; a total of 12.50 plus je "3"
		// is shown as "15.50".
		float kpje = Float.parseFloat(this.lblje.getText().toString());
		float mxje = Float.parseFloat(je);
		kpje=kpje+mxje;
		DecimalFormat df =  new DecimalFormat("#0.00");
		this.lblje.setText(df.format(kpje));
		TableRow row = new TableRow(this);
		TextView name = new TextView(this);
		name.setText(pm);
		name.setTextSize(17);
		name.setGravity(Gravity.CENTER);
		name.setTextColor(Color.BLACK);
		TextView ggg = new TextView(this);
		ggg.setText(gg);
		ggg.setTextSize(17);
		ggg.setGravity(Gravity.CENTER);
		ggg.setTextColor(Color.BLACK);
		TextView unit = new TextView(this);
		unit.setText(dw);
		unit.setTextSize(17);
		unit.setGravity(Gravity.CENTER);
		unit.setTextColor(Color.BLACK);
		TextView num = new TextView(this);
		num.setText(sl);
		num.setTextSize(17);
		num.setGravity(Gravity.CENTER);
		num.setTextColor(Color.BLACK);

		TextView price = new TextView(this);
		price.setText(dj);
		price.setGravity(Gravity.CENTER);
		price.setTextColor(Color.BLACK);
		price.setTextSize(17);
		TextView total = new TextView(this);
		total.setTextColor(Color.BLACK);
		total.setText(je);
		total.setGravity(Gravity.CENTER);
		total.setTextSize(17);

		final TableRow.LayoutParams layout0 = new TableRow.LayoutParams(0);
		layout0.width = TableRow.LayoutParams.FILL_PARENT;
		layout0.weight = 1;
		row.addView(name, layout0);
		final TableRow.LayoutParams layout1 = new TableRow.LayoutParams(1);
		layout1.width = TableRow.LayoutParams.FILL_PARENT;
		layout1.weight = 1;
		row.addView(ggg, layout1);
		final TableRow.LayoutParams layout2 = new TableRow.LayoutParams(2);
		layout2.width = TableRow.LayoutParams.FILL_PARENT;
		layout2.weight = 1;
		row.addView(unit, layout2);
		final TableRow.LayoutParams layout3 = new TableRow.LayoutParams(3);
		layout3.width = TableRow.LayoutParams.FILL_PARENT;
		layout3.weight = 1;
		row.addView(num, layout1);
		final TableRow.LayoutParams layout4 = new TableRow.LayoutParams(4);
		layout4.width = TableRow.LayoutParams.FILL_PARENT;
		layout4.weight = 1;
		row.addView(price, layout4);
		final TableRow.LayoutParams layout5 = new TableRow.LayoutParams(5);
		layout5.width = TableRow.LayoutParams.FILL_PARENT;
		layout5.weight = 1;
		row.addView(total, layout5);
		
		// Making the row clickable routes taps to this activity's onClick, which selects it by
		// position.
		row.setClickable(true);
		row.setFocusable(true);
		
		row.setOnClickListener(this);
		// the tag marks the view as a detail row, used for selection
		row.setTag(new Integer(table.getChildCount()));
		
		table.addView(row, new TableLayout.LayoutParams());
	}
	public Fpzl getFpzl() {
		return fpzl;
	}
	public void setFpzl(Fpzl fpzl) {
		this.fpzl = fpzl;
	}
	public FphmIO getFphm() {
		return fphm;
	}

	public void setFphm(FphmIO fphm) {
		this.fphm = fphm;
	}
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Managed dialog: created once on the first showDialog and reused afterwards, while
		// onPrepareDialog refreshes its message before every showing.
		switch (id)
		{
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			return progressDialog;
		default:
			return null;
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			case DIALOG_WAIT_ID:
			{
				progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
				break;
			}
		}
	}


	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 carries a progress text in obj; arg1 1 together with what 1 carries the server
		// response; any other combination is ignored.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		}   else if (msg.arg1 == 1 && msg.what == 1) {
			
			this.dismissDialog(DIALOG_WAIT_ID);
			// formatData parses the response into fpkj.fpkjReturn, which stays null when nothing
			// usable came back.
			fpkj.formatData(msg.obj.toString());
			if (fpkj.fpkjReturn == null) { 
				Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
			} else if ("00".equals(fpkj.fpkjReturn.returnCode)) {
				final Activity activity = this;
				Dialog dialog = new AlertDialog.Builder(FpActivity.this).setTitle(R.string.fpkj_title).setMessage(fpkj.fpkjReturn.returnMessage).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which)
						{
							case DialogInterface.BUTTON_POSITIVE:
							{
								// On confirm, the issued invoice is assembled from the number
								// data, invoice type, buyer fields, login data, server return
								// values and the item list, then passed to FpxxActivity in print
								// mode.
								final Fpxx fp = new Fpxx();
								fp.setFpdm(fphm.getFpdm());
								fp.setFphm(fphm.getFphm());
								fp.setFpje((FpActivity.this).lblje.getText().toString());
								fp.setFpzl_mc(fpzl.fpzl_mc);
								fp.setFpzl_dm(fpzl.fpzl);
								fp.setFpzl_dm_ctais(fpzl.fpzl_dm);
								fp.setGhfmc(ghfmc.getText().toString());
								fp.setGhfsbh(ghfsbh.getText().toString());
								fp.setHyfl_mc(fpzl.hyfl_mc);
								fp.setHyfl_dm(fpzl.hyfl_dm);
								fp.setKprq(fphm.getKprq());
								fp.setNsrmc(app.loginReturn.nsrmc);
								fp.setNsrsbh(app.loginReturn.nsrsbh);
								fp.setZjlsh(fpkj.fpkjReturn.zjlsh);
								fp.setFpgg(fpkj.fpkjReturn.fpgg);
								fp.setFplc(fpkj.fpkjReturn.fplc);
								fp.setHwmxxxList(hwmx);
					 
								try {
									Intent intent = new Intent(activity, FpxxActivity.class);
									intent.putExtra("fpxx", fp);
									intent.putExtra("type", "print");
									// Request code 2 makes onActivityResult finish this activity
									// when the print screen returns.
									activity.startActivityForResult(intent, 2);
								} catch (Exception e) {
									e.printStackTrace();
								}
								dialog.cancel();
								break;
							}
							default:
								break;
						}
					}
				}).create();
				dialog.show();
			} else {
				showMessage(fpkj.fpkjReturn.returnMessage);
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	 
	// keeps up to maxsize recent buyer entries, newest first, separated by "~"
	private void saveFkfxx(String sfkfmc,String sfkfsbh) {
		try {
			// At most 20 entries are kept, newest first; the join loop stops at maxsize and adds
			// '~' only between kept items, so a 21st, oldest entry is dropped without a trailing
			// separator.
			int maxsize=20;
			SharedPreferences sharedPreferences = getSharedPreferences("pxt", Context.MODE_PRIVATE);
			String fkfmc=sharedPreferences.getString("fkfmc","");
			String fkfsbh=sharedPreferences.getString("fkfsbh","");
			// Names are split without a limit, which drops trailing empties, while ids keep them;
			// with empty preferences, name "A" and id "X" are stored as "A~" and "X~", and reading
			// back gives names ["A"] and ids ["X",""], so index 0 matches in both.
			String[] arrayfkfmc=fkfmc.split("~");
			String[] arrayfkfsbh=fkfsbh.split("~", -1);
			ArrayList<String> tempList = new ArrayList<String>();
			int i;
			
			for (i=0;i<arrayfkfmc.length;i++) {
				tempList.add(arrayfkfmc[i]);
			}
			// A name already present leaves both stored strings as they were, including its
			// earlier tax id.
			boolean isNew=tempList.indexOf(sfkfmc)<0;
			if (isNew) {
				tempList.add(0, sfkfmc);
				StringBuffer sbtemp=new StringBuffer();
				for (i=0; (i <tempList.size())&& (i<maxsize); i++) {
					sbtemp.append(tempList.get(i));
					if ((i<(maxsize-1))&&(i<(tempList.size()-1))) {
						sbtemp.append("~");
					}
				}
				fkfmc=sbtemp.toString();
			}
			tempList.clear();
			for (i=0;i<arrayfkfsbh.length;i++) {
				tempList.add(arrayfkfsbh[i]);
			}
			if (isNew) {
				tempList.add(0, sfkfsbh);
				StringBuffer sbtemp=new StringBuffer();
				for (i=0;(i<tempList.size())&&(i<maxsize); i++) {
					sbtemp.append(tempList.get(i));
					if ((i<(maxsize-1))&&(i<(tempList.size()-1))) {
						sbtemp.append("~");
					}
				}
				fkfsbh=sbtemp.toString();
			}
			tempList.clear();
			
		    Editor editor = sharedPreferences.edit();
		    editor.putString("fkfmc", fkfmc);
		    editor.putString("fkfsbh", fkfsbh);
		    // commit writes the preferences synchronously before returning.
		    editor.commit();
			
		} catch (Exception e) {
		}
	}

}
