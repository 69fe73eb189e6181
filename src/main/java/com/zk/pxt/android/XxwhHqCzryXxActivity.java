/*
 * Shows a paged list of operator accounts and lets the user page through it, add an account or
 * edit one. onCreate takes a TCzryCx query object from the "tCzryCx" extra, which already holds a
 * parsed reply, and renders it with refresh. Paging changes the page number on that same query
 * object and resends it. handleMessage parses each reply into that object and renders again.
 * Tapping a row or the add button opens XxwhGlySzActivity, and a RESULT_OK return resends the
 * current query so the list shows the change.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TCzryCx;
import com.zk.pxt.android.trade.bean.CzryXx;
import com.zk.pxt.android.trade.io.CzryCxIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XxwhHqCzryXxActivity extends Activity implements View.OnClickListener,Handler.Callback,AdapterView.OnItemClickListener {
	ProgressDialog progressDialog;
	static final int DIALOG_LOGIN_ID = 0;// 登录开票员
	static final int DIALOG_WAIT_ID = 1;// 提交请求数据
	
	ZkApplication app;
	private TCzryCx tCzryCx;//操作人员查询接口
	/**
	 * Current page as text, read back from the query's page number on each refresh.
	 */
	private String dqy="1";  //当前页
	/**
	 * Total pages from the reply; set to "1" when the reply leaves it null.
	 */
	private String zys; //总页数
	private TextView fy; //分页
	private ImageView leftButton; //前一页
	private ImageView rightButton; //后一页
	private Button addButton; //添加按钮
	private ListView mlist;
	/**
	 * Kept so onItemClick can map a row position back to its record.
	 */
	private List<CzryXx> czryXxShown; //当前显示的操作人员列表
	
	/**
	 * All three request codes are 0, and onActivityResult does not read requestCode, so any OK
	 * result triggers a reload.
	 */
	static final int RETURN_FOR_ADD = 0;// 添加操作返回
	static final int RETURN_FOR_MOD = 0;// 修改操作返回
	static final int RETURN_FOR_DEL = 0;// 删除操作返回
	
	public Handler handler;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZkApplication) getApplication();
		super.setContentView(R.layout.xxwh_hqczryxx);
		mlist = (ListView) super.findViewById(R.id.mlist);
		mlist.setCacheColorHint(0); //消除拖动背景色 
		mlist.setOnItemClickListener(this);
		fy = (TextView) super.findViewById(R.id.fy);
		leftButton = (ImageView) super.findViewById(R.id.left);
		rightButton = (ImageView) super.findViewById(R.id.right);
		addButton = (Button) super.findViewById(R.id.tj);
		// refresh reads the return immediately, so this extra must already carry a parsed reply.
		tCzryCx = (TCzryCx) getIntent().getSerializableExtra("tCzryCx");
		leftButton.setOnClickListener(this);
		leftButton.setOnTouchListener(new LeftOnTouchListener());
		rightButton.setOnTouchListener(new RightOnTouchListener());
		rightButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		refresh(tCzryCx);
	}

	/**
	 * Same message protocol as the settings screen: arg1 0 updates the progress text, and arg1 1
	 * with what 1 delivers the reply.
	 */
	public boolean handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) (msg.obj));
		} else if (msg.arg1 == 1 && msg.what == 1) {
			dismissDialog(DIALOG_WAIT_ID);
			tCzryCx.formatData(msg.obj.toString());
			if (tCzryCx.getReturn() != null) {
				// Here the return code sits inside getReturnState(), unlike the settings request.
				if ("00".equals(tCzryCx.getReturn().getReturnState().getReturnCode())) {
					refresh(tCzryCx);
				} else {
					Toast.makeText(
							this,tCzryCx.getReturn().getReturnState().getReturnMessage(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, R.string.login_false_network,
						Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}
	
	@Override
	/** 显示对话框 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (DIALOG_WAIT_ID == id) {
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
		} 
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		
		case DIALOG_WAIT_ID:
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			break;
		}
	}

	/**
	 * 刷新显示函数
	 */
	private void refresh(TCzryCx tCzryCx) {
		// Rebuilds the rows, then resets both arrows to visible and clickable before hiding
		// whichever one is at an end. Page "1" of "1" hides both arrows; page "2" of "3" shows
		// both.
		mlist.setAdapter(getListAdapter(tCzryCx.getReturn()));
		zys=tCzryCx.getReturn().getReturnState().getZys();
		dqy=tCzryCx.getFyh();
		if(zys==null){
			zys="1";
			
		}
		leftButton.setImageResource(R.drawable.left);
        leftButton.setClickable(true);
        rightButton.setImageResource(R.drawable.right);
        rightButton.setClickable(true);
        if ("1".equals(dqy)) {
            leftButton.setImageDrawable(null);
            leftButton.setClickable(false);
        }
        // Compared as text, so the arrow hides only when the current page string equals the total
        // exactly.
        if (dqy.equals(zys)) {
            rightButton.setImageDrawable(null);
            rightButton.setClickable(false);
        }
        // Shows, for example, "2/3".
        fy.setText(dqy + "/" + zys);
	}
	/**
	 * 填充ListView
	 */
	private SimpleAdapter getListAdapter(CzryCxIO czryCxIO) {
		// Each record becomes a row map whose keys match listString; those keys are bound by
		// position to the view ids in listInt, and each value carries a label prefix.
		List<CzryXx> czryXxList= czryCxIO.getCzryXxList();
		czryXxShown = czryXxList;
		ArrayList<HashMap<String,Object>> listH=new ArrayList<HashMap<String,Object>>();
		for(CzryXx czryXx : czryXxList){
			HashMap<String,Object> m=new HashMap<String,Object>();
			m.put("ItemImage",R.drawable.li);
			m.put("czrydm", "操作人员代码：" + czryXx.getCzrydm());
            m.put("czrymc", "操作人员名称：" + czryXx.getCzrymc());
			m.put("czrylb", "操作人员类别：" + czryXx.getCzrylb());
			listH.add(m);
		}								
		String[] listString = {"ItemImage","czrydm", "czrymc", "czrylb"};
		int[] listInt = {R.id.ItemImage, R.id.czrydm, R.id.czrymc,
				R.id.czrylb };
		SimpleAdapter listAdapter = new SimpleAdapter(
				this, listH,
				R.layout.xxwh_hqczryxx_listview, listString,
				listInt);
		mlist.setAdapter(listAdapter);
		return listAdapter;
	}
	/**
	 * 翻页调用
	 * @param page
	 */
	public void page(int page) {
		// The new page is the current page plus the offset; for example, dqy "2" with page(-1)
		// requests "1". Because the arrows are made unclickable at the ends, the offset never goes
		// past page 1 or zys.
		tCzryCx.setFyh(Integer.parseInt(dqy) + page + "");
        String xmlData = tCzryCx.getData();
        String url = app.configTable.get("ipaddress")+tCzryCx.getSID();
		showDialog(DIALOG_WAIT_ID);
		handler = new Handler(this);
		AsyncLoader asyncLoader = new AsyncLoader(handler);
		asyncLoader.execute(new String[]{url, xmlData, "1"});
	}
	// ListView 中某项被选中后的逻辑
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<CzryXx> czryXxList= czryXxShown;
		CzryXx czry = czryXxList.get(position);
		// Records whose code is "system" cannot be opened for editing; only a notice is shown.
		if (czry.getCzrydm().equals("system")){
			 Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.app_name)
			 .setMessage(R.string.xxwh_cannot_system)
			 .setPositiveButton(R.string.confirm, new
			 DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog,
			 int which) {
			 switch (which) {
			 case DialogInterface.BUTTON_POSITIVE:
			 dialog.dismiss();
			 break;
			 }
			 }
			 }).create();
			 dialog.show();
		} else {
			Intent i = new Intent(this,XxwhGlySzActivity.class);
			// Passing the record as an extra puts the edit screen into modify mode.
			i.putExtra("czry", czry);
			startActivityForResult(i, RETURN_FOR_MOD);
		}
		
	}
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.left:
            page(-1);
            break;
        case R.id.right:
            page(+1);
            break;
        case R.id.tj:
    		startActivityForResult(new Intent(this,XxwhGlySzActivity.class),RETURN_FOR_ADD);
            break;
    }
	}
    /**
     * Resends the current query unchanged, so the list reloads on the same page.
     */
    protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
    	if(resultCode==RESULT_OK){
    		 String xmlData = tCzryCx.getData();
             String url = app.configTable.get("ipaddress")+tCzryCx.getSID();
     		showDialog(DIALOG_WAIT_ID);
     		handler = new Handler(this);
     		AsyncLoader asyncLoader = new AsyncLoader(handler);
     		asyncLoader.execute(new String[]{url, xmlData, "1"});
    	}
	}
	/**
	 * The pressed image is shown only while the arrow is clickable, so a hidden arrow stays blank.
	 */
	private class LeftOnTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			if (leftButton.isClickable()) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					leftButton.setImageResource(R.drawable.left_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					leftButton.setImageResource(R.drawable.left);
				}
			}
			return false;
		}
	}
	private class RightOnTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			if (rightButton.isClickable()) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					rightButton.setImageResource(R.drawable.right_clicked);
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					rightButton.setImageResource(R.drawable.right);
				}
			}
			return false;
		}
	}
}
