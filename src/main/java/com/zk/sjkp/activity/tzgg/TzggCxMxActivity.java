/*
 * Shows one notice read from ZkApplication.INTENT_VALUE under "Tzgg": its zhuti and fbrq go into
 * text views, and its text is rendered as HTML in a WebView.
 */
package com.zk.sjkp.activity.tzgg;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.TzggModel;

public class TzggCxMxActivity  extends SuperActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzgg_mx);
		TzggModel _tzgg = (TzggModel)ZkApplication.INTENT_VALUE.get("Tzgg");
		WebView _webView =(WebView)this.findViewById(R.id.text);
		TextView _zhutiTV = (TextView)this.findViewById(R.id.zhuti);
		TextView _fbrqTV = (TextView)this.findViewById(R.id.fbrq);
		_zhutiTV.setText(_tzgg.zhuti);
		_fbrqTV.setText(_tzgg.fbrq);
		// The HTML loads against a fixed local base URL, which also serves as the history URL, and
		// relative references in the text resolve against it.
		_webView.loadDataWithBaseURL("http://localhost", _tzgg.text, "text/html", "UTF-8", "http://localhost");  
		
	}

}
