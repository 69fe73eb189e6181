/*
 * Shows one page of a paged list of notices and lets the user page through it or open a notice.
 * The list server comes from ZkApplication.INTENT_VALUE under "TzggLbServer" already holding a
 * loaded page, and this activity becomes its delegate. Paging writes the wanted page number into
 * the server's fyh and reloads. After a successful load, refreshData redraws the list and
 * recomputes the arrows and page label. Tapping a row starts a detail load on a second server, and
 * its success hands the notice to TzggCxMxActivity under "Tzgg" in the same shared map.
 */
package com.zk.sjkp.activity.tzgg;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.TzggModel;
import com.zk.sjkp.server.SuperServer;
import com.zk.sjkp.server.SuperServer.ServerDelegate;
import com.zk.sjkp.server.TzggLbServer;
import com.zk.sjkp.server.TzggServer;

import java.util.ArrayList;
import java.util.HashMap;

public class TzggCxLbActivity extends SuperActivity implements OnItemClickListener, OnClickListener, OnTouchListener, ServerDelegate{

	private ListView mListView;
	private ImageView mLeftBtn;
	private ImageView mRightBtn;
	private TextView mFyTV;
	
	private TzggLbServer mTzggLbServer;
	private TzggServer  mTzggServer;
	/**
	 * These hold the total page count and the current page, and refreshData sets both to at least
	 * 1.
	 */
	private int zys = 1;
	private int dqy = 1; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.tzgg_lb);
		this.mTzggLbServer = (TzggLbServer) ZkApplication.INTENT_VALUE.get("TzggLbServer");
		this.mTzggLbServer.setDelegate(this, this);
		this.mListView = (ListView) super.findViewById(R.id.mlist);
		this.mFyTV = (TextView) super.findViewById(R.id.fy);
		this.mLeftBtn = (ImageView)super.findViewById(R.id.left);
		this.mLeftBtn.setOnClickListener(this);
		this.mLeftBtn.setOnTouchListener(this);
		this.mRightBtn = (ImageView)super.findViewById(R.id.right);
		this.mRightBtn.setOnClickListener(this);
		this.mRightBtn.setOnTouchListener(this);
		this.mListView.setOnItemClickListener(this);
		this.refreshData();
	}
	private void refreshData(){
		this.mListView.setAdapter(this.getAdapter());
		try {
			// A missing or unparsable page count falls back to 1, and the finally block turns 0
			// into 1 as well. Negative values pass through unchanged.
			this.zys = Integer.parseInt(this.mTzggLbServer.returnState.zys);
		} catch (Exception e) {
			this.zys = 1;
		}finally{
			this.zys =  this.zys==0?1:this.zys;
		}
		try{
			this.dqy = Integer.parseInt(this.mTzggLbServer.fyh);
		} catch (Exception e) {
			this.dqy = 1;
		}finally{
			this.dqy =  this.dqy==0?1:this.dqy;
		}
		// Both arrows are first reset to active, so that a disabled state left over from an
		// earlier page does not stick.
		this.mLeftBtn.setImageResource(R.drawable.left);
		this.mLeftBtn.setClickable(true);
		this.mRightBtn.setImageResource(R.drawable.right);
		this.mRightBtn.setClickable(true);
		
		// With zys "3" and fyh "1", dqy is 1 and zys is 3: the left arrow is hidden and disabled,
		// the right stays active, and the label reads 1/3. With a single page in all, both arrows
		// are off.
		if(1== this.dqy)
		{
			this.mLeftBtn.setImageDrawable(null);
			this.mLeftBtn.setClickable(false);
		}
		if( this.dqy== this.zys)
		{
			this.mRightBtn.setImageDrawable(null);
			this.mRightBtn.setClickable(false);
		}
		
		
		
		
		this.mFyTV.setText(new StringBuilder().append(this.dqy).append("/").append(this.zys).toString());
	}
	@Override
	public void onClick(View _v) {
		// Any click other than the left arrow is taken as the right one, since only these two
		// views use this listener. Only fyh changes here; dqy is updated by refreshData once the
		// load reports success.
		if (_v == this.mLeftBtn) {
			this.mTzggLbServer.fyh =String.valueOf(this.dqy - 1);
			this.mTzggLbServer.doAsyncLoader(1);
		}else {
			this.mTzggLbServer.fyh = String.valueOf(this.dqy + 1);
			this.mTzggLbServer.doAsyncLoader(1);
		}
	}
	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
		// A failure only shows a toast and leaves the displayed page as it was. A success is
		// routed by comparing the reporting server with the two held instances.
		if(!_isSuccess){
			super.showToastFail(_failMessage);
		}else if(this.mTzggLbServer == _server){
			this.refreshData();
		}else if(this.mTzggServer == _server){
			// The old entry is replaced before the detail screen starts, because that screen reads
			// "Tzgg" in its onCreate.
			ZkApplication.INTENT_VALUE.remove("Tzgg");
			ZkApplication.INTENT_VALUE.put("Tzgg", this.mTzggServer.retrunTzgg);
			Intent intent = new Intent(this, TzggCxMxActivity.class);
			this.startActivity(intent);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> av, View v, int i, long id) {
		// Position i indexes returnTzggArray directly, which matches the rows because getAdapter
		// builds them from the same list in the same order.
		TzggModel _tzgg = this.mTzggLbServer.returnTzggArray.get(i);
		// The detail server is created on the first tap and reused after that; each tap only sets
		// xh and reloads.
		if(this.mTzggServer == null ){
			this.mTzggServer = new TzggServer();
			this.mTzggServer.setDelegate(this, this);
		}
		this.mTzggServer.xh = _tzgg.xh;
		this.mTzggServer.doAsyncLoader(2);
	}
	
	private SimpleAdapter getAdapter(){
		// Each notice becomes one map whose keys line up by position with the from array and the
		// view ids below. Every row uses the same icon drawable.
		ArrayList<HashMap<String, Object>>  _data = new ArrayList<HashMap<String,Object>>();
		for(TzggModel _tzgg:this.mTzggLbServer.returnTzggArray){
			HashMap<String,Object>  _map = new HashMap<String,Object>();
			_map.put("ItemImage", R.drawable.li);
			_map.put("zhuti", "主题："+_tzgg.zhuti);
			_map.put("xh", "序号："+_tzgg.xh);
			_map.put("fbrq", _tzgg.fbrq);
			_data.add(_map);
		}
		String[] from ={"ItemImage","zhuti","xh","fbrq"};
		SimpleAdapter _returnAdapter = new SimpleAdapter(this, _data, R.layout.tzgg_lb_item, from, new int[]{R.id.ItemImage,R.id.zhuti,R.id.xh,R.id.fbrq});
		return _returnAdapter;
	}

	@Override
	public boolean onTouch(View _v, MotionEvent _event) {
		// Pressed images appear only while an arrow is clickable, so a disabled arrow stays blank.
		// Returning false still lets onClick fire.
		if (_v == this.mLeftBtn) {
			if (this.mLeftBtn.isClickable()) {
				if (_event.getAction() == MotionEvent.ACTION_DOWN) {
					this.mLeftBtn.setImageResource(R.drawable.left_clicked);
				}
				if (_event.getAction() == MotionEvent.ACTION_UP || _event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					this.mLeftBtn.setImageResource(R.drawable.left);
				}
			}
		} else if (_v == this.mRightBtn) {
			if (this.mRightBtn.isClickable()) {
				if (_event.getAction() == MotionEvent.ACTION_DOWN) {
					this.mRightBtn.setImageResource(R.drawable.right_clicked);
				}
				if (_event.getAction() == MotionEvent.ACTION_UP || _event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					this.mRightBtn.setImageResource(R.drawable.right);
				}
			}
		} 
		return false;
		 
	}

}
