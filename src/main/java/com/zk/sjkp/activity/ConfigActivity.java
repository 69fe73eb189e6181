/*
 * Edits and saves the VPN credentials, the printer type and the chosen paired Bluetooth printer.
 * onCreate reads earlier values from the "pxt" preferences, fills the two edit texts and then
 * builds both spinners, preselecting the entries that match the stored values. Pressing confirm
 * maps each spinner label back to its stored value, writes everything to the preferences and to
 * app.configTable, then closes the screen. The label-to-value maps are filled during spinner setup
 * and read again on confirm, so the setup must run first.
 */
package com.zk.sjkp.activity;

import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.print.BlueToothPrinter;
import com.zk.sjkp.utils.SDKVersionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigActivity extends SuperActivity implements OnClickListener, OnTouchListener {

	ZkApplication app;
	private EditText vpnmmEditView;
	private EditText vpnyhmEditView;
	private Spinner dyjlxSpinner;
	private Spinner lydyjsbSpinner;
	private Button confirmButton;
	private List<String> lydyjsbNames = new ArrayList<String>();
	/**
	 * This order sets the spinner positions, and each label must also appear, spelled the same, as
	 * a key in dyjlxbMap, or the lookup on confirm yields null.
	 */
	private String[] dyjlxStr = { "便携式打印机", "ESC兼容打印机" };
	private ArrayAdapter<String> lydyjsbAdapter;
	private ArrayAdapter<String> dyjlxAdapter;
	/**
	 * Maps a paired device name to its address; two devices with the same name keep only the last
	 * address, though both names show in the list.
	 */
	private Map<String, String> lydyjsbMap = new HashMap<String, String>();
	private Map<String, String> dyjlxbMap = new HashMap<String, String>();
	private String printType;
	private String bluetoothmac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.config);
		app = (ZkApplication) getApplication();
		// When isAutoVpn returns false, the two VPN rows are hidden, but their edit texts are
		// still filled and saved below.
		if (!SDKVersionHelper.isAutoVpn(getString(R.string.lhkf))) {
			LinearLayout _vpnYhBg = (LinearLayout) this.findViewById(R.id.vpnYhBg);
			_vpnYhBg.setVisibility(LinearLayout.GONE);
			LinearLayout _vpnMmBg = (LinearLayout) this.findViewById(R.id.vpnMmBg);
			_vpnMmBg.setVisibility(LinearLayout.GONE);
		}
		vpnyhmEditView = (EditText) super.findViewById(R.id.vpnyhm);
		vpnmmEditView = (EditText) super.findViewById(R.id.vpnmm);
		lydyjsbSpinner = (Spinner) super.findViewById(R.id.lydyjsb);
		dyjlxSpinner=(Spinner) super.findViewById(R.id.dyjlx);
		confirmButton = (Button) super.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		confirmButton.setOnTouchListener(this);
		SharedPreferences sharedPreferences = getSharedPreferences("pxt", MODE_PRIVATE);
		printType =sharedPreferences.getString("printType", "");
		String vpnyhm = sharedPreferences.getString("vpnuser", "");
		String vpnmm = sharedPreferences.getString("vpnpwd", "");
		bluetoothmac = sharedPreferences.getString("bluetoothmac", "");
		vpnyhmEditView.setText(vpnyhm);
		vpnmmEditView.setText(vpnmm);
		initBlueSpinner();
		initDyjlxSpinner();
	}

	private void initDyjlxSpinner() {
		dyjlxbMap.put("便携式打印机", "bxprinter");
		dyjlxbMap.put("ESC兼容打印机", "escprinter");
		
		dyjlxAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dyjlxStr);
		dyjlxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dyjlxSpinner.setAdapter(dyjlxAdapter);
		for (int i = 0; i < dyjlxSpinner.getAdapter().getCount(); i++) {
			String xx = this.dyjlxbMap.get(dyjlxSpinner.getAdapter().getItem(i));
			// A stored value with no match, such as the empty default on first start, leaves the
			// spinner at position 0; "ESCPRINTER" still matches index 1 because case is ignored.
			if (printType.equalsIgnoreCase(xx)) {
				dyjlxSpinner.setSelection(i);
			}
		}
	}

	private void initBlueSpinner() {
		Set<BluetoothDevice> devset;
		try {
			// Any failure while opening the printer or listing bonded devices lands in the catch
			// and leaves lydyjsbAdapter null, which onClick checks.
			BlueToothPrinter printer=new BlueToothPrinter(this,app.configTable.get("bluetoothmac"));
			printer.open();
			devset = printer.getBondedDevices();
			for (BluetoothDevice dev : devset) {
				lydyjsbNames.add(dev.getName());
				lydyjsbMap.put(dev.getName(), dev.getAddress());
			}
			lydyjsbAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lydyjsbNames);
			lydyjsbAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			lydyjsbSpinner.setAdapter(lydyjsbAdapter);
			for (int i=0;i < lydyjsbSpinner.getAdapter().getCount(); i++) {
				String iStr=(String) lydyjsbSpinner.getAdapter().getItem(i);
				// When several entries share the stored address, the last one checked stays
				// selected.
				if(lydyjsbMap.get(iStr).equals(bluetoothmac)){
					lydyjsbSpinner.setSelection(i);
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, R.string.blue_false, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		// ArrayAdapter returns the position as the item id, so this is the selected index.
		int li = (int) lydyjsbSpinner.getSelectedItemId();
		// the adapter stays unset when the Bluetooth setup failed
		if (lydyjsbAdapter != null && lydyjsbAdapter.getCount() > li) {
			String ls = (String) lydyjsbSpinner.getAdapter().getItem(li);
			// If the guard fails, bluetoothmac keeps the value read from preferences in onCreate.
			this.bluetoothmac=this.lydyjsbMap.get(ls);
		}
		int di=(int) dyjlxSpinner.getSelectedItemId();
		String ds=(String) dyjlxSpinner.getAdapter().getItem(di);
		this.printType=dyjlxbMap.get(ds);
		SharedPreferences sharedPreferences = super.getSharedPreferences("pxt", MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("vpnserver", getString(R.string.vpn_add));
		editor.putString("vpnuser", vpnyhmEditView.getText().toString());
		editor.putString("printType", printType);
		editor.putString("vpnpwd", vpnmmEditView.getText().toString());
		editor.putString("ipaddress", getString(R.string.app_add));
		editor.putString("bluetoothmac", bluetoothmac);
		// commit writes synchronously, so the values are stored before the screen finishes.
		editor.commit();
		// Mirrors the saved values into app.configTable, which initBlueSpinner also reads, so code
		// using the table sees them without rereading preferences.
		app.configTable.put("vpnserver", getString(R.string.vpn_add));
		app.configTable.put("vpnuser", vpnyhmEditView.getText().toString());
		app.configTable.put("printType", printType);
		app.configTable.put("vpnpwd", vpnmmEditView.getText().toString());
		app.configTable.put("ipaddress", getString(R.string.app_add));
		app.configTable.put("bluetoothmac", bluetoothmac);
		Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
		super.finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ok_bg is looked up on every touch event, and its background is swapped together with the
		// button's to show a pressed state.
		LinearLayout ok_bg = (LinearLayout) this.findViewById(R.id.ok_bg);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			confirmButton.setBackgroundResource(R.drawable.bc_clicked);
			ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			confirmButton.setBackgroundResource(R.drawable.bc);
			ok_bg.setBackgroundResource(R.drawable.bottom);
		}
		// Returning false leaves the event unconsumed, so the button still gets the click that
		// calls onClick.
		return false;
	}

}
