/*
 * Menu screen with two entries. The first runs the check-application query from page 1 and, once
 * it succeeds, passes the query server through a static field to the list screen. The second opens
 * the check-query screen.
 */
package com.zk.sjkp.activity.fpyj;

import android.content.Intent;

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperMenuActivity;
import com.zk.sjkp.server.FpbYjsqCxServer;
import com.zk.sjkp.server.SuperServer;

public class FpyjMenuActivity extends SuperMenuActivity implements SuperServer.ServerDelegate
{
	private FpbYjsqCxServer mFpbYjcxServer;
	
	@Override
	public String[] getTitleArray()
	{
		return new String[] 
		{ 
			"验旧申请", 
		    "验旧查询",
		};
	}

	@Override
	public int[] getIconArray()
	{
		return new int[]
        {
			R.drawable.yjsq,
			R.drawable.yjcx,
        };
	}
	
	@Override
	public String getNavTitle()
	{
		return super.getString(R.string.fpyj_title);
	}
	
	@Override
	public int getNavImage()
	{
		return R.drawable.yj;
	}
	
	@Override
	protected void onResume()
	{
		// The list screen registers itself as this server's delegate, so the menu takes the
		// callbacks back on return to receive later results.
		if(mFpbYjcxServer!=null){
			mFpbYjcxServer.setDelegate(this, this);
		}
		
		super.onResume();
	}
	
	@Override
	protected void onItemClick(int _position)
	{
		if(_position==0) //验旧申请
		{
			if(mFpbYjcxServer==null)
			{
				// Created once and reused, so later taps re-query with the same server.
				mFpbYjcxServer = new FpbYjsqCxServer();
				mFpbYjcxServer.setDelegate(this, this);
			}
			mFpbYjcxServer.fyh = "1";   //从第一页开始查询
			mFpbYjcxServer.doAsyncLoader(1);
		}
		else if(_position==1) //验旧查询
		{
			Intent intent = new Intent(this, FpyjYjzf_1_CxActivity.class);
			super.startActivity(intent);
		}
	}

	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage)
	{
		if(_isSuccess==false)
		{
			super.showToastFail(_failMessage);
		}
		else if(mFpbYjcxServer==_server)
		{
			// Handed over through a static field before the start, because the list screen reads
			// it in onCreate.
			FpyjYjsq_1_CxLbActivity.static_FpbYjsqCxServer = mFpbYjcxServer;
			
			Intent intent = new Intent(this, FpyjYjsq_1_CxLbActivity.class);
			super.startActivity(intent);
		}
	}

}
