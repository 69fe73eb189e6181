/*
 * Shows one page of invoice-book records returned by the shared query server, with left and right
 * buttons that reload the previous or next page. Tapping a record opens confirm dialog 1;
 * confirming submits the record through FpbYjsqServer. On success dialog 2 opens, and confirming
 * it passes the returned receipt model to FpyjYjsq_2_DyActivity through that screen's static
 * field. Both servers report back to doAsyncLoaderFinished, which tells them apart by identity.
 */
package com.zk.sjkp.activity.fpyj;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.ui.WypDialog;
import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.adapter.FpbYjsqLbAdapter;
import com.zk.sjkp.server.FpbYjsqCxServer;
import com.zk.sjkp.server.FpbYjsqServer;
import com.zk.sjkp.server.SuperServer;

public class FpyjYjsq_1_CxLbActivity extends SuperActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, SuperServer.ServerDelegate, WypDialog.WypDialogDelegate
{
	/**
	 * Set by the menu screen before this one starts and must be non-null in onCreate; it is
	 * cleared only when the screen finishes, so a recreation keeps it.
	 */
	public static FpbYjsqCxServer static_FpbYjsqCxServer;

	private ListView mListView;
	private FpbYjsqLbAdapter mAdapter;
	/**
	 * Total page count and current page, both at least 1 after refresh.
	 */
	private int zys = 1;
	private int dqy = 1;
	private ImageView mLeftBtn;
	private ImageView mRightBtn;
	private TextView mFyTV;
	private FpbYjsqServer mFpbYjsqServer;
	
	@Override
	protected void onDestroy()
	{
		if (isFinishing()) {
			static_FpbYjsqCxServer = null;
		}
		
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		super.setContentView(R.layout.fpyj_yjsq_cxlb);
		
		// Takes over the query server's callbacks from the menu screen, which reclaims them in its
		// onResume.
		static_FpbYjsqCxServer.setDelegate(this, this);
		
		mFpbYjsqServer = new FpbYjsqServer();
		mFpbYjsqServer.setDelegate(this, this);
		
		mFyTV		= (TextView)		super.findViewById(R.id.fy);
		mLeftBtn	= (ImageView)		super.findViewById(R.id.left);
		mLeftBtn.setOnTouchListener(this);
		mLeftBtn.setOnClickListener(this);
		mRightBtn	= (ImageView)		super.findViewById(R.id.right);
		mRightBtn.setOnTouchListener(this);
		mRightBtn.setOnClickListener(this);
		
		mListView = (ListView)super.findViewById(R.id.mlist);
		mListView.setOnItemClickListener(this);
		
		this.refresh();
	}
	
	@Override
	protected void onResume()
	{
		this.refresh();
		
		super.onResume();
	}
	
	/**
	 * Rebinds the list to the server's latest records, then rebuilds the page indicator and
	 * buttons from the server's total-page and page-number strings.
	 */
	private void refresh()
	{
		if(mAdapter==null)
		{
			mAdapter = new FpbYjsqLbAdapter(static_FpbYjsqCxServer.returnFpbArray, this);
			mListView.setAdapter(mAdapter);
		}
		else
		{
			mAdapter.fpbArray = static_FpbYjsqCxServer.returnFpbArray;
			mAdapter.notifyDataSetChanged();
		}
		
		//总页数与当前页，解析失败或为0时按1处理
		try{ zys = Integer.parseInt(static_FpbYjsqCxServer.returnState.zys);} catch(Exception ex){zys = 1;} finally{zys = (zys==0 ? 1 : zys);}
		try{ dqy = Integer.parseInt(static_FpbYjsqCxServer.fyh);}             catch(Exception ex){dqy = 1;}  finally{dqy = (dqy==0 ? 1 : dqy);}
		
		// Example: total "3" and page "1" show "1/3" with only the right button active; with a
		// single page both buttons are hidden and inert, since 1 equals both dqy and zys.
		mLeftBtn.setImageResource(R.drawable.left);
		mLeftBtn.setClickable(true);
		
		mRightBtn.setImageResource(R.drawable.right);
		mRightBtn.setClickable(true);
		
		if(1==dqy)
		{
			mLeftBtn.setImageDrawable(null);
			mLeftBtn.setClickable(false);
		}
		
		if(dqy==zys)
		{
			mRightBtn.setImageDrawable(null);
			mRightBtn.setClickable(false);
		}
		
		mFyTV.setText(new StringBuilder().append(dqy).append("/").append(zys).toString());
	}
	
