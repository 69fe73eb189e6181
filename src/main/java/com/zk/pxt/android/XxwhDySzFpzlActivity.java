/*
 * Lists the Fpzl records carried in the launching Intent as an FpzlIO under "fpzl". Tapping a row
 * sends a TDyjSzcsCx query for that record's fpzl code through AsyncLoader. The reply comes back
 * to handleMessage, which parses it into the same TDyjSzcsCx object kept in a field. On return
 * code "00" it passes the tapped record and the parsed reply to XxwhDySzActivity. The wait dialog
 * is shown before each request and closed when the final reply arrives, and onActivityResult
 * finishes this activity whatever result it gets.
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

import com.zk.pxt.android.trade.TDyjSzcsCx;
import com.zk.pxt.android.trade.bean.Fpzl;
import com.zk.pxt.android.trade.io.FpzlIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;

public class XxwhDySzFpzlActivity extends Activity implements AdapterView.OnItemClickListener, Handler.Callback{

	private ArrayList<Fpzl> fpzl;
	/**
	 * Index of the most recently tapped row, so handleMessage can look up the same record once the
	 * asynchronous reply arrives.
	 */
	private int position=0;
	private FpzlIO fpzlReturn;
	public Handler handler;
	ProgressDialog progressDialog;
	ZkApplication app;
	static final int DIALOG_WAIT_ID = 1;
	/**
	 * Shared between onItemClick, which builds and sends it, and handleMessage, which parses the
	 * reply into it; a reply must arrive after the tap that created it.
	 */
	private TDyjSzcsCx tDySz;
	
	public FpzlIO getFpzlReturn() {
		return fpzlReturn;
	}

	public void setFpzlReturn(FpzlIO fpzlReturn) {
		this.fpzlReturn = fpzlReturn;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZkApplication)getApplication();
		super.setContentView(R.layout.fpzllb);
		// The "fpzl" extra and its fpzlmx list must both be non-null; the adapter reads that same
		// list object through the fpzl field.
		this.fpzlReturn = (FpzlIO) super.getIntent().getSerializableExtra("fpzl");
		fpzl =fpzlReturn.fpzlmx;
		ListView list = (ListView)super.findViewById(R.id.list);
		// A cache colour hint of 0 is transparent, so the list background is not painted over
		// while scrolling.
		list.setCacheColorHint(0);
		list.setOnItemClickListener(this);
		list.setAdapter(new EfficientAdapter(this));
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * Decoded once in the constructor and reused as the icon for every row.
		 */
		private Bitmap mIcon1;
		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			// Icons bound to the rows.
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
			// Rows are inflated only when the ListView has no view to recycle; otherwise the
			// holder stored in the tag gives the child views without another lookup.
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
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		this.position=position;
		Fpzl fpmx = fpzl.get(position);
		// Both identifiers come from the stored login reply, so this needs an earlier login to
		// have filled loginReturn.
		tDySz = new TDyjSzcsCx(((ZkApplication) getApplication()).loginReturn.getNsrsbh(),
				((ZkApplication) getApplication()).loginReturn.getCzrydm(),
				fpmx.fpzl);
		String xmlData = tDySz.getData();
		// The endpoint is the configured "ipaddress" prefix with the request's SID appended.
		String url =app.configTable.get("ipaddress") + tDySz.getSID();
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		new AsyncLoader(handler).execute(new String[] { url, xmlData });
	}
	@Override
	public boolean handleMessage(Message msg) {
		// arg1 0 carries progress text for the open wait dialog; arg1 1 carries the final reply;
		// any other value is ignored.
		if(msg.arg1 == 0){
			progressDialog.setMessage((String)msg.obj);
    	}else if(msg.arg1 == 1){
    		dismissDialog(DIALOG_WAIT_ID);
    		tDySz.formatData(msg.obj.toString());
			// A null parsed return is reported with the network-failure string rather than a
			// server message.
			if (tDySz.getReturn() != null) {
				if ("00".equals(tDySz.getReturn().getReturnState()
						.getReturnCode())) {
					Fpzl fpmx = fpzl.get(position);
					Intent intent = new Intent();
					intent.setClass(this, XxwhDySzActivity.class);
					intent.putExtra("fpmx", fpmx);
					intent.putExtra("szcs", tDySz.getReturn());
					super.startActivity(intent);
				} else {
					Toast.makeText(
							this,
							tDySz.getReturn().getReturnState()
									.getReturnMessage(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, R.string.login_false_network,
						Toast.LENGTH_LONG).show();
			}
    	}
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog object is created once and reused; onPrepareDialog resets its text on each
		// showing because progress messages overwrite it.
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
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
}
