/*
 * Lists the entries of the FpzlIO passed in by the intent whose hyfl_dm is 31, 32, 33, 35 or 36,
 * each shown by its fpzl_mc with the same icon. Tapping an entry builds a TFphm request from the
 * login's nsrsbh and czrydm and the entry's fpzl and fpzl_dm. It then shows the wait dialog and
 * runs the request through an AsyncLoader whose Handler calls back into this activity. A reply
 * with return code 00 opens FpActivity with the tapped entry and the parsed FphmIO; any other
 * reply is shown as a toast.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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

import com.zk.pxt.android.trade.TFphm;
import com.zk.pxt.android.trade.bean.Fpzl;
import com.zk.pxt.android.trade.io.FphmIO;
import com.zk.pxt.android.trade.io.FpzlIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;

public class FpzlActivity extends Activity implements AdapterView.OnItemClickListener,Handler.Callback {
	static final int DIALOG_WAIT_ID = 1;
	
	ProgressDialog  progressDialog;
	ZkApplication  app ;
	
	private FpzlIO fpzlReturn = null;
	TFphm fphm ;
	/**
	 * Filtered list that both the adapter and onItemClick index, so list positions map directly to
	 * these entries.
	 */
	private ArrayList<Fpzl> fpzl;
	public Handler handler;
	/**
	 * Row of the last tap, kept so handleMessage can pair the reply with its entry; a second tap
	 * before the reply arrives replaces it.
	 */
	private int position = 0;
	
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
       
        // The extra must be present, since the filter below reads its fpzlmx list directly.
        fpzlReturn = (FpzlIO)getIntent().getSerializableExtra("fpzl");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	app = (ZkApplication)getApplication();
    	fpzl = new ArrayList<Fpzl>();	
    	// Entries with any other hyfl_dm, or a null one, are dropped, and the kept entries stay in
    	// their original order.
    	for(int i=0;i<fpzlReturn.fpzlmx.size();i++){
	    	Fpzl mfpzl = fpzlReturn.fpzlmx.get(i);
    		if(("31".equals(mfpzl.hyfl_dm))||("32".equals(mfpzl.hyfl_dm))||("33".equals(mfpzl.hyfl_dm))
        			||("35".equals(mfpzl.hyfl_dm))||("36".equals(mfpzl.hyfl_dm))){
    			fpzl.add(mfpzl);
    		}
    	}
        
		setContentView(R.layout.fpzllb);
		ListView mlist = (ListView)findViewById(R.id.list);  
		mlist.setCacheColorHint(0);
		mlist.setOnItemClickListener(this);
		
		EfficientAdapter eadapter = new EfficientAdapter(this);
		mlist.setAdapter(eadapter);
	}
	
	public  void showFp(Fpzl fpzl,FphmIO fphmReturn){
		try {
			Intent intent=new Intent(this,FpActivity.class);
			intent.putExtra("fpzl", fpzl);
			intent.putExtra("fphm", fphmReturn);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public FpzlIO getFpzlReturn() {
		return fpzlReturn;
	}

	public void setFpzlReturn(FpzlIO fpzlReturn) {
		this.fpzlReturn = fpzlReturn;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_WAIT_ID:
			// No message is set here, because onPrepareDialog sets it before each showing.
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			break;
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Fpzl fpmx = fpzl.get(position);
		// The parameter shadows the field, so this.position is needed to store it.
		this.position = position;
		fphm = new TFphm(((ZkApplication)getApplication()).loginReturn.getNsrsbh(),
				  fpmx.fpzl,
				  ((ZkApplication)getApplication()).loginReturn.getCzrydm(),fpmx.fpzl_dm);		
		  String xmlData = fphm.getData();     
	      String url = app.configTable.get("ipaddress") + "/WapSjjhwwServer?SID=zkxx.tax.wap.getfphm";     
	      showDialog(DIALOG_WAIT_ID);
	      handler = new Handler(this);
	      new AsyncLoader(handler).execute(url,xmlData,"1");	  
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			// onItemClick passes "1" as the loader tag, and only a what of 1 is handled; other
			// finished messages are ignored.
			if (msg.what == 1) {
				dismissDialog(DIALOG_WAIT_ID);
				fphm.formatData(msg.obj.toString());

				if (fphm.fphmReturn != null) {
					if ("00".equals(fphm.fphmReturn.returnCode)) {
						// The entry sent to FpActivity is picked with the remembered row, since
						// the message carries no position.
						showFp(fpzl.get(position),fphm.fphmReturn);
					} else {
						Toast.makeText(this, fphm.fphmReturn.returnMessage, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
				}
			}
		}
		return false;
	}
	
	private class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        private Bitmap mIcon1;

        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);

            // Decoded once here and shared by every row.
            mIcon1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.zl);

        }

        public int getCount() {
            return fpzl.size();
        }

        public Object getItem(int position) {
            return fpzl.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Views are inflated and looked up only for a new row; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fpzl, null);

                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.icon = (ImageView) convertView.findViewById(R.id.zl);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
			Fpzl fpmx = fpzl.get(position);
            holder.text.setText(fpmx.fpzl_mc);
            holder.icon.setImageBitmap(mIcon1);


            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView icon;
        }
    }
}