	@Override
	public void onClick(View _v)
	{
		if(_v==mLeftBtn)
		{
			// The requested page number is written into the server before loading; dqy only
			// follows it once a successful load calls refresh.
			static_FpbYjsqCxServer.fyh = String.valueOf(dqy-1);
			static_FpbYjsqCxServer.doAsyncLoader(1);
		}
		else if(_v==mRightBtn)
		{
			static_FpbYjsqCxServer.fyh = String.valueOf(dqy+1);
			static_FpbYjsqCxServer.doAsyncLoader(1);
		}
	}
	
	@Override
	public boolean onTouch(View _v, MotionEvent _event)
	{
		if(_v==mLeftBtn)
		{
			if(mLeftBtn.isClickable())
			{
				if(_event.getAction() == MotionEvent.ACTION_DOWN) 
					 mLeftBtn.setImageResource(R.drawable.left_clicked);
				if(_event.getAction()==MotionEvent.ACTION_UP || _event.getAction()==MotionEvent.ACTION_OUTSIDE)  
					 mLeftBtn.setImageResource(R.drawable.left);
			}
		}
		else if(_v==mRightBtn)
		{
			if(mRightBtn.isClickable())
			{
				if(_event.getAction() == MotionEvent.ACTION_DOWN) 
					 mRightBtn.setImageResource(R.drawable.right_clicked);
				if(_event.getAction()==MotionEvent.ACTION_UP || _event.getAction()==MotionEvent.ACTION_OUTSIDE)  
					 mRightBtn.setImageResource(R.drawable.right);
			}
		}
		
		// Returning false lets the click still reach onClick; the pressed image is swapped only
		// while the button is enabled.
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> av, View v, int _position, long id)
	{
		// The tapped record becomes the one that a later positive click on dialog 1 submits.
		mFpbYjsqServer.fpb = mAdapter.getItem(_position);
		
		StringBuilder _sb = new StringBuilder();
		_sb.append("发票代码："		).append(mFpbYjsqServer.fpb.fpdm		).append("\n");
		_sb.append("发票号码起："	).append(mFpbYjsqServer.fpb.fphmq		).append("\n");
		_sb.append("发票号码止："	).append(mFpbYjsqServer.fpb.fphmz		).append("\n");
		_sb.append("最后开具发票号："	).append(mFpbYjsqServer.fpb.zhkjfph	).append("\n");
		_sb.append("分配开票人："	).append(mFpbYjsqServer.fpb.fpkpr		).append("\n");
		_sb.append("当前开票段标志："	).append(mFpbYjsqServer.fpb.qybz ? "是" : "否"	).append("\n");
		_sb.append("发票种类名称："	).append(mFpbYjsqServer.fpb.fpzlmc	);
		
		WypDialog.showConfirmDialog(this, 1, "发票验旧申请", _sb.toString(), this);
	}

	@Override
	public void onPositiveClicked(int _id, int _which)
	{
		// Dialog ids separate the two prompts: 1 is the submit confirmation, 2 the success notice.
		if(_id==1)
		{
			mFpbYjsqServer.doAsyncLoader(1);
		}
		else if(_id==2)
		{
			FpyjYjsq_2_DyActivity.static_CddModel = mFpbYjsqServer.returnCddModel;
			
			Intent it = new Intent(this, FpyjYjsq_2_DyActivity.class);
			startActivity(it);
		}
	}
	
	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage)
	{
		// Only message id 1 of the query server refreshes the list, which is the id every load in
		// this screen and in the menu uses.
		if(_server==static_FpbYjsqCxServer && _server.handleMessageId==1)
		{
			if(_isSuccess==false)
			{
				super.showToastFail(_failMessage);
			}
			else
			{
				this.refresh();
			}
		}
		else if(_server==mFpbYjsqServer)
		{
			if(_isSuccess==false)
			{
				super.showToastFail(_failMessage);
			}
			else
			{
				WypDialog.showConfirmDialog(this, 2, "发票验旧申请", "申请成功", this);
			}
		}
	}
	
}
