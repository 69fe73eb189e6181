/*
 * Shows one page of query results with previous and next arrows and a page counter, and opens a
 * detail screen for a tapped item. Paging rewrites the shared query server's fyh and runs it
 * again, and on success refresh points the adapter at the server's returnCddArray and recomputes
 * the page numbers. Tapping an item loads its details through a second server, passes the model to
 * the next screen through a static field and starts it for a result. Both servers report to one
 * delegate method, which tells them apart by identity and handleMessageId.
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

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.adapter.FpbYjzfLbAdapter;
import com.zk.sjkp.server.CddMxServer;
import com.zk.sjkp.server.FpbYjzfCxServer;
import com.zk.sjkp.server.SuperServer;

/**
 * Paged list of query results. The server arrives through a static field set by the query screen,
 * and onDestroy clears that field once the screen finishes.
 */
public class FpyjYjzf_2_CxLbActivity extends SuperActivity implements View.OnTouchListener,View.OnClickListener,SuperServer.ServerDelegate,AdapterView.OnItemClickListener {

	/**
	 * Both page numbers are parsed from server strings in refresh, and zero is turned into 1.
	 */
	private int totalPages = 1;
	private int currentPage = 1;
	public static FpbYjzfCxServer static_FpbYjzfCxServer;
	private TextView mFyTV;
	private ListView mListView;
	private ImageView mLeftBtn,mRightBtn;
	public CddMxServer mCddMxServer;
	private FpbYjzfLbAdapter mAdapter;
	@Override
	protected void onDestroy() {
		if (isFinishing()) {
			static_FpbYjzfCxServer = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(com.zk.pxt.android.R.layout.fpyj_yjzf_cxlb);
		// The query screen sets this static field before starting this one; this screen takes over
		// its callbacks.
		static_FpbYjzfCxServer.setDelegate(this, this);
		mCddMxServer = new CddMxServer();
		mCddMxServer.setDelegate(this, this);
		
		mFyTV = (TextView)super.findViewById(com.zk.pxt.android.R.id.fy);
		mLeftBtn = (ImageView)super.findViewById(com.zk.pxt.android.R.id.left);
		mLeftBtn.setOnClickListener(this);
		mLeftBtn.setOnTouchListener(this);
		mRightBtn = (ImageView)super.findViewById(com.zk.pxt.android.R.id.right);
		mRightBtn.setOnClickListener(this);
		mRightBtn.setOnTouchListener(this);
		
		mListView = (ListView)super.findViewById(com.zk.pxt.android.R.id.mlist);
		mListView.setOnItemClickListener(this);
		
		refresh();
	}
	private void refresh(){
		if(mAdapter==null){
			mAdapter = new FpbYjzfLbAdapter(static_FpbYjzfCxServer.returnCddArray,this);
			mListView.setAdapter(mAdapter);
		} else{
			// Later refreshes put the new page's array into the existing adapter and notify it
			// instead of creating another adapter.
			mAdapter.cddArray = static_FpbYjzfCxServer.returnCddArray;
			mAdapter.notifyDataSetChanged();
		}
		try{
			// Any exception, including a missing value, gives 1 page, and finally turns 0 into 1:
			// "0" gives 1 page, "3" gives 3.
			totalPages = Integer.parseInt(static_FpbYjzfCxServer.returnState.zys);
		} catch (Exception e){
			totalPages = 1;
		} finally{
			totalPages = totalPages==0 ? 1 : totalPages;
		}
		try{
			// fyh holds the page last requested, so the counter follows whichever page was loaded.
			currentPage = Integer.parseInt(static_FpbYjzfCxServer.fyh);
		} catch (Exception e){
			currentPage = 1;
		} finally{
			currentPage = currentPage == 0 ? 1 : currentPage;
		}
		
		// Both arrows are enabled first, then hidden and made unclickable at the edges; on 1/1
		// neither shows, on 2/3 both show.
		mLeftBtn.setImageResource(R.drawable.left);
		mLeftBtn.setClickable(true);
		mRightBtn.setImageResource(R.drawable.right);
		mRightBtn.setClickable(true);
		if(1==currentPage){
			mLeftBtn.setImageDrawable(null);
			mLeftBtn.setClickable(false);
		}
		if(currentPage==totalPages){
			mRightBtn.setImageDrawable(null);
			mRightBtn.setClickable(false);
		}
		
		mFyTV.setText(new StringBuilder().append(currentPage).append("/").append(totalPages).toString());
	}
	@Override
	public void onClick(View _v) {
		if(_v==mLeftBtn){
			// Only the requested page is written here; currentPage changes in refresh once the
			// load succeeds.
			static_FpbYjzfCxServer.fyh = String.valueOf(currentPage-1);
			static_FpbYjzfCxServer.doAsyncLoader(1);
		} else if(_v==mRightBtn){
			static_FpbYjzfCxServer.fyh = String.valueOf(currentPage+1);
			static_FpbYjzfCxServer.doAsyncLoader(1);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> av, View v, int _position, long id) {
		// The position indexes the adapter's array for the current page.
		mCddMxServer.cddxh = mAdapter.getItem(_position).cddxh;
		mCddMxServer.doAsyncLoader(1);
	}
	@Override
	public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess,
			String _failMessage) {
		// handleMessageId separates page loads from the reload in onActivityResult, which passes
		// 2; a failed reload shows the message and also closes this screen.
		if(_server==static_FpbYjzfCxServer && _server.handleMessageId==1){
			if(!_isSuccess){
				super.showToastFail(_failMessage);
			} else{
				refresh();
			}
		} else if(_server==static_FpbYjzfCxServer && _server.handleMessageId==2){
			if(!_isSuccess){
				super.showToastFail(_failMessage);
				super.finish();
			} else{
				refresh();
			}
		} else if(_server==mCddMxServer){
			if(!_isSuccess){
				super.showToastFail(_failMessage);
			} else{
				FpyjYjzf_3_ZfActivity.static_CddModel = mCddMxServer.returnCddModel;
				Intent it = new Intent(this,FpyjYjzf_3_ZfActivity.class);
				// Request code 11 is matched in onActivityResult.
				super.startActivityForResult(it, 11);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail screen sets result 1 only after a successful void, so only then is the list
		// reloaded, at the same fyh page.
		if(requestCode==11 && resultCode==1){
			static_FpbYjzfCxServer.doAsyncLoader(2);
		}
	}
	@Override
	public boolean onTouch(View _v, MotionEvent _event) {
		if(_v==mLeftBtn){
			if(mLeftBtn.isClickable()){
				if(_event.getAction()==MotionEvent.ACTION_DOWN){
					mLeftBtn.setImageResource(R.drawable.left_clicked);
				}
				if(_event.getAction()==MotionEvent.ACTION_UP || _event.getAction()==MotionEvent.ACTION_OUTSIDE){
					mLeftBtn.setImageResource(R.drawable.left);
				}
			}
		} else if(_v==mRightBtn){
			if(mRightBtn.isClickable()){
				if(_event.getAction()==MotionEvent.ACTION_DOWN){
					mRightBtn.setImageResource(R.drawable.right_clicked);
				}
				if(_event.getAction()==MotionEvent.ACTION_UP || _event.getAction()==MotionEvent.ACTION_OUTSIDE){
					mRightBtn.setImageResource(R.drawable.right);
				}
			}
		}
		// Returning false lets the click listener still get the tap; the image swap only gives
		// pressed feedback, and disabled arrows are skipped.
		return false;
	}
}
