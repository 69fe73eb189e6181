/*
 * Builds a negative counterpart of the invoice held in fpxx and submits it. The button first asks
 * for confirmation, then FpzlServer loads invoice kinds, the chosen kind goes to FphmServer for a
 * new code and number, and every async result comes back through doAsyncLoaderFinished, dispatched
 * by which server finished. _getFphmFinished negates the amounts, records the original code and
 * number, and sets type to "bc"; the button then submits fpxx through FpkjServer and the activity
 * finishes on success. When zldm is "2", bc mode also allows editing each row's quantity.
 */
package com.zk.sjkp.activity.fphc;

import java.math.BigDecimal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.Toast;

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperFpcxMxActivity_Ncp;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.HwmxModel;
import com.zk.sjkp.server.FphmServer;
import com.zk.sjkp.server.FpkjServer;
import com.zk.sjkp.server.FpzlServer;
import com.zk.sjkp.server.SuperServer;

public class Fphc_4_CxMxActivity_Ncp extends SuperFpcxMxActivity_Ncp implements View.OnClickListener, SuperServer.ServerDelegate{
	
	/**
	 * Snapshot of fpxx taken in onCreate that keeps the pre-edit code, number and quantities; it
	 * supplies the original invoice link and the per-row quantity limit.
	 */
	private FpxxModel _copyFpxx;
	private String zldm;
	private String yydm;
	private FphmServer mFphmServer;
	private FpzlServer mFpzlServer;
	private FpkjServer mFpkjServer;
	private String type = "hc";//hc-红冲;bc-开票
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		zldm = this.getIntent().getStringExtra("zldm");
		yydm = this.getIntent().getStringExtra("yydm");
		fpxx.hcyy = yydm;
		// Taken after hcyy is assigned, so the snapshot includes it; if deepCopy throws, the trace
		// is printed and _copyFpxx remains null.
		try {
			_copyFpxx = (FpxxModel)fpxx.deepCopy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		button.setOnClickListener(this);
		button.setBackgroundResource(R.drawable.hc);
		super.setOnTouch(button, R.drawable.hc, R.drawable.hc_clicked, R.id.fpxx_button_bg);
	}
	
