/*
 * Paged list of invoice query results. The list server is not built here: onCreate takes it from
 * ZkApplication.INTENT_VALUE under "FpCxLbServer", registers this activity as its delegate and
 * shows its returnFpxxArray. Page moves and reloads set the server's fyh page number and start
 * doAsyncLoader with an id that doAsyncLoaderFinished reads back from handleMessageId: 1 for
 * paging, 2 for reloading and 3 for a detail lookup through a lazily created FpCxMxServer.
 * Successful list loads redraw the list and page controls through _refreshData, and detail results
 * go to the abstract doMxcdFinished.
 */
package com.zk.sjkp.activity.supers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.adapter.SuperFpcxLbAdapter;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.server.FpCxLbServer;
import com.zk.sjkp.server.FpCxMxServer;
import com.zk.sjkp.server.SuperServer;

import java.util.ArrayList;

public abstract class SuperFpcxLbActivity extends SuperActivity implements AdapterView.OnItemClickListener,View.OnClickListener,View.OnTouchListener,SuperServer.ServerDelegate{
	public static final String TAG = SuperFpcxLbActivity.class.getSimpleName();
	/**
	 * title and titleImage are read in onCreate, so subclasses must assign them before calling
	 * super.onCreate.
	 */
	public String title;									//顶部标题
	public int titleImage = 0;								//顶部图标
	public FpCxLbServer mFpCxLbServer;						//访问网络的业务逻辑
	private FpCxMxServer mFpCxMxServer;						//访问网络的业务逻辑
	private ArrayList<FpxxModel> mFpxxArray;				//发票信息集合
	private SuperFpcxLbAdapter mAdapter;					//发票信息列表的适配器
	private ListView mListView;								//发票信息列表
	private ImageView mLeftBtn;								//上一页按钮
	private TextView mFyTV;									//当前页数/总页数
	private ImageView mRightBtn;							//下一页按钮
	
