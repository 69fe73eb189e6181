/*
 * Shows one page of invoice books and lets the user page through them or open one for allocation
 * to operators. The FpbCxServer and its first page are taken from ZkApplication.INTENT_VALUE, so
 * an earlier screen must have stored and loaded it. The arrows set fyh to the neighbouring page
 * and reload with id 1; refresh runs only on success and redraws the list and the pager. Tapping a
 * book first loads the operators through CzryCxServer, then passes the book and operators in
 * static fields to XxwhFpbfp_2_CxMxActivity. When that screen returns result 11, the current page
 * is reloaded with id 2, and if that reload fails this screen closes.
 */
package com.zk.sjkp.activity.xxwh;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.adapter.FpbFpLbAdapter;
import com.zk.sjkp.model.FpbModel;
import com.zk.sjkp.server.CzryCxServer;
import com.zk.sjkp.server.FpbCxServer;
import com.zk.sjkp.server.SuperServer;

import java.util.ArrayList;

/**
 * 发票分配，从发票本分配到开票人的列表Activity
 */
public class XxwhFpbfp_1_CxLbActivity extends SuperActivity implements View.OnClickListener,SuperServer.ServerDelegate,
        AdapterView.OnItemClickListener,View.OnTouchListener {

    private TextView mFyTV;
    private ImageView mLeftBtn;
    private ImageView mRightBtn;
    private ListView mListView;
    private FpbCxServer mFpbCxServer;

    private ArrayList<FpbModel> mFpbArray;
    private FpbFpLbAdapter mAdapter;
    private FpbModel mFpbModel;
    private CzryCxServer mCzryCxServer;

    /**
     * zys is the last page and dqy the page number sent as fyh; refresh keeps both at 1 or more.
     */
    private int zys = 1;
    private int dqy = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.xxwh_fpbfp_cx_lb);
        mFpbCxServer = (FpbCxServer)ZkApplication.INTENT_VALUE.get("FpbCxServer");
        mFpbCxServer.setDelegate(this,this);
        mFpbArray = mFpbCxServer.returnFpbArray;
        mFyTV = (TextView) super.findViewById(R.id.fy);
        mLeftBtn =  (ImageView)super.findViewById(R.id.left);
        mLeftBtn.setOnClickListener(this);
        mLeftBtn.setOnTouchListener(this);
        mRightBtn = (ImageView)super.findViewById(R.id.right);
        mRightBtn.setOnClickListener(this);
        mRightBtn.setOnTouchListener(this);
        mListView = (ListView) super.findViewById(R.id.mlist);
        mListView.setOnItemClickListener(this);
        refresh();
    }

    /**
     * The list is read from the server again on each call, so the adapter and mFpbArray, which
     * onItemClick indexes, always point to the same list.
     */
    private void refresh(){
        mFpbArray = mFpbCxServer.returnFpbArray;
        if(mAdapter == null){
            mAdapter = new FpbFpLbAdapter(mFpbArray,this);
            mListView.setAdapter(mAdapter);
        }else{
             mAdapter.fpbArray = mFpbArray;
             mAdapter.notifyDataSetChanged();
        }
        // A missing or non-numeric zys falls into the catch and becomes 1, and the finally step
        // turns a parsed 0 into 1 as well, so "0" shows as 1/1.
        try{
            zys = Integer.parseInt(mFpbCxServer.returnState.zys);
        }catch (Exception e){
            zys =1;
        }finally {
            zys = zys == 0 ? 1 : zys;
        }
        try{
            dqy = Integer.parseInt(mFpbCxServer.fyh);
        }catch (Exception e){
            dqy = 1;
        }finally {
            dqy = dqy == 0 ? 1 : dqy;
        }

        // Both arrows are enabled first and then disabled as needed. With dqy 1 and zys 1 both are
        // hidden; with dqy 3 and zys 5 both stay active.
        mLeftBtn.setImageResource(R.drawable.left);
        mLeftBtn.setClickable(true);
        mRightBtn.setImageResource(R.drawable.right);
        mRightBtn.setClickable(true);

        if(1 == dqy ){
            mLeftBtn.setImageDrawable(null);
            mLeftBtn.setClickable(false);
        }
        if(dqy == zys){
            mRightBtn.setImageDrawable(null);
            mRightBtn.setClickable(false);
        }
        mFyTV.setText(new StringBuilder(String.valueOf(dqy)).append("/").append(zys)
                .toString());
    }

    @Override
    public void onClick(View _v) {
        if(_v == mLeftBtn){
            // Only fyh changes here, and dqy catches up in refresh after a successful load, so a
            // failed page turn leaves the pager on the old page.
            mFpbCxServer.fyh = String.valueOf(dqy - 1);
            mFpbCxServer.doAsyncLoader(1);
        }else if(_v == mRightBtn){
            mFpbCxServer.fyh = String.valueOf(dqy + 1);
            mFpbCxServer.doAsyncLoader(1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {
          // _position indexes the same list the adapter shows, because refresh assigns both from
          // returnFpbArray.
          mFpbModel = mFpbArray.get(_position);
          if(mCzryCxServer == null)
          {
              mCzryCxServer = new CzryCxServer();
              // The operator server is created once and reused for every later tap.
              mCzryCxServer.setDelegate(this,this);
          }
          mCzryCxServer.doAsyncLoader(1);

    }

    @Override
    public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
         // handleMessageId tells a page turn (1) from the reload after a save in the detail screen
         // (2). Only a failed reload of type 2 closes this screen.
         if(_server == mFpbCxServer && _server.handleMessageId == 1){
               if(!_isSuccess){
                   super.showToastFail(_failMessage);
              }else{
                   refresh();
              }
         }else if(_server == mFpbCxServer && _server.handleMessageId == 2){
               if(!_isSuccess){
                   super.showToastFail(_failMessage);
                    super.finish();
               }else{
                   refresh();
               }
         }else if(_server == mCzryCxServer){
               if(!_isSuccess){
                   super.showToastFail(_failMessage);
               }else{
                   // The detail screen reads these static fields in its onCreate, so they must be
                   // set before the Intent starts it.
                   XxwhFpbfp_2_CxMxActivity.Static_FpbModel = mFpbModel;
                   XxwhFpbfp_2_CxMxActivity.Static_CzryArray = mCzryCxServer.returnCzryArray;
                   Intent intent = new Intent(this,XxwhFpbfp_2_CxMxActivity.class);
                   super.startActivityForResult(intent,1);
               }
         }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sets result 11 after a successful save. The same page is then reloaded
        // with id 2 so the list shows the new allocation.
        if(resultCode == 11 && requestCode == 1){
             mFpbCxServer.fyh = String.valueOf(dqy);
             mFpbCxServer.doAsyncLoader(2);
        }
    }

    @Override
    public boolean onTouch(View _v, MotionEvent _event) {
        if(_v == mLeftBtn){
            // A disabled arrow has its image cleared, and returning here keeps a touch from
            // putting the pressed image back.
            if(!mLeftBtn.isClickable()){
                return false;
            }
            if(_event.getAction() == MotionEvent.ACTION_DOWN){
                  mLeftBtn.setImageResource(R.drawable.left_clicked);
            }
            if(_event.getAction() == MotionEvent.ACTION_UP || _event.getAction() == MotionEvent.ACTION_OUTSIDE){
                  mLeftBtn.setImageResource(R.drawable.left);
            }
        }else if(_v == mRightBtn){
            if(!mRightBtn.isClickable()){
                   return false;
            }
             if(_event.getAction() == MotionEvent.ACTION_DOWN){
                  mRightBtn.setImageResource(R.drawable.right_clicked);
             }
             if(_event.getAction() == MotionEvent.ACTION_UP || _event.getAction() == MotionEvent.ACTION_OUTSIDE){
                  mRightBtn.setImageResource(R.drawable.right);
             }
        }
        // Returning false does not consume the event, so the click listener still gets the tap.
        return false;
    }
}
