/*
 * Shows one page of invoice batches from a TFpbCxKy query with previous/next paging, and opens the
 * per-batch assignment screen for a tapped row. Every network request follows one pattern: build
 * the request data and address, show the wait dialog, create a Handler bound to this activity and
 * start an AsyncLoader. handleMessage then parses the reply into the shared TCzryCx or TFpbCxKy
 * object. A successful operator query launches XxwhFpbFpActivity with the selected row, and a
 * successful list query redraws via refresh. A result code of 1 from the launched screen reloads
 * the current page.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TCzryCx;
import com.zk.pxt.android.trade.TFpbCxKy;
import com.zk.pxt.android.trade.bean.FpbMx;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.List;

/**
 * @功能 发票列表界面
 */
public class XxwhFpbFpLbActivity extends Activity implements Handler.Callback {
	private TextView fy;
	private ListView mlist;
	private TFpbCxKy tFpbCxKy;
	/**
	 * Current page number as text; set only by refresh from the query object, so it changes only
	 * after a successful load.
	 */
	private String dqy="1";//1/2，前一个1最小为1，默认为1
	private String zys;
	/**
	 * The row tapped last, remembered until the operator query answers.
	 */
	private FpbMx fpbMxIntent;//传递到XxwhFpbFpActivity
	private List<FpbMx> fpbMxList;
	private ZkApplication app;
	private TCzryCx tCzryCx;
	private ImageView leftButton;
	private ImageView rightButton;
	public Handler handler;
	static final int DIALOG_LOGIN_ID = 0;
	static final int DIALOG_WAIT_ID = 1;
	private ProgressDialog progressDialog;
	private String diaLogStr;
	private AlertDialog alertDialog;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        app=(ZkApplication)super.getApplication();
        super.setContentView(R.layout.xxwh_fpbfp_lb);    
        mlist=(ListView)super.findViewById(R.id.mlist);
        fy=(TextView)super.findViewById(R.id.fy);
        leftButton=(ImageView)super.findViewById(R.id.left);
        rightButton=(ImageView)super.findViewById(R.id.right);
        mlist.setCacheColorHint(0);
        tFpbCxKy=(TFpbCxKy)super.getIntent().getSerializableExtra("tFpbCxKy");
        leftButton.setOnClickListener(new LeftOnCheckListener()); 
        leftButton.setOnTouchListener(new LeftOnTouchListener());
        rightButton.setOnClickListener(new RightOnCheckListener());   
        rightButton.setOnTouchListener(new RightOnTouchListener());
        mlist.setOnItemClickListener(new MlistOnCheckListener());
        refresh();
    }
    /**
     * arg1 0 updates the progress text; arg1 1 is a finished reply, with what choosing whether it
     * is parsed as the operator query (1) or the list page (2).
     */
    public boolean handleMessage(Message msg) {	// 消息处理
    	if (msg.arg1==0) {
    		progressDialog.setMessage((String) msg.obj);
		}else if (msg.arg1==1) {
			if (msg.what==1) {//回传信息头1的固定码
				dismissDialog(DIALOG_WAIT_ID);
				tCzryCx.formatData(msg.obj.toString());
				// A null return after formatData is treated as a network failure; "00" as success,
				// anything else shows the server's message.
				if (tCzryCx.getReturn()!=null) {
					if ("00".equals(tCzryCx.getReturn().getReturnState().getReturnCode())) {
						Intent intent=new Intent(XxwhFpbFpLbActivity.this,XxwhFpbFpActivity.class);
						intent.putExtra("tCzryCx", tCzryCx);
						intent.putExtra("fpbMx", fpbMxIntent);
						super.startActivityForResult(intent, 1);
					}else {
						Toast.makeText(this, tCzryCx.getReturn().getReturnState().getReturnMessage(), Toast.LENGTH_LONG).show();
					}
				}else {
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}else if (msg.what==2) {//回传信息头2的固定码
				dismissDialog(DIALOG_WAIT_ID);
				tFpbCxKy.formatData(msg.obj.toString());
				if (tFpbCxKy.getReturn()!=null) {
					if ("00".equals(tFpbCxKy.getReturn().getReturnState().getReturnCode())) {
						refresh();
					}else {
						Toast.makeText(this, tFpbCxKy.getReturn().getReturnState().getReturnMessage(), Toast.LENGTH_LONG).show();
					}
				}else {
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}	
		}
		return false;
	}
    
    /**
     * Id 2 builds a confirm/cancel dialog whose message is whatever diaLogStr holds when it is
     * first created.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_WAIT_ID:
                progressDialog = new ProgressDialog(this);
                return progressDialog;
            case 2:
            	alertDialog=buildDialog1(this);
            	alertDialog.setMessage(diaLogStr);
            	return alertDialog;
        }
        return dialog;
    }
    
    /**
     * Resets the wait text each time, since handleMessage may have replaced it during the previous
     * request.
     */
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DIALOG_WAIT_ID:
                progressDialog.setMessage(getResources().getString(R.string.submit_wait));
                break;
        }
    }

    private AlertDialog buildDialog1(Context context) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.xxwh_czry_select);
    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int whichButton) {
    	// Sends the same operator query as tapping a row, reusing the last remembered row.
    	tCzryCx=new TCzryCx(((ZkApplication)getApplication()).loginReturn.getNsrsbh(), ((ZkApplication)getApplication()).loginReturn.getCzrydm(), "0");
		String buffer=tCzryCx.getData();
		String xxtou1=app.configTable.get("ipaddress")+tCzryCx.getSID();
		showDialog(DIALOG_WAIT_ID);//waiting....
		handler= new Handler(XxwhFpbFpLbActivity.this);
		new AsyncLoader(handler).execute(xxtou1,buffer,"1");
    }
    });
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
        }
    });       
    return builder.create();
    }
    
    private class MyAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		
		public MyAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}
		
		public int getCount() {	// 必须重写
			return fpbMxList.size();
		}

		public Object getItem(int position) {	// 必须重写
			return fpbMxList.get(position);
		}

		public long getItemId(int position) {	// 必须重写
			return position;
		}

		/**
		 * Row views are recycled; the ViewHolder stored in the tag avoids repeating findViewById
		 * for reused rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {
				convertView=mInflater.inflate(R.layout.xxwh_fpbfp_lb_listview, null);
				holder=new ViewHolder();
				holder.m_fpdm=(TextView)convertView.findViewById(R.id.fpdm);
				holder.m_fphmq=(TextView)convertView.findViewById(R.id.fphmq);
				holder.m_fphmz=(TextView)convertView.findViewById(R.id.fphmz);
				holder.m_fpzlmc=(TextView)convertView.findViewById(R.id.fpzlmc);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			FpbMx m_FpbMx=fpbMxList.get(position);
			holder.m_fpdm.setText(m_FpbMx.fpdm);
			holder.m_fphmq.setText(m_FpbMx.fphmq);
			holder.m_fphmz.setText(m_FpbMx.fphmz);
			holder.m_fpzlmc.setText(m_FpbMx.fpzlmc);
			return convertView;
		}
		
		class ViewHolder {
			//发票代码
			TextView m_fpdm;
			//发票号码起
			TextView m_fphmq;
			//发票号码止
			TextView m_fphmz;
			//发票种类名称
			TextView m_fpzlmc;
		}
    }
    
	/**
	 * Redraws from whatever tFpbCxKy currently holds, so it must follow a successful formatData.
	 * Both arrows are reset first, then hidden on page 1 and on the last page, e.g. page 1 of 1
	 * hides both; the label reads like "2/5".
	 */
	private void refresh(){
		fpbMxList=tFpbCxKy.getReturn().getFpbMxList();
		mlist.setAdapter(new MyAdapter(this));
		dqy=tFpbCxKy.getFyh();
		zys=tFpbCxKy.getReturn().getReturnState().getZys();
		// A missing page total is treated as a single page.
		if (zys==null) {
			zys="1";
		}
		leftButton.setImageResource(R.drawable.left);
		leftButton.setClickable(true);
		rightButton.setImageResource(R.drawable.right);
		rightButton.setClickable(true);
		if ("1".equals(dqy)) {
			leftButton.setImageDrawable(null);
			leftButton.setClickable(false);
		}
		if (dqy.equals(zys)) {
			rightButton.setImageDrawable(null);
			rightButton.setClickable(false);
		}
		fy.setText(dqy+"/"+zys);
	}
    
    private class MlistOnCheckListener implements AdapterView.OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			fpbMxIntent=fpbMxList.get(position);
			// Each tap builds a fresh operator query; its reply goes through handleMessage with
			// what 1.
			tCzryCx=new TCzryCx(app.loginReturn.getNsrsbh(), app.loginReturn.getCzrydm(), "0");
			String buffer=tCzryCx.getData();
			String xxtou1=app.configTable.get("ipaddress")+tCzryCx.getSID();
			showDialog(DIALOG_WAIT_ID);//waiting....
			handler= new Handler(XxwhFpbFpLbActivity.this);
			new AsyncLoader(handler).execute(xxtou1,buffer,"1");
		}
    }
    
    private class RightOnCheckListener implements View.OnClickListener{
		public void onClick(View v) {
			// The page number is written into the shared query before sending; dqy is left alone
			// until the reply is applied by refresh.
			tFpbCxKy.setFyh((Integer.parseInt(dqy)+1)+"");
			String buffer=tFpbCxKy.getData();
			String xxtou1=app.configTable.get("ipaddress")+tFpbCxKy.getSID();
			showDialog(DIALOG_WAIT_ID);//waiting....
			handler= new Handler(XxwhFpbFpLbActivity.this);
			new AsyncLoader(handler).execute(xxtou1,buffer,"2");
		}
    }
    
   private class RightOnTouchListener implements View.OnTouchListener{
		public boolean onTouch(View v, MotionEvent event) {
			// The look only changes while the arrow is clickable, so a hidden arrow stays blank.
			if (rightButton.isClickable()) {
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					rightButton.setImageResource(R.drawable.right_clicked);
				}
				if (event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_OUTSIDE) {
					rightButton.setImageResource(R.drawable.right);
				}	
			}
			return false;
		}
    }
    
   private class LeftOnCheckListener implements android.view.View.OnClickListener{
		public void onClick(View v) {
			// Not reachable from page 1, because refresh makes the left arrow unclickable there.
			tFpbCxKy.setFyh((Integer.parseInt(dqy)-1)+"");
			String buffer=tFpbCxKy.getData();
			String xxtou1=app.configTable.get("ipaddress")+tFpbCxKy.getSID();
			showDialog(DIALOG_WAIT_ID);//waiting....
			handler= new Handler(XxwhFpbFpLbActivity.this);
			new AsyncLoader(handler).execute(xxtou1,buffer,"2");
		}
    }
    
    private class LeftOnTouchListener implements View.OnTouchListener{
		public boolean onTouch(View v, MotionEvent event) {
			if (leftButton.isClickable()) {
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					leftButton.setImageResource(R.drawable.left_clicked);
				}
				if (event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_OUTSIDE) {
					leftButton.setImageResource(R.drawable.left);
				}	
			}
			return false;
		}		
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Re-queries the page being shown so edits made on the launched screen appear in the list.
    	if (resultCode==1) {
			tFpbCxKy.setFyh(dqy);
			String buffer=tFpbCxKy.getData();
			String xxtou1=app.configTable.get("ipaddress")+tFpbCxKy.getSID();
			showDialog(DIALOG_WAIT_ID);//waiting....
			handler= new Handler(XxwhFpbFpLbActivity.this);
			new AsyncLoader(handler).execute(xxtou1,buffer,"2");
		}
    }
    
}