	/**
	 * _refreshData keeps both values at least 1.
	 */
	private int zys = 1;									//总页数
	private int dqy = 1;									//当前页数	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate and used without a null check, so the starting screen must
		// already have stored the server under this key.
		this.mFpCxLbServer = (FpCxLbServer) ZkApplication.INTENT_VALUE.get("FpCxLbServer");
		
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.super_fpcx_lb);
		
		
		super.findImageViewById(R.id.img_title, this.titleImage);	//顶部图标
		super.findTextViewById(R.id.tv_title, this.title);			//顶部标题
		this.mFpCxLbServer.setDelegate(this, this);					//调用doAsyncLoaderFinished
		this.mFpxxArray = this.mFpCxLbServer.returnFpxxArray;		//获取发票信息列表
		
		this.mFyTV = (TextView)super.findViewById(R.id.fy);			//当前页数/总页数

		this.mLeftBtn = (ImageView)super.findViewById(R.id.left);	//上一页按钮
		this.mLeftBtn.setOnClickListener(this);
		this.mLeftBtn.setOnTouchListener(this);
		this.mRightBtn = (ImageView)super.findViewById(R.id.right);	//下一页按钮
		this.mRightBtn.setOnClickListener(this);
		this.mRightBtn.setOnTouchListener(this);
		
		this.mListView = (ListView)this.findViewById(R.id.mlist);	//发票信息列表listView
		this.mListView.setOnItemClickListener(this);
		
		this._refreshData();	//刷新数据
	}
	
	
	private void _refreshData(){
		// The list is read again on every refresh because each load may replace it. The first call
		// creates the adapter; later calls swap its list and notify it.
		this.mFpxxArray = this.mFpCxLbServer.returnFpxxArray;				//获取发票信息列表
		if(this.mAdapter == null){
			this.mAdapter = new SuperFpcxLbAdapter(this, this.mFpxxArray);	//发票信息列表的适配器
			this.mListView.setAdapter(this.mAdapter);
		}else{
			this.mAdapter.fpxxArray = this.mFpxxArray;
			this.mAdapter.notifyDataSetChanged();
		}
		
		// A missing or non-numeric total falls back to 1, and the finally block also turns 0 into
		// 1. For example "5" gives 5, while "0" and "abc" both give 1.
		try {
			this.zys = Integer.parseInt(this.mFpCxLbServer.returnState.zys);//总页数
		}catch (Exception e) {
			this.zys = 1;
		}finally{
			this.zys=(this.zys==0)?1:this.zys;
		}
		
		try {
			// The page number is read back from fyh, the value the last request sent, and clamped
			// the same way as the total.
			this.dqy = Integer.parseInt(this.mFpCxLbServer.fyh);			//当前页数
		}catch (Exception e) {
			this.dqy = 1;
		}finally{
			this.dqy=(this.dqy==0)?1:this.dqy;
		}
		
		// Both buttons are re-enabled first and then the edges are disabled. For example 3/5
		// leaves both active, 5/5 leaves only the left one, and 1/1 hides both.
		this.mLeftBtn.setImageResource(R.drawable.left);
		this.mLeftBtn.setClickable(true);
		this.mRightBtn.setImageResource(R.drawable.right);
		this.mRightBtn.setClickable(true);
		
		if (1 == this.dqy) {
			this.mLeftBtn.setImageDrawable(null);//上一页按钮
			this.mLeftBtn.setClickable(false);
		}
		
		if (this.dqy == this.zys) {
			this.mRightBtn.setImageDrawable(null);//下一页按钮
			this.mRightBtn.setClickable(false);
		}
		
		// Renders the counter as current/total, e.g. "3/5".
		this.mFyTV.setText(new StringBuilder().append(this.dqy).append("/").append(this.zys).toString());	//当前页数/总页数
	}
	
	
	/**
	 * Requests the current page again under id 2; if that request fails, the screen closes.
	 */
	protected void load(){	 
		this.mFpCxLbServer.fyh = String.valueOf(this.dqy);
		this.mFpCxLbServer.doAsyncLoader(2);
 	}
	
	@Override
	public void onClick(View _v) {
		// Only fyh is changed here, to the neighbouring page. dqy changes only when a successful
		// load runs _refreshData and reads fyh back.
		if (_v == this.mLeftBtn) {
			this.mFpCxLbServer.fyh = String.valueOf(this.dqy-1);	//上一页
			this.mFpCxLbServer.doAsyncLoader(1);
		} else if (_v == this.mRightBtn) {
			this.mFpCxLbServer.fyh = String.valueOf(this.dqy+1);	//下一页
			this.mFpCxLbServer.doAsyncLoader(1);
		}
	}


	@Override
	public void doAsyncLoaderFinished(SuperServer _server,boolean _isSuccess,String _failMessage) {
		// Id 2 failing shows a toast and closes the screen, id 1 failing shows a toast only, and
		// id 3 success hands the detail model to doMxcdFinished.
		if(_server.handleMessageId == 2){
			if(!_isSuccess){
				super.showToastFail(_failMessage);
				super.finish();
			}else{
				Log.e(TAG, "doAsyncLoaderFinished()--->"+this.mFpCxLbServer.returnState.toString());
				this._refreshData();
			}
		}else if(_server.handleMessageId == 1){
			if(!_isSuccess){
				super.showToastFail(_failMessage);
			}else{
				Log.e(TAG, "doAsyncLoaderFinished()--->"+this.mFpCxLbServer.returnState.toString());
				this._refreshData();
			}
		}else if(_server.handleMessageId == 3){
			if(!_isSuccess){
				super.showToastFail(_failMessage);
			}else{
				this.doMxcdFinished(this.mFpCxMxServer.returnFpxxModel);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> _parent, View _v, int _position,long _id) {
		// The position indexes mFpxxArray, the same list the adapter was given in _refreshData.
		FpxxModel _fpxx = (FpxxModel)this.mFpxxArray.get(_position);
		
		// The detail server is created and registered once, then reused; each click overwrites its
		// three query fields before starting id 3.
		if(this.mFpCxMxServer == null){
			this.mFpCxMxServer = new FpCxMxServer();
			this.mFpCxMxServer.setDelegate(this, this);
		}
		this.mFpCxMxServer.kprq = _fpxx.kprq;
		this.mFpCxMxServer.fpje = _fpxx.fpje;
		this.mFpCxMxServer.zjlsh = _fpxx.zjlsh;
		this.mFpCxMxServer.doAsyncLoader(3);
	}
	
	/**
	 * Fixes the request code at 56. onActivityResult reloads the list only when the child also
	 * returns result code 56.
	 */
	public void startActivityForResult(Intent _intent) {
		super.startActivityForResult(_intent, 56);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 56 && resultCode == 56) {
			this.load();
		}
	}
	
	
	@Override
	public boolean onTouch(View _v, MotionEvent _event) {
		// Pressed images change only while a button is clickable, so a disabled edge button with
		// no image stays blank. Returning false lets onClick still run.
		if (_v == mLeftBtn) {
			if (mLeftBtn.isClickable()) {
				if (_event.getAction() == MotionEvent.ACTION_DOWN) {	//按下时按钮为点击状态
					mLeftBtn.setImageResource(R.drawable.left_clicked);
				}
				if (_event.getAction() == MotionEvent.ACTION_UP
						|| _event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mLeftBtn.setImageResource(R.drawable.left);			//弹起时按钮为初始状态
				}
			}
		} else if (_v == mRightBtn) {
			if (mRightBtn.isClickable()) {
				if (_event.getAction() == MotionEvent.ACTION_DOWN) {
					mRightBtn.setImageResource(R.drawable.right_clicked);
				}
				if (_event.getAction() == MotionEvent.ACTION_UP
						|| _event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mRightBtn.setImageResource(R.drawable.right);
				}
			}
		}
		return false;
	}

	/**
	 * 发票查询明细返回之后的处理逻辑
	 * 
	 * @param _fpxx 
	 * 							发票信息
	 */
	protected abstract void doMxcdFinished(FpxxModel _fpxx);
}
