/*
 * Lets the user pick a paired Bluetooth printer and a printer type, then saves both in the "pxt"
 * shared preferences and in the application's configTable map. onCreate loads the saved printType
 * and bluetoothmac, fills two spinners from label-to-value maps, and preselects rows whose mapped
 * value matches the saved one. The confirm handler reverses this: it turns each selected label
 * back into its value through the same maps, writes the preferences, mirrors them into the
 * application object and closes the screen.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.zk.sjkp.print.BlueToothPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigActivity extends Activity{
	private EditText vpnfwqEditView;
	private EditText vpnmmEditView;
	private EditText vpnyhmEditView;
	private Spinner lydyjsbSpinner;
	private Spinner dyjlxSpinner;
	private Button confirmButton;
	private EditText fwdzEditView;
	private List<String> lydyjsbNames = new ArrayList<String>();
	private String[] dyjlxStr = {"ESC兼容打印机"};
	/**
	 * Maps each Bluetooth device name shown in the spinner to its address; a second device with
	 * the same name overwrites the earlier address.
	 */
	private Map<String,String> lydyjsbMap = new HashMap<String,String>();
	/**
	 * Maps printer type labels to the printType codes that get stored.
	 */
	private Map<String,String> dyjlxbMap = new HashMap<String,String>();
	private String bluetoothmac;
	private String printType;
	private ArrayAdapter<String> lydyjsbAdapter;
	private ArrayAdapter<String> dyjlxAdapter;
	ZkApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.config);
        final LinearLayout ok_bg=(LinearLayout)findViewById(R.id.ok_bg);
        app =  (ZkApplication)getApplication();
		
		this.lydyjsbSpinner = (Spinner)super.findViewById(R.id.lydyjsb);
		this.dyjlxSpinner = (Spinner)super.findViewById(R.id.dyjlx);
		this.confirmButton = (Button)super.findViewById(R.id.confirm);
		
		this.confirmButton.setOnClickListener(new ConfirmOnCheckedListener());
		confirmButton.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					confirmButton.setBackgroundResource(R.drawable.bc_clicked);
					ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
				}
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE){
					confirmButton.setBackgroundResource(R.drawable.bc);
					ok_bg.setBackgroundResource(R.drawable.bottom);
				}
				// Returning false leaves the event unconsumed, so the click listener still fires
				// after the pressed-look swap.
				return false;
			}});
		
		SharedPreferences sharedPreferences = getSharedPreferences("pxt", Context.MODE_PRIVATE);
		this.printType = sharedPreferences.getString("printType", "");
		
		String vpnserver = sharedPreferences.getString("vpnserver", "");
		String vpnuser = sharedPreferences.getString("vpnuser", "");
		String vpnpwd = sharedPreferences.getString("vpnpwd", "");
		String ipaddress = sharedPreferences.getString("ipaddress", "");
		
		this.bluetoothmac = sharedPreferences.getString("bluetoothmac", "");
		// printType and bluetoothmac are loaded before the two init calls because both compare
		// spinner values against them to preselect a row.
		initBlueSpinner();
		initDyjlxSpinner();
	}

	private void initDyjlxSpinner() {
		dyjlxbMap.put("ESC兼容打印机", "escprinter");
		this.dyjlxAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dyjlxStr);
		dyjlxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.dyjlxSpinner.setAdapter(dyjlxAdapter);
		for(int i = 0;i<dyjlxSpinner.getAdapter().getCount();i++){
			String xx = this.dyjlxbMap.get(dyjlxSpinner.getAdapter().getItem(i));
			// Matching ignores case; an empty saved printType matches nothing, so the spinner
			// stays on position 0.
			if(this.printType.equalsIgnoreCase(xx)){
				this.dyjlxSpinner.setSelection(i);
			}
		}
	}

	private class ConfirmOnCheckedListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The selected item id is used as a position, since ArrayAdapter returns the position
			// as the id. The bounds check skips the lookup when the adapter is null or too short,
			// keeping the address loaded in onCreate.
			int li = (int)lydyjsbSpinner.getSelectedItemId();
			if(lydyjsbAdapter != null && lydyjsbAdapter.getCount()>li){
				String ls = (String) lydyjsbSpinner.getAdapter().getItem(li);
				bluetoothmac = lydyjsbMap.get(ls);
			}
			int di = (int)dyjlxSpinner.getSelectedItemId();
			String ds = (String) dyjlxSpinner.getAdapter().getItem(di);
			printType = dyjlxbMap.get(ds);
			SharedPreferences sharedPreferences = ConfigActivity.super.getSharedPreferences("pxt", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("printType", printType);
			editor.putString("bluetoothmac", bluetoothmac);
			// commit writes synchronously, then configTable gets the same two values.
			editor.commit();
			
			app.configTable.put("printType", printType);
			app.configTable.put("bluetoothmac", bluetoothmac);
			
			Toast.makeText(ConfigActivity.this, "保存成功", Toast.LENGTH_LONG).show();
	 		showMenu();
		}
	}
	private void initBlueSpinner() {
		try{
			// The printer is built with the address currently in configTable, and bonded devices
			// are listed only if open() succeeds; otherwise the spinner gets an empty list.
			BlueToothPrinter printer = new BlueToothPrinter(this, app.configTable.get("bluetoothmac"));
			if (printer.open()) {
				try {
					// Waits one second after opening before querying bonded devices.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Set<BluetoothDevice> devset = printer.getBondedDevices();
				for (BluetoothDevice dev : devset) {
					this.lydyjsbNames.add(dev.getName());
					this.lydyjsbMap.put(dev.getName(), dev.getAddress());
				}
			}
			this.lydyjsbAdapter = new ArrayAdapter<String>(this, 
					android.R.layout.simple_spinner_item, lydyjsbNames); 
			lydyjsbAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			this.lydyjsbSpinner.setAdapter(lydyjsbAdapter);
			this.lydyjsbAdapter.notifyDataSetChanged();
			for(int i = 0;i<lydyjsbSpinner.getAdapter().getCount();i++){
				String iStr = (String) lydyjsbSpinner.getAdapter().getItem(i);
				// Each listed name was put into lydyjsbMap, so the lookup finds an address. The
				// row whose address equals the saved bluetoothmac is selected.
				if(this.lydyjsbMap.get(iStr).equals(bluetoothmac)){
					this.lydyjsbSpinner.setSelection(i);
				}
			}
		}catch(Exception e){
			// On any exception before setAdapter, lydyjsbAdapter stays null, a case the confirm
			// handler checks.
			Toast.makeText(ConfigActivity.this, R.string.blue_false, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Closes this screen after a save.
	 */
	public void showMenu(){
		this.finish();
	}
}
