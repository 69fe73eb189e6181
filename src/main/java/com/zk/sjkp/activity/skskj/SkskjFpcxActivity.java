/*
 * Portrait screen that collects Bluetooth devices into a pick dialog. onCreate registers one
 * receiver for device-found, discovery-finished and adapter-state events. The button calls
 * showDeviceList, which empties the list and then either searches at once or turns Bluetooth on
 * and lets the receiver start the search on STATE_ON. Paired and discovered devices both go
 * through addDevice, which skips repeated addresses. Closing the dialog cancels discovery, and
 * onDestroy cancels it and unregisters the receiver.
 */
package com.zk.sjkp.activity.skskj;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.zk.pxt.android.R;

import java.util.ArrayList;

/**
 * 税控收款机发票数据蓝牙上传：打开蓝牙，搜索并选择收款机。收款机经蓝牙送什么数据、怎样向它取，
 * 本程序的代码里没有，所以本界面止于选定设备
 */
public class SkskjFpcxActivity extends Activity {

	/**
	 * Null on a device without Bluetooth. onCreate then finishes before registering anything,
	 * which is why onDestroy checks it.
	 */
	private BluetoothAdapter btAdapter;
	/**
	 * Labels shown in the dialog, one per address and at the same index as deviceAddresses.
	 */
	private ArrayAdapter<String> deviceAdapter;
	/**
	 * Used for duplicate checks; kept in step with deviceAdapter by addDevice and by the paired
	 * clears in showDeviceList.
	 */
	private ArrayList<String> deviceAddresses = new ArrayList<String>();
	private Button lysbButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.skskjfpcx);

		btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter == null) {
			Toast.makeText(this, R.string.skskj_no_bluetooth, Toast.LENGTH_LONG).show();
			// Returning here skips registerReceiver, which matches the null check in onDestroy.
			super.finish();
			return;
		}
		deviceAdapter = new ArrayAdapter<String>(this, R.layout.skskj_device_name);
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// One receiver serves all three actions and must be unregistered in onDestroy.
		super.registerReceiver(receiver, filter);

		lysbButton = (Button) super.findViewById(R.id.lysb);
		lysbButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDeviceList();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (btAdapter != null) {
			// Stops any search still running, then removes the receiver registered in onCreate.
			btAdapter.cancelDiscovery();
			super.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Lists the paired devices and those a search finds; picking one shows its name on the device
	 * button. Bluetooth is switched on first when it is off, and the search starts once it is on.
	 */
	private void showDeviceList() {
		// Both lists are emptied together so each opening starts fresh and the label and address
		// indexes stay aligned.
		deviceAdapter.clear();
		deviceAddresses.clear();
		if (btAdapter.isEnabled()) {
			queryDevice();
		} else {
			Toast.makeText(this, R.string.skskj_starting_bluetooth, Toast.LENGTH_SHORT).show();
			// enable() returns before the radio is on, so the search starts later, when the
			// receiver sees STATE_ON.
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
				// Shows the chosen label; the address for the same position is in deviceAddresses.
				lysbButton.setText(deviceAdapter.getItem(position));
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				// Runs for a pick, the cancel button and back alike, so closing the dialog in any
				// of these ways stops discovery.
				btAdapter.cancelDiscovery();
			}
		});
		dialog.show();
	}

	private void queryDevice() {
		// Paired devices are listed first; discovery results are appended as the receiver gets
		// them.
		for (BluetoothDevice device : btAdapter.getBondedDevices()) {
			addDevice(device);
		}
		// Runs asynchronously; results arrive as ACTION_FOUND broadcasts.
		btAdapter.startDiscovery();
	}

	private void addDevice(BluetoothDevice device) {
		// A paired device that discovery also finds is listed only once, because its address is
		// already stored.
		if (!deviceAddresses.contains(device.getAddress())) {
			deviceAddresses.add(device.getAddress());
			// The name can be null for an unnamed device, and the address is shown instead.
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
				// Warns only when the list is empty, paired devices included, once the search
				// ends.
				if (deviceAdapter.getCount() == 0) {
					Toast.makeText(SkskjFpcxActivity.this, R.string.skskj_noquery_device, Toast.LENGTH_LONG).show();
				}
			} else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
				queryDevice();
			}
		}
	};

}