	protected void onResume() {
		super.onResume();
		
		if(("2".equals(zldm))&&(!"hc".equals(type))){//2为修改
			int _count = tableLayout.getChildCount();
			// Index 0 is skipped. onResume runs again after each quantity change and after the
			// switch to bc, so the listeners are attached anew to whatever rows exist then.
			for(int i=1;i<_count;i++){
				TableRow _row = (TableRow)tableLayout.getChildAt(i);
				// Android's setOnClickListener also makes the row clickable.
				_row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag holds a 1-based position that matches the child index selectRow
						// colours, and position-1 is the hwmxArray index.
						int _position = (Integer)_row.getTag();
						selectRow(_position);
						LayoutInflater inflater=getLayoutInflater();  
				        View layout=inflater.inflate(R.layout.fphc_dialog,(ViewGroup)findViewById(R.id.dialog));  
				        final EditText _slET = (EditText)layout.findViewById(R.id.sl);  
				        _slET.setText(fpxx.hwmxArray.get(_position-1).sl);
					
				        AlertDialog.Builder builder = new AlertDialog.Builder(Fphc_4_CxMxActivity_Ncp.this);
						builder.setTitle(R.string.fphc_sl_modify);
						builder.setView(layout);
						builder.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								String _slString = _slET.getText().toString();
								// Accepts only a minus sign followed by digits and an optional
								// fraction, e.g. "-4" or "-1.25"; "4" and "-.25" are refused.
								if(!_slString.matches("^\\-\\d+(\\.\\d+)?$"))
									showToastFail("输入数量的格式不正确");
								else{
									float _slFloat = Float.parseFloat(_slString);
									if(_slFloat>0){
										showToastFail("输入的数量不能为空，并且一定为负整数");
									}else if(_slFloat>=-Float.parseFloat(_copyFpxx.hwmxArray.get(_position-1).sl)){
										HwmxModel _hwmx = fpxx.hwmxArray.get(_position-1);
										// The amount is unit price times the typed text in
										// BigDecimal, e.g. "1.20" × "-4" gives "-4.80"; the
										// quantity is stored through float as "-4.0".
										BigDecimal _je = new BigDecimal(_hwmx.dj.trim()).multiply(new BigDecimal(_slString));
										_hwmx.sl = String.valueOf(_slFloat);
										_hwmx.je = _je.toPlainString();
										
										// The invoice total is summed again over all rows' je, so
										// after this change it equals the rows' sum.
										BigDecimal _fpje = BigDecimal.ZERO;
										for(HwmxModel _h : fpxx.hwmxArray){
											_fpje = _fpje.add(new BigDecimal(_h.je.trim()));
										}
										fpxx.fpje = _fpje.toPlainString();
										
										onResume();
									}else
										showToastFail("数量绝对值不能大于原发票的数量");
								}
							}
						});
						builder.setNegativeButton(R.string.cancel, null);
						builder.create().show();
					}
				});
			}
		}
	}
	@Override
	public void onClick(View v) {
		// While type is hc the button opens the confirmation dialog; in bc it sends fpxx as
		// request 3, reusing one FpkjServer built on the first click.
		if("hc".equals(type))
			_showFpzlDialog();
		else if("bc".equals(type)){
			if(mFpkjServer == null){
				mFpkjServer = new FpkjServer();
				mFpkjServer.setDelegate(this, this);
			}
			mFpkjServer.fpxxModel = fpxx;
			mFpkjServer.doAsyncLoader(3);
		}
	}
	
	/**
	 * A failure shows only the message and keeps type unchanged, so the step can be repeated; a
	 * success is routed by comparing the server reference.
	 */
	public void doAsyncLoaderFinished(SuperServer _server,boolean _isSuccess,String _failMessage){
		if(!_isSuccess)
			super.showToastFail(_failMessage);
		else{
			if(mFpzlServer == _server){//显示发票种类
				_showFphmDialog();
			}else if(mFphmServer == _server){//获取发票号码成功
				_getFphmFinished();
			}else if(mFpkjServer == _server){
				Toast.makeText(this, mFpkjServer.returnState.returnMessage, Toast.LENGTH_LONG).show();
				super.findTextViewById(R.id.tv_zjlsh, fpxx.zjlsh);
				finish();
			}
		}
	}
	
	private void _showFpzlDialog(){
		Dialog dialog = new AlertDialog.Builder(Fphc_4_CxMxActivity_Ncp.this)
		.setTitle(R.string.fpcd_title)
		.setMessage(R.string.fphc_confrim)
		.setCancelable(true)
		.setNeutralButton(R.string.cancel,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_NEUTRAL://取消
					dialog.dismiss();
					break;
				}
			}
		})
		.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {
				if(which== DialogInterface.BUTTON_POSITIVE){
					//发票总类监听
					if(mFpzlServer == null){
						mFpzlServer = new FpzlServer();
						mFpzlServer.setDelegate(Fphc_4_CxMxActivity_Ncp.this, Fphc_4_CxMxActivity_Ncp.this);
					}
					mFpzlServer.doAsyncLoader(1);
				}
			}
		})
		.create();
		dialog.show();
	}
	
	private void _showFphmDialog(){
		// Item positions match returnFzpArray indexes, so which selects the corresponding kind
		// model passed to FphmServer.
		final String[] fpzles = new String[mFpzlServer.returnFzpArray.size()];
		for(int i=0;i<mFpzlServer.returnFzpArray.size();i++){
			fpzles[i] = mFpzlServer.returnFzpArray.get(i).fpzl_mc;
		}
		new AlertDialog.Builder(this).setTitle(R.string.fpzl_select)
		.setItems(fpzles, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(mFphmServer == null){
					mFphmServer = new FphmServer();
					mFphmServer.setDelegate(Fphc_4_CxMxActivity_Ncp.this, Fphc_4_CxMxActivity_Ncp.this);
				}
				mFphmServer.fpzlModel = mFpzlServer.returnFzpArray.get(which);
				mFphmServer.doAsyncLoader(2);
				dialog.dismiss();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	private void _getFphmFinished(){
		//修改金额和数量的正负
		float _fpje = Float.parseFloat(fpxx.fpje);
		if(_fpje>0)
		fpxx.fpje = "-"+fpxx.fpje;
		for(HwmxModel _hwmx : fpxx.hwmxArray){
			float _sl = Float.parseFloat(_hwmx.sl);
			if(_sl>0)
				_hwmx.sl = "-"+_hwmx.sl;
			float _mxje = Float.parseFloat(_hwmx.je);
			if(_mxje>0)
				_hwmx.je = "-"+_hwmx.je;
		}
		// Read from the snapshot because fpdm and fphm on fpxx are replaced just below by the
		// fetched values.
		fpxx.lzfpdm = _copyFpxx.fpdm;
		fpxx.lzfphm = _copyFpxx.fphm;
		
		fpxx.kprq = mFphmServer.returnFphmModel.kprq;
		fpxx.fpdm = mFphmServer.returnFphmModel.fpdm;
		fpxx.fphm = mFphmServer.returnFphmModel.fphm;
		fpxx.fpzldm_big = mFphmServer.fpzlModel.fpzldm_big;
		fpxx.fpzldm_smail = mFphmServer.fpzlModel.fpzldm_smaill;
		fpxx.fpzl_mc = mFphmServer.fpzlModel.fpzl_mc;
		
		type="bc";
		button.setBackgroundResource(R.drawable.bc);
		super.setOnTouch(button, R.drawable.bc, R.drawable.bc_clicked, R.id.fpxx_button_bg);
		
		onResume();
	}
 
	/**
	 * Colours the child at index rownum blue and all other children from index 1 on grey; child 0
	 * keeps its colour.
	 */
	private void selectRow(int rownum) {
		for (int i = 1; i < tableLayout.getChildCount(); i++) {
			View tr = tableLayout.getChildAt(i);
			if (i == rownum)
				tr.setBackgroundColor(Color.rgb(51, 153, 204));
			else {
				tr.setBackgroundColor(Color.rgb(227, 227, 227));
			}
		}
	}
}
