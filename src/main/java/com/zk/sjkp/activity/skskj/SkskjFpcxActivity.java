package com.zk.sjkp.activity.skskj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.others.ScXxMx;
import com.zk.sjkp.others.SkskjScJgCxHandler;
import com.zk.sjkp.others.SkskjScJgCxIO;
import com.zk.sjkp.utils.AsyncLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.UUID;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 税控收款机发票数据蓝牙上传：搜索并选择收款机，读取它经蓝牙送来的数据，按文件上传的方式
 * (zkxx.tax.upload.skskjfpxx) 上传
 */
public class SkskjFpcxActivity extends Activity implements Callback {

	private static final int DIALOG_WAIT_ID = 1;
	/** Handler what of the upload reply (AsyncLoader) and of the data read from the device. */
	private static final int WHAT_UPLOAD = 1;
	private static final int WHAT_READ = 2;
	/** The Serial Port Profile, as the printer connection uses. */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private ZkApplication app;
	private BluetoothAdapter btAdapter;
	private BluetoothSocket btSocket;
	private String address;
	private ArrayAdapter<String> deviceAdapter;
	private ArrayList<String> deviceAddresses = new ArrayList<String>();
	private Button lysbButton, confirmButton;
	private View okBg;
	private TextView tv_scjg, tv_cgfs, tv_sbfs;
	private ProgressDialog progressDialog;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.skskjfpcx);
		app = (ZkApplication) super.getApplication();

		btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter == null) {
			Toast.makeText(this, R.string.skskj_no_bluetooth, Toast.LENGTH_LONG).show();
			super.finish();
			return;
		}
		deviceAdapter = new ArrayAdapter<String>(this, R.layout.skskj_device_name);
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		super.registerReceiver(receiver, filter);

		tv_scjg = (TextView) super.findViewById(R.id.scjg);
		tv_cgfs = (TextView) super.findViewById(R.id.cgfs);
		tv_sbfs = (TextView) super.findViewById(R.id.sbfs);
		lysbButton = (Button) super.findViewById(R.id.lysb);
		lysbButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDeviceList();
			}
		});
		okBg = super.findViewById(R.id.ok_bg);
		confirmButton = (Button) super.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(new ConfirmOnClickListener());
		confirmButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					confirmButton.setBackgroundResource(R.drawable.upload_clicked);
					okBg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					confirmButton.setBackgroundResource(R.drawable.upload);
					okBg.setBackgroundResource(R.drawable.bottom);
				}
				return false;
			}
		});
		handler = new Handler(this);
	}

	@Override
	protected void onDestroy() {
		if (btAdapter != null) {
			btAdapter.cancelDiscovery();
			super.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Lists the paired devices and those a search finds; picking one makes it the device to read
	 * from. Bluetooth is switched on first when it is off, and the search starts once it is on.
	 */
	private void showDeviceList() {
		deviceAdapter.clear();
		deviceAddresses.clear();
		if (btAdapter.isEnabled()) {
			queryDevice();
		} else {
			Toast.makeText(this, R.string.skskj_starting_bluetooth, Toast.LENGTH_SHORT).show();
			btAdapter.enable();
		}
		View view = super.getLayoutInflater().inflate(R.layout.skskj_device_list, null);
		ListView newDevices = (ListView) view.findViewById(R.id.new_devices);
		newDevices.setAdapter(deviceAdapter);
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.skskj_query_device)
				.setView(view)
				.setNegativeButton(R.string.cancel, null)
				.create();
		newDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				address = deviceAddresses.get(position);
				lysbButton.setText(deviceAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				btAdapter.cancelDiscovery();
			}
		});
		dialog.show();
	}

	private void queryDevice() {
		for (BluetoothDevice device : btAdapter.getBondedDevices()) {
			addDevice(device);
		}
		btAdapter.startDiscovery();
	}

	private void addDevice(BluetoothDevice device) {
		if (!deviceAddresses.contains(device.getAddress())) {
			deviceAddresses.add(device.getAddress());
			deviceAdapter.add(device.getName() == null ? device.getAddress() : device.getName());
		}
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				addDevice((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				if (deviceAdapter.getCount() == 0) {
					Toast.makeText(SkskjFpcxActivity.this, R.string.skskj_noquery_device, Toast.LENGTH_LONG).show();
				}
			} else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
				queryDevice();
			}
		}
	};

	/**
	 * 上传按钮：未选收款机时先打开设备列表
	 */
	private class ConfirmOnClickListener implements OnClickListener {

		public void onClick(View view) {
			if (address == null) {
				showDeviceList();
				return;
			}
			tv_scjg.setText("");
			tv_cgfs.setText("");
			tv_sbfs.setText("");
			btAdapter.cancelDiscovery();
			showDialog(DIALOG_WAIT_ID);
			final BluetoothDevice device = btAdapter.getRemoteDevice(address);
			new Thread() {
				@Override
				public void run() {
					handler.obtainMessage(WHAT_READ, AsyncLoader.FLAG_RETURN, 0, read(device)).sendToTarget();
				}
			}.start();
		}
	}

	/**
	 * Reads what the device sends until it closes the connection, Base64-encoded as the file
	 * upload sends a file (flags 19: NO_PADDING | NO_WRAP | NO_CLOSE). Returns null when the device
	 * cannot be reached.
	 */
	private String read(BluetoothDevice device) {
		try {
			btSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			btSocket.connect();
			InputStream in = btSocket.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			btSocket.close();
			return Base64.encodeToString(out.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.NO_CLOSE);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (DIALOG_WAIT_ID == id) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
			// Backing out closes the connection, which ends a read the device never finishes.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface d) {
					try {
						if (btSocket != null) {
							btSocket.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			dialog = progressDialog;
		}
		return dialog;
	}

	public boolean handleMessage(Message msg) {
		// arg1 0 carries progress text for the open dialog; arg1 1 carries a result.
		if (msg.arg1 == AsyncLoader.FLAG_UPDATE) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.what == WHAT_READ) {
			String data = (String) msg.obj;
			if (data == null) {
				super.dismissDialog(DIALOG_WAIT_ID);
				Toast.makeText(this, R.string.skskj_getconnect_bluetooth_false, Toast.LENGTH_LONG).show();
			} else if (data.length() == 0) {
				super.dismissDialog(DIALOG_WAIT_ID);
				Toast.makeText(this, R.string.skskj_no_note, Toast.LENGTH_LONG).show();
			} else {
				String url = app.configTable.get("ipaddress") + "?SID=zkxx.tax.upload.skskjfpxx&nsrsbh=" + app.loginReturn.nsrsbh;
				new AsyncLoader(handler).execute(new String[] { url, data, String.valueOf(WHAT_UPLOAD) });
			}
		} else if (msg.what == WHAT_UPLOAD) {
			super.dismissDialog(DIALOG_WAIT_ID);
			SkskjScJgCxIO io = formatData(msg.obj.toString());
			if (io == null || io.returnState == null) {
				Toast.makeText(this, R.string.login_false_network, Toast.LENGTH_LONG).show();
			} else if ("00".equals(io.returnState.returnCode)) {
				tv_scjg.setText("上传结果：成功");
				if (!io.scXxMxList.isEmpty()) {
					ScXxMx scXxMx = io.scXxMxList.get(0);
					tv_cgfs.setText("成功份数：" + scXxMx.cgfs);
					tv_sbfs.setText("失败份数：" + scXxMx.sbfs);
				}
			} else {
				Toast.makeText(this, io.returnState.returnMessage, Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}

	/**
	 * The upload reply is a returnState and one scxxmx, the elements the upload query's handler
	 * reads; null when the reply does not parse.
	 */
	private SkskjScJgCxIO formatData(String returnStr) {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			XMLReader xr = spf.newSAXParser().getXMLReader();
			SkskjScJgCxHandler xmlHandler = new SkskjScJgCxHandler();
			xr.setContentHandler(xmlHandler);
			xr.parse(new InputSource(new StringReader(returnStr)));
			return xmlHandler.getIO();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
