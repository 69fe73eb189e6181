/*
 * Lists the FpHcYy entries carried in the starting intent, one row each showing yymc beside a
 * shared icon. A tap branches on the entry's zldm. For "1" or "2" it opens Fphc_2_CxActivity. For
 * "3" it posts a TFpzl request through AsyncLoader behind a progress dialog, and handleMessage
 * parses the reply and opens FpHcFpzlActivity when the return code is "00". The fields yydm and
 * fpzl are written at tap time and read when the reply arrives, so they always hold the values of
 * the most recent tap.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TFpzl;
import com.zk.pxt.android.trade.bean.FpHcYy;
import com.zk.pxt.android.trade.io.FpHcYyIO;
import com.zk.pxt.android.trade.io.FpzlIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.fphc.Fphc_2_CxActivity;
import com.zk.sjkp.others.LoginIO;
import com.zk.sjkp.utils.AsyncLoader;

public class FpHcYyActivity extends Activity implements AdapterView.OnItemClickListener, Handler.Callback {
	private ZkApplication app ;
	private FpHcYyIO fpHcYyIO;
	private java.util.ArrayList<FpHcYy> fpHcYyList;
	private static final int DIALOG_WAIT_ID = 1;
	private java.lang.String yydm ;
	private android.app.ProgressDialog progressDialog;
	private android.os.Handler handler;
	private TFpzl fpzl;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        fpHcYyIO = (FpHcYyIO) super.getIntent().getSerializableExtra("fpHcYyIO");
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        app = (ZkApplication) super.getApplication();
        fpHcYyList = fpHcYyIO.fpHcYyList ;
       
		super.setContentView(R.layout.fphc_yylb);
		
		ListView list = (ListView) super.findViewById(R.id.list);
		// A cache color hint of 0 is transparent, so the layout background stays visible behind
		// rows while the list scrolls.
		list.setCacheColorHint(0);
		list.setOnItemClickListener(this);
	
		EfficientAdapter eadapter = new EfficientAdapter(this);
		list.setAdapter(eadapter);
	}
	
	/**
	 * Reads the outer activity's fpHcYyList directly, so the row count is the list size and each
	 * item id is simply its position.
	 */
	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private android.graphics.Bitmap mIcon1;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// The icon is decoded once here and the same bitmap is set on every row.
			mIcon1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.zl);
		}
		
		@Override
		public int getCount() {
			return FpHcYyActivity.this.fpHcYyList.size();
		}

		public Object getItem(int position) {
			return FpHcYyActivity.this.fpHcYyList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fpzl, null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.icon = (ImageView) convertView.findViewById(R.id.zl);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FpHcYy   fpHcYy = (com.zk.pxt.android.trade.bean.FpHcYy) FpHcYyActivity.this.fpHcYyList.get(position);
			holder.text.setText(fpHcYy.yymc);
			holder.icon.setImageBitmap(mIcon1);
			return convertView;
		}

		class ViewHolder {
			TextView text;
			ImageView icon;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id){
		case DIALOG_WAIT_ID:
			// Managed dialogs call onCreateDialog once per id; the instance is kept so
			// handleMessage can change its text and dismiss it.
			progressDialog = new ProgressDialog(this);
			return progressDialog;
		default:
			return null;
		}
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id){
		case DIALOG_WAIT_ID:
			// onPrepareDialog runs on every showDialog(1), so each request starts with the
			// submit_wait text, even after earlier progress messages replaced it.
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message with arg1 0 carries progress text in obj. A message with arg1 1 and what 1 is
		// treated as the finished fpzl reply, and its obj text is parsed into fpzl.
		if(msg.arg1==0){
			progressDialog.setMessage((String) msg.obj);
		}else if(msg.arg1==1 && msg.what==1){
			dismissDialog(DIALOG_WAIT_ID);
			fpzl.formatData(msg.obj.toString());
			// A null parse result is reported as a network failure; a non-"00" code shows the
			// server's own message.
			if(fpzl.fpzlReturn!=null){
				if("00".equals(fpzl.fpzlReturn.returnCode)){
					showFpzl(fpzl.fpzlReturn);
				}else{
					Toast.makeText(this, fpzl.fpzlReturn.returnMessage, Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
			}
		} 
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
	
	public void showFpzl(FpzlIO fpzlReturn){
		try{
			Intent intent = new Intent(this,FpHcFpzlActivity.class);
			intent.putExtra("fpzl", fpzlReturn);
			// yydm is the value saved by the last onItemClick, not one read from the reply.
			intent.putExtra("yydm", yydm) ;
			startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FpHcYy f =fpHcYyList.get(position);
		String zldm = f.zldm;
		yydm = f.yydm;
		// Codes "1" and "2" start the same activity and differ only in the zldm extra; any code
		// other than "1" to "3" does nothing.
		if("1".equals(zldm)){
			Intent intent = new Intent(this,Fphc_2_CxActivity.class);
			intent.putExtra("zldm", zldm);
			intent.putExtra("yydm", yydm);
			super.startActivity(intent);
		}else if("2".equals(zldm)){
			Intent intent = new Intent(this,Fphc_2_CxActivity.class);
			intent.putExtra("zldm", zldm);
			intent.putExtra("yydm", yydm);
			super.startActivity(intent);
		}else if("3".equals(zldm)){
			LoginIO loginReturn = ((ZkApplication)super.getApplication()).loginReturn;
			// The request is built from the nsrsbh and czrydm of the stored login result.
			fpzl = new TFpzl(loginReturn.getNsrsbh(), loginReturn.getCzrydm(), "0000");
			String xmlData = fpzl.getData();
			// The server base address comes from the "ipaddress" entry of the application's
			// configTable.
			String url = app.configTable.get("ipaddress")+"/WapSjjhwwServer?SID=zkxx.tax.wap.getfpzl";
			super.showDialog(1);
			// A fresh Handler is created on the UI thread with this activity as its callback, so
			// the replies reach handleMessage on that thread.
			handler = new Handler(this);
			new AsyncLoader(handler).execute(url,xmlData,"1");
		}
	}
	
}
