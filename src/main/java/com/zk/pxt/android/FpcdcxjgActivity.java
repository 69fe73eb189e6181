/*
 * Shows one page of invoice rows (Fpxx) from the FpCxIO_02 passed as "fpkjcx", together with the
 * TFpCxKj request object passed as "tfpkjcx" that produced it. The left and right arrows change
 * the page number dqy and resend tFpcxkj. A good reply replaces the rows through refreshData, and
 * a failed one puts dqy back to ydqy. Tapping a row sends a detail request built from that row,
 * and a "00" reply opens FpxxActivity. Both requests share the one progress dialog and
 * handleMessage, which tells them apart by msg.what: 2 means a detail reply, any other value a
 * page reply.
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

public class FpcdcxjgActivity extends Activity implements AdapterView.OnItemClickListener,
		Handler.Callback ,android.view.View.OnClickListener {

	static final int DIALOG_LOGIN_ID = 0;
	static final int DIALOG_WAIT_ID = 1;
	private ListView mlist;
	EfficientAdapter eadapter ;
	private FpCxIO_02 fpkjcxReturn ;
	private TFpCxKj tFpcxkj;
	private ImageView leftButton; 
	private ImageView rightButton; 
	ProgressDialog progressDialog;
	public Handler handler;
	private TFpcx tFpcx ;
	/**
	 * dqy is the page number as a string, starting at "1"; ydqy saves the page shown before the
	 * last arrow press so a failed request can roll it back.
	 */
	private String dqy = "1";
	private String ydqy = "1";
	/**
	 * zys is the total page count from the latest reply; refreshData sets it to "1" when the reply
	 * gives none.
	 */
	private String zys ;
	private TextView  fy ;
	ZkApplication  app ;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZkApplication) getApplication();
		super.setContentView(R.layout.fpcdcxjg);
		mlist = (ListView) super.findViewById(R.id.mlist);
		fpkjcxReturn = (FpCxIO_02) this.getIntent().getSerializableExtra("fpkjcx");
		tFpcxkj = (TFpCxKj) this.getIntent().getSerializableExtra("tfpkjcx");
		eadapter = new EfficientAdapter(this);
		mlist.setAdapter(eadapter);
		mlist.setCacheColorHint(0);
		fy = (TextView) super.findViewById(R.id.fy);
		leftButton = (ImageView) super.findViewById(R.id.left);
		rightButton = (ImageView) super.findViewById(R.id.right);
		leftButton.setOnClickListener(this);
		// Swaps the arrow image while it is pressed, only while the arrow is clickable, so a
		// hidden edge arrow shows nothing. Returning false lets the click still reach onClick.
		leftButton.setOnTouchListener(new View.OnTouchListener() {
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
		});
		
		rightButton.setOnClickListener(this);
		rightButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (rightButton.isClickable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						rightButton.setImageResource(R.drawable.right_clicked);
					}
					if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						rightButton.setImageResource(R.drawable.right);
					}
				}
				return false;
			}
		});
		
		mlist.setOnItemClickListener(this);
		refreshData(fpkjcxReturn) ;
		
	}
	/**
	 * Shows a new reply and redraws the pager. For example, with dqy "1" and zys "3" the left
	 * arrow is hidden, the right is shown and the label reads "1/3". On page "3" the right arrow
	 * is hidden, and with zys "1" both arrows are hidden.
	 */
	private void refreshData(FpCxIO_02  fpkjcx) {
		fpkjcxReturn = fpkjcx ;
		// getCount and getView read fpkjcxReturn at call time, so the field must be assigned
		// before this notify for the new rows to appear.
		eadapter.notifyDataSetChanged();
		zys= fpkjcx.getReturnState().getZys() ;
		if( zys== null) {
			zys ="1" ;
		}
		  // Both arrows are first restored to visible and clickable; without this, an arrow hidden
		  // on an earlier edge page would stay hidden after moving away.
		  leftButton.setImageResource(R.drawable.left) ;
		  leftButton.setClickable(true);
		  rightButton.setImageResource(R.drawable.right);
		  rightButton.setClickable(true) ;
		  if("1".equals(dqy)){
			  leftButton.setImageDrawable(null);
			  leftButton.setClickable(false);
		  }
		  if((""+dqy).equals(zys)){
			  rightButton.setImageDrawable(null);
			  rightButton.setClickable(false);
		  }
		  
		  fy.setText(dqy+"/"+zys);
	}

	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		
		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			
		}


		/**
		 * The row count is read from the current reply each time, so it follows whatever
		 * refreshData last stored.
		 */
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
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;
			// When convertView is not null, we can re-use it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fpkjcxjg_list, null);
				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.ghfmc = (TextView) convertView.findViewById(R.id.ghfmc);
				holder.fpdm = (TextView) convertView.findViewById(R.id.fpdm);
				holder.fpje = (TextView) convertView.findViewById(R.id.fpje);
				holder.kprq = (TextView) convertView.findViewById(R.id.kprq);
				holder.zfbz = (TextView) convertView.findViewById(R.id.zfbz);
				// Bind the data efficiently with the holder.
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}
			
			Fpxx fpxx = (Fpxx) fpkjcxReturn.getFpxxList().get(
					position);
			holder.ghfmc.setText("购货方："+fpxx.getGhfmc());
			holder.fpdm.setText("发票："+fpxx.getFpdm()+"-"+fpxx.getFphm());
			holder.fpje.setText("金额："+fpxx.getFpje());
			holder.kprq.setText(fpxx.getKprq());
			holder.zfbz.setText(fpxx.getZfbz());
			// A status of "作废票" (void invoice) is drawn red; any other status uses the grey-blue
			// rgb(89, 101, 128).
			if("作废票".equals(fpxx.getZfbz())){
				holder.zfbz.setTextColor(Color.RED);
			}else{
				holder.zfbz.setTextColor(Color.rgb(89, 101, 128));
			}
			//红字票
			if (Float.parseFloat(fpxx.getFpje()) < 0) {
				// A negative amount marks the whole row: all five texts turn red, overriding the
				// status color set above.
				holder.ghfmc.setTextColor(Color.RED);
				holder.fpdm.setTextColor(Color.RED);
				holder.fpje.setTextColor(Color.RED);
				holder.kprq.setTextColor(Color.RED);
				holder.zfbz.setTextColor(Color.RED);
			} else {
				// zfbz is not touched here, so it keeps the color chosen by the void check.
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
		// The literal 1 is DIALOG_WAIT_ID, the only id this activity passes to showDialog.
		case 1:
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 carries progress text in obj; arg1 1 is a finished reply, and what separates a
		// detail reply (2) from a page reply (anything else).
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if(msg.what == 2){
				// 获取发票请求
				dismissDialog(1);
				tFpcx.formatData(msg.obj.toString());
				if (tFpcx.fpcxReturn != null) {
					if ("00".equals(tFpcx.fpcxReturn.getReturnCode())) {
						showFpcxResult(tFpcx.fpcxReturn);
					} else {
						Toast.makeText(this, tFpcx.fpcxReturn.getReturnMessage(),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			
			}else{
				//开具列表翻页请求
				dismissDialog(1);
				tFpcxkj.formatData(msg.obj.toString());
				if (tFpcxkj.getReturn()!= null) {
					if ("00".equals(tFpcxkj.getReturn().getReturnState()
							.getReturnCode())) {
						refreshData(tFpcxkj.getReturn());
					} else {
						// Rolls the page back so the next arrow press starts from the page still
						// on screen. Example: on page 2 the right arrow sets dqy to "3" and ydqy
						// to "2"; if that request fails, dqy returns to "2".
						dqy = ydqy;
						Toast.makeText(this,
								tFpcxkj.getReturn().getReturnState().getReturnMessage(),
								Toast.LENGTH_LONG).show();
					}
				} else {
					dqy = ydqy;
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			}
		}
		return false;
	}

	public void showFpcxResult(FpcxIO fpcxReturn) {
		try {
			Intent intent = new Intent(this, FpxxActivity.class);
			intent.putExtra("type", "print");
			// Only the Fpxx from the detail reply is passed on, with type "print".
			intent.putExtra("fpxx", fpcxReturn.getFpxx());
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		ArrayList<Fpxx> fpxxList = fpkjcxReturn.getFpxxList() ;
		Fpxx fpxx = fpxxList.get(position);
		// The tapped row's kprq, fpje and zjlsh, together with the login nsrsbh, make up the
		// detail request. tFpcx is kept in a field so handleMessage can parse the reply into it.
		tFpcx = new TFpcx(fpxx.getKprq(), fpxx.getFpje(), fpxx.getZjlsh(),
				((ZkApplication) getApplication()).loginReturn.nsrsbh);
		String xmlData = tFpcx.getData();
		String url = app.configTable.get("ipaddress")+"/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.mx";
		super.showDialog(1);
		handler = new Handler(this);
		new AsyncLoader(handler).execute(url,xmlData,"2");
	}
	
	public void onClick(View v) {
		// The page is saved before it changes so handleMessage can restore it on failure.
		ydqy = dqy;
		switch(v.getId()){
		case R.id.left:
			// Arrows are unclickable on page "1" (left) and page zys (right) after refreshData, so
			// presses here move only toward an existing neighbor page. For example, dqy "2"
			// becomes "1".
			dqy=String.valueOf(Integer.parseInt(dqy)-1);
			break;
		case R.id.right:
			dqy=String.valueOf(Integer.parseInt(dqy)+1);
			break;
		}
		// dqy changes before the reply arrives. The label and arrows update only when refreshData
		// runs on success; otherwise dqy goes back to the shown page.
		tFpcxkj.setFyh(dqy);

		// getData is called after setFyh so the request carries the new page number.
		String xmlData =tFpcxkj.getData();
		String url = app.configTable.get("ipaddress")
				+ "/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.lb";
		super.showDialog(1);
		handler = new Handler(this);
		// This passes "1" where onItemClick passes "2", so handleMessage takes this reply through
		// its page branch rather than the detail branch.
		new AsyncLoader(this.handler).execute(url,xmlData,"1");
	}
}
