/*
 * Shows one notice: its subject and publish date go into text views and its HTML body is rendered
 * in a WebView. The notice arrives as a serialized Tzgg extra, as sent by
 * TzggListActivity.showTzgg.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.zk.pxt.android.trade.bean.Tzgg;

/**
 * 通知公告Activity
 * 
 */
public class TzggActivity extends Activity {

	public Handler handler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 不显示标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.tzgg);

		// A notice must be present under "tzgg", because the lines below call its getters without
		// a null check.
		Tzgg tzgg = (Tzgg) getIntent().getSerializableExtra("tzgg");

		WebView webview = (WebView) this.findViewById(R.id.text);
		TextView zhuti = (TextView) this.findViewById(R.id.zhuti);
		TextView fbrq = (TextView) this.findViewById(R.id.fbrq);

		zhuti.setText(tzgg.getZhuti());
		fbrq.setText(tzgg.getFbrq());
		// The body is loaded as UTF-8 HTML against a fixed local base URL rather than fetched from
		// the network.
		webview.loadDataWithBaseURL("http://localhost", tzgg.getText(),
				"text/html", "UTF-8", "http://localhost");
	}
}
