/*
 * Lets the user split off part of an allotted invoice-number range and assign it to an operator,
 * then returns the choice to the calling screen. onCreate reads the operator query result, the
 * start/end pair and a preferred operator name from the intent, and myInit fills the spinner and
 * fields. The end-number and count fields are kept consistent with each other: onFocusChange
 * corrects one from the other when either loses focus, and onClick repeats the same checks before
 * accepting. Only when every check passes is the FpFpMx result filled in and sent back with result
 * code 1.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.zk.pxt.android.trade.TCzryCx;
import com.zk.pxt.android.trade.bean.CzryXx;
import com.zk.pxt.android.trade.bean.FpFpMx;

import java.util.ArrayList;

public class XxwhFpbFpCzryActivity extends Activity implements View.OnFocusChangeListener,View.OnTouchListener,
android.view.View.OnClickListener{
	private Spinner sp_czrydm;
	private EditText et_fphmq;
	private EditText et_fphmz;
	private EditText et_fs;
	private CheckBox cb_qybz;
	private LinearLayout ok_bg;
	private Button btn_confirm;
	/**
	 * Filled piecemeal: operator code and name by the spinner listener, range and flag on confirm.
	 */
	private FpFpMx fpFpMx;//回传消息体对象
	private TCzryCx tCzryCx;
	private String[] fphmqz;
	private String fpkpr="";
	/**
	 * Parsed from fphmqz[0]; the text form is kept as well because its length fixes the
	 * zero-padded width.
	 */
	private long zFphmq;//总发票号码起
	private long zFphmz;//总发票号码止
	private ArrayAdapter<String> adapter;
	private ArrayList<CzryXx> czryXxList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.xxwh_fpbfp_czry);
        tCzryCx=(TCzryCx)super.getIntent().getSerializableExtra("tCzryCx");
        fphmqz=(String[])super.getIntent().getSerializableExtra("fphmqz");
        fpkpr=super.getIntent().getStringExtra("fpkpr");
        sp_czrydm=(Spinner)super.findViewById(R.id.czrydm);
        et_fphmq=(EditText)super.findViewById(R.id.fphmq);
        et_fphmz=(EditText)super.findViewById(R.id.fphmz);
        et_fs=(EditText)super.findViewById(R.id.fs);
        cb_qybz=(CheckBox)super.findViewById(R.id.qybz);
        ok_bg=(LinearLayout)super.findViewById(R.id.ok_bg);
        btn_confirm=(Button)super.findViewById(R.id.confirm);
        myInit();
    }
    
    private void myInit() {
    	// Requires tCzryCx to have been passed in with a non-null return; the list indexes line up
    	// with spinner positions.
    	czryXxList=(ArrayList<CzryXx>)tCzryCx.getReturn().getCzryXxList();
    	fpFpMx=new FpFpMx();
    	ArrayList<String> czryList=new ArrayList<String>();
    	int i=0;
    	// Preselects the last operator whose name equals fpkpr; with no match position 0 is used.
    	for (CzryXx c:czryXxList) {
    		if (fpkpr.equals(c.getCzrymc())) {
				i=czryList.size();
			}
    		czryList.add(c.getCzrymc()); 
		}
    	adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, czryList);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	sp_czrydm.setAdapter(adapter);
    	sp_czrydm.setSelection(i);
    	sp_czrydm.setPrompt("请选择分配开票人员");
    	sp_czrydm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// Spinner positions map one-to-one onto czryXxList, so the position indexes the
				// operator directly.
				fpFpMx.fpkprdm=czryXxList.get(position).getCzrydm();
				fpFpMx.fpkprmc=czryXxList.get(position).getCzrymc();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    	zFphmq=Long.parseLong(fphmqz[0]);
    	zFphmz=Long.parseLong(fphmqz[1]);
    	et_fphmq.setText(fphmqz[0]);
    	et_fphmz.setText(fphmqz[1]);
    	// Initial count covers the whole range, e.g. 12345..12354 gives 10.
    	et_fs.setText(""+(zFphmz-zFphmq+1));
    	et_fphmz.setOnFocusChangeListener(this);
    	et_fs.setOnFocusChangeListener(this);
    	btn_confirm.setOnClickListener(this);
    	btn_confirm.setOnTouchListener(this);
	}

	public void onFocusChange(View v, boolean hasFocus) {
    	int id=v.getId();
    	long temFs;
    	String temFsStr;
    	long temFphmz;
    	String temFphmzStr;
    	if (et_fphmz.getId()==id) {
			if (!hasFocus) {
				// The count field is trusted here; only the end-number text is checked for blank,
				// zero, parse failure or range.
				temFs=Long.parseLong(et_fs.getText().toString());
				temFphmzStr=et_fphmz.getText().toString();
				if ("".equals(temFphmzStr)||"0".equals(temFphmzStr)) {
					//单独将et_fphmz里面的内容更新，和et_fs无关
					long len=(long)Math.pow(10, fphmqz[0].length());
					String text=(zFphmq+len+temFs-1)+"";
					text=text.substring(1);
					et_fphmz.setText(text);
				}else {
					try {
						temFphmz=Long.parseLong(temFphmzStr);
					} catch (NumberFormatException e) {
						// A value too long to parse becomes zFphmz+1, which forces the
						// out-of-range branch below.
						temFphmz=zFphmz+1;
					}
					// An end number outside the allotted range, or too long to parse, is discarded
					// and rebuilt from the current count rather than clamped.
					if (temFphmz>zFphmz||temFphmz<zFphmq) {
						//单独将et_fphmz里面的内容更新，和et_fs无关
						long len=(long)Math.pow(10, fphmqz[0].length());
						String text=(zFphmq+len+temFs-1)+"";
						text=text.substring(1);
						et_fphmz.setText(text);
					}else {
						//将et_fs更新
						et_fs.setText(""+(temFphmz-zFphmq+1));
					}
				}
			}
		}else if (et_fs.getId()==id) {
			if (!hasFocus) {
				// Mirror case: the end number is trusted and the count text is checked.
				temFphmz=Long.parseLong(et_fphmz.getText().toString());
				temFsStr=et_fs.getText().toString();
				if ("".equals(temFsStr)||"0".equals(temFsStr)) {
					//将et_fs更新
					et_fs.setText(""+(temFphmz-zFphmq+1));
				}else {
					// A count whose last number would pass zFphmz is rejected and recomputed from
					// the current end number.
					if ((Long.parseLong(temFsStr)+zFphmq-1)>zFphmz) {
						//将et_fs更新
						et_fs.setText(""+(temFphmz-zFphmq+1));
					}else {
						//单独将et_fphmz里面的内容更新，和et_fs无关
						long len=(long)Math.pow(10, fphmqz[0].length());
						String text=(Long.parseLong(temFsStr)+len+zFphmq-1)+"";
						text=text.substring(1);
						et_fphmz.setText(text);
					}
				}
			}
		}
	}

	/**
	 * Formats a number at the width of the start string, using the same 10^width trick as
	 * onFocusChange.
	 */
	private String padFphmz(long fphmz) {
		long len=(long)Math.pow(10, fphmqz[0].length());
		return ((fphmz+len)+"").substring(1);
	}

	public boolean onTouch(View v, MotionEvent event) {
    	int id=v.getId();
    	if (btn_confirm.getId()==id) {
			if (event.getAction()==MotionEvent.ACTION_DOWN) {
				btn_confirm.setBackgroundResource(R.drawable.bc_clicked);
				ok_bg.setBackgroundResource(R.drawable.bottom_clicked);
			}
			if (event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_OUTSIDE) {
				btn_confirm.setBackgroundResource(R.drawable.bc);
				ok_bg.setBackgroundResource(R.drawable.bottom);
			}
		}
		// Returning false lets the click still reach onClick after the pressed-look swap.
		return false;
	}

	/**
	 * Each failing check corrects one field and shows a toast without finishing, so the user must
	 * press confirm again. Order: blank/zero end, end out of range, blank/zero count, count
	 * overshooting, then count and end disagreeing.
	 */
	public void onClick(View v) {
		int id=v.getId();
		if (btn_confirm.getId()==id) {
			String temFphmzStr=et_fphmz.getText().toString();
			String temFsStr=et_fs.getText().toString();
			if ("".equals(temFphmzStr)||"0".equals(temFphmzStr)) {
				//单独将et_fphmz里面的内容更新，和et_fs无关
				et_fphmz.setText(padFphmz(zFphmq+Long.parseLong(temFsStr)-1));
				Toast.makeText(this, R.string.xxwh_please_check, Toast.LENGTH_SHORT).show();
			}else if (Long.parseLong(temFphmzStr)>zFphmz||Long.parseLong(temFphmzStr)<zFphmq) {
				//单独将et_fphmz里面的内容更新，和et_fs无关
				et_fphmz.setText(padFphmz(zFphmq+Long.parseLong(temFsStr)-1));
				Toast.makeText(this, R.string.xxwh_please_check, Toast.LENGTH_SHORT).show();
			}else if ("".equals(temFsStr)||"0".equals(temFsStr)) {
				//将et_fs更新
				et_fs.setText(""+(Long.parseLong(temFphmzStr)-zFphmq+1));
				Toast.makeText(this, R.string.xxwh_please_check, Toast.LENGTH_SHORT).show();
			}else if ((Long.parseLong(temFsStr)+zFphmq-1)>zFphmz) {
				//将et_fs更新
				et_fs.setText(""+(Long.parseLong(temFphmzStr)-zFphmq+1));
				Toast.makeText(this, R.string.xxwh_please_check, Toast.LENGTH_SHORT).show();
			}else if ((Long.parseLong(temFsStr)+zFphmq-1)!=Long.parseLong(temFphmzStr)) {
				//单独将et_fphmz里面的内容更新，和et_fs无关
				et_fphmz.setText(padFphmz(Long.parseLong(temFsStr)+zFphmq-1));
				Toast.makeText(this, R.string.xxwh_please_check, Toast.LENGTH_SHORT).show();
			}else {
				// The start number is sent as displayed, so its leading zeros are kept.
				fpFpMx.fphmq=et_fphmq.getText().toString();
				fpFpMx.fphmz=et_fphmz.getText().toString();
				if (cb_qybz.isChecked()) {
					fpFpMx.qybz="1";
				}else {
					fpFpMx.qybz="0";
				}
				Intent intent=new Intent();
				intent.putExtra("fpFpMx", fpFpMx);
				// Result code 1 is what the list screen checks before reloading.
				XxwhFpbFpCzryActivity.super.setResult(1, intent);
				XxwhFpbFpCzryActivity.super.finish();
			}
		}
	}
}
