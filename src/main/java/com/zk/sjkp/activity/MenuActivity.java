/*
 * Builds the main menu screen: it shows the nsrmc from the login return and wires nine WypButton
 * views to this activity. Each tap either starts a sub-menu activity at once or first starts a
 * load on a lazily created server (FpzlServer, FphcYyServer or TzggLbServer).
 * doAsyncLoaderFinished receives those results, tells the servers apart by object identity and
 * only then opens the matching screen. onResume re-attaches this activity as delegate of whichever
 * servers exist.
 */
package com.zk.sjkp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;

import com.dorrevik.ui.WypButton;
import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.fpcd.Fpcd_1_CxActivity;
import com.zk.sjkp.activity.fpcx.FpcxMenuActivity;
import com.zk.sjkp.activity.fphc.Fphc_1_ChooseYyActivity;
import com.zk.sjkp.activity.fpkj.Fpkj_1_ChooseFpzlActivity;
import com.zk.sjkp.activity.fpyj.FpyjMenuActivity;
import com.zk.sjkp.activity.fpzf.FpzfMenuActivity;
import com.zk.sjkp.activity.skskj.SkskjMenuActivity;
import com.zk.sjkp.activity.spcl.SpclMenuActivity;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.activity.tzgg.TzggCxLbActivity;
import com.zk.sjkp.activity.xxwh.XxwhMenuActivity;
import com.zk.sjkp.server.FphcYyServer;
import com.zk.sjkp.server.FpzlServer;
import com.zk.sjkp.server.SuperServer;
import com.zk.sjkp.server.SuperServer.ServerDelegate;
import com.zk.sjkp.server.TzggLbServer;

public class MenuActivity extends SuperActivity implements OnClickListener , OnTouchListener,OnFocusChangeListener, ServerDelegate {
    
    /**
     * All nine are assigned in onCreate through findButtonById, so each already has this activity
     * as click and touch listener before any event arrives.
     */
    private WypButton mFpkjBtn, mFpcxBtn, mFpcdBtn
                    , mFpzfBtn, mFphcBtn, mFpyjBtn
                    , mTzggBtn, mXxwhBtn, mSpclBtn;
    /**
     * Created on first use and then kept, so repeated taps reuse one server per action and
     * doAsyncLoaderFinished can match results with ==.
     */
    private TzggLbServer mTzggLbServer;
    private FphcYyServer mFphcYyServer;
    private FpzlServer mFpzlServer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

        super.findTextViewById(R.id.tv_nsrmc, app.loginReturn.nsrmc);

