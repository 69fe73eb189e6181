/*
 * Shows the invoice types from the serialized "fpzl" extra and, when one is tapped, asks the
 * server for an invoice number. onItemClick builds a TFphm request from the login's taxpayer and
 * operator codes, shows the wait dialog and starts AsyncLoader. Its messages come back through
 * handleMessage, which opens the issuing screen or shows a toast. The tapped position and the fphm
 * request are shared between the tap and the reply.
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
import android.widget.AdapterView.OnItemClickListener;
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
import com.zk.sjkp.activity.fphc.Fphc_3_FpkjActivity;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;

/**
 * Lists invoice types passed in as extra "fpzl"; picking one requests a number from the server
 * and, on success, opens Fphc_3_FpkjActivity.
 */
public class FpHcFpzlActivity extends Activity implements OnItemClickListener,
		Handler.Callback {

	private FpzlIO fpzlReturn = null;
	private String yydm;
	/**
	 * Index of the last tapped type; handleMessage uses it to pass the same Fpzl on once the reply
	 * arrives.
	 */
	private int position = 0;

	ZkApplication app;
	private ArrayList<Fpzl> fpzl;
	ProgressDialog progressDialog;
	static final int DIALOG_WAIT_ID = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extra must be present, since its fpzlmx list is read below without a null check.
		fpzlReturn = (FpzlIO) this.getIntent().getSerializableExtra("fpzl");
		yydm = this.getIntent().getStringExtra("yydm");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZkApplication) getApplication();
		fpzl = fpzlReturn.fpzlmx;

		setContentView(R.layout.fphc_fpzllb);
		ListView list = (ListView) findViewById(R.id.list);

		list.setCacheColorHint(0);
		list.setOnItemClickListener(this);
		list.setAdapter(new EfficientAdapter(this));
	}

	public void showFp(Fpzl fpzl, FphmIO fphmReturn) {
		Intent intent;
		try {
			intent = new Intent(this, Fphc_3_FpkjActivity.class);
			intent.putExtra("fpzl", fpzl);
			intent.putExtra("yydm", yydm);
			intent.putExtra("fphm", fphmReturn);
			this.startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes for any request or result code, so coming back from the issuing screen also closes
	 * this list.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.finish();
	}

	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		/**
		 * Decoded once per adapter and shared by every row.
		 */
		private Bitmap mIcon1;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mIcon1 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.zl);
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

			// Rows are inflated only when no recycled view is offered; a recycled row reuses the
			// ViewHolder stored in its tag, avoiding repeated findViewById calls.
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

	public FpzlIO getFpzlReturn() {
		return fpzlReturn;
	}

	public void setFpzlReturn(FpzlIO fpzlReturn) {
		this.fpzlReturn = fpzlReturn;
	}

	/**
	 * progressDialog is assigned only here, so handleMessage's progress updates depend on
	 * showDialog having run first, which onItemClick does before starting the load.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			break;
		default:
			break;
		}

		return dialog;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			break;
		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Fpzl fpmx = fpzl.get(position);
		this.position = position;
		fphm = new TFphm(((ZkApplication) getApplication()).loginReturn.getNsrsbh(), fpmx.fpzl,
				((ZkApplication) getApplication()).loginReturn.getCzrydm(), fpmx.fpzl_dm);

		String xmlData = this.fphm.getData();
		// The request URL is the configured "ipaddress" value with the request's SID appended.
		String url = app.configTable.get("ipaddress") + this.fphm.getSID();
		showDialog(DIALOG_WAIT_ID);
		// A new Handler per tap, created on the UI thread with this activity as its Callback, so
		// loader messages arrive in handleMessage on that thread.
		handler = new Handler(this);
		new AsyncLoader(handler)
				.execute(new String[] { url, xmlData, "1" });
	}

	TFphm fphm;
	public Handler handler;

	public boolean handleMessage(Message msg) {
		// arg1 0 updates the progress text; arg1 1 with what 1 is the final reply. Any other
		// combination is ignored and leaves the dialog open.
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if (msg.what == 1) {
				dismissDialog(DIALOG_WAIT_ID);
				// If parsing leaves fphmReturn null, the network-failure text is shown; returnCode
				// "00" opens the issuing screen, and any other code shows the server's
				// returnMessage.
				fphm.formatData(msg.obj.toString());
				if (fphm.fphmReturn != null) {
					if ("00".equals(fphm.fphmReturn.returnCode)) {
						showFp(fpzl.get(position), fphm.fphmReturn);
					} else {
						Toast.makeText(FpHcFpzlActivity.this,
								fphm.fphmReturn.returnMessage, Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(FpHcFpzlActivity.this,
							R.string.login_false_network, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