        mFpkjBtn = findButtonById(R.id.btn_fpkj);
        mFpcxBtn = findButtonById(R.id.btn_fpcx);
        mFpcdBtn = findButtonById(R.id.btn_fpcd);
        mFpzfBtn = findButtonById(R.id.btn_fpzf);
        mFphcBtn = findButtonById(R.id.btn_fphc);
        mFpyjBtn = findButtonById(R.id.btn_fpyj);
        mTzggBtn = findButtonById(R.id.btn_tzgg);
        mXxwhBtn = findButtonById(R.id.btn_xxwh);
        mSpclBtn = findButtonById(R.id.btn_spcl);
    }

    @Override
    public void onClick(View _v) {
        if (_v==mFpkjBtn) {
            _doFpkj();
        } else if (_v == mFpcxBtn) {
            Intent intent = new Intent(this, FpcxMenuActivity.class);
            this.startActivity(intent);
        } else if (_v == mFpcdBtn) {
            Intent intent = new Intent(this, Fpcd_1_CxActivity.class);
            this.startActivity(intent);
        } else if (_v == mFpzfBtn) {
            Intent intent = new Intent(this, FpzfMenuActivity.class);
            this.startActivity(intent);
        } else if (_v == mFphcBtn) {
            _doFphc();
        } else if (_v == mFpyjBtn) {
        	Intent intent = new Intent(this, FpyjMenuActivity.class);
        	this.startActivity(intent);
        } else if (_v == mTzggBtn) {
        	_doTzgg();
        } else if (_v == mXxwhBtn) {
        	Intent intent = new Intent(this, XxwhMenuActivity.class);
        	this.startActivity(intent);
        } else if (_v == mSpclBtn) {
        	Intent intent = new Intent(this, SpclMenuActivity.class);
        	this.startActivity(intent);
        }
    }

    @Override
    public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess,
            String _failMessage) {
        // A failure from any server is reported with that server's message; the branches below run
        // only on success.
        if (!_isSuccess) {
            super.showToastFail(_failMessage);
        } else if(_server == mFpzlServer){
            Intent intent = new Intent(this, Fpkj_1_ChooseFpzlActivity.class);
            this.startActivity(intent);
        } else if (_server == mFphcYyServer) { 
            Intent intent = new Intent(this, Fphc_1_ChooseYyActivity.class);
            super.startActivity(intent);
        } else if (_server == mTzggLbServer) {
        	Intent intent = new Intent(this, TzggCxLbActivity.class);
        	// The loaded server itself is handed on through the shared static
        	// ZkApplication.INTENT_VALUE map under the key "TzggLbServer", replacing any earlier
        	// entry, rather than through the Intent.
        	ZkApplication.INTENT_VALUE.remove("TzggLbServer");
        	ZkApplication.INTENT_VALUE.put("TzggLbServer", mTzggLbServer);
        	this.startActivity(intent);
        }
        
    }
    
    @Override
    protected void onResume() {
        // Only servers already created are re-attached; a null one is skipped because it gets its
        // delegate when first built.
        if (mFphcYyServer != null) {
            mFphcYyServer.setDelegate(this, this);
        }
		if (mTzggLbServer != null) {
			mTzggLbServer.setDelegate(this, this);
        }
		if (mFpzlServer != null) {
			mFpzlServer.setDelegate(this, this);
        }
		super.onResume();
    }
    
    /**
     * 发票开具
     */
    private void _doFpkj() {
        if (mFpzlServer == null) {
            mFpzlServer = new FpzlServer();
            mFpzlServer.setDelegate(this, this);
        }
        
        mFpzlServer.doAsyncLoader(1);
    }
    
    private void _doFphc() {
        if (mFphcYyServer == null) {
            mFphcYyServer = new FphcYyServer();
            mFphcYyServer.setDelegate(this, this);
        }
        
        mFphcYyServer.doAsyncLoader(2);
    }
    
    /**
     * 通知公告
     */
    private void _doTzgg() {
        if (mTzggLbServer == null) {
        	mTzggLbServer = new TzggLbServer();
        	mTzggLbServer.setDelegate(this, this);
        }
        // fyh is set back to "1" on every tap, so a reused server is reset before each load.
        mTzggLbServer.fyh = "1";
        mTzggLbServer.doAsyncLoader(3);
    }
    
    protected void _doSkskj() {
    	Intent intent = new Intent(this, SkskjMenuActivity.class);
    	this.startActivity(intent);
    }
    
    private WypButton findButtonById(int _id) {
        // findViewById returns null for an id absent from the menu layout, which would fail at
        // setOnClickListener; the cast also requires the view to be a WypButton.
        WypButton _return = (WypButton) findViewById(_id);
        _return.setOnClickListener(this);
        _return.setOnTouchListener(this);
        
        return _return;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressing down shows anniu_bottom_clicked; lifting, moving or an outside touch resets the
		// background to transparent, so even a small move while held clears the pressed look.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			v.setBackgroundResource(R.drawable.anniu_bottom_clicked);	
		}
		
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_MOVE )
			v.setBackgroundColor(Color.TRANSPARENT);
		
		// Returning false leaves the event unconsumed, so the view still handles it and the click
		// listener fires on release.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasfocus) {
		// Applies the same look as onTouch to focus: focused shows the pressed drawable, and
		// losing focus clears it.
		if(hasfocus){
			v.setBackgroundResource(R.drawable.anniu_bottom_clicked);
		}else{
			v.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
