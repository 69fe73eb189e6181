/*
 * Shows the about screen and wires two text views: one opens the phone dialer with a fixed number,
 * the other opens the address held in its own text in a viewing app.
 */
package com.zk.sjkp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.zk.pxt.android.R;

public class AboutActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the framework throws
		// an exception.
		super.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.about);
        TextView call4008 = (TextView) super.findViewById(R.id.call4008);
        final TextView link4008 = (TextView) super.findViewById(R.id.link4008);
        call4008.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				// ACTION_DIAL only prefills the dialer, and the user still places the call, so no
				// call permission is needed.
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:4000000000"));    //这里是需要拨号的电话号码  
				startActivity(callIntent);  			
			}
        });
        link4008.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The target URI is read from the view's current text at click time, so the layout
				// text decides where the link goes.
				Uri uri = Uri.parse(link4008.getText().toString());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				AboutActivity.this.startActivity(intent);
			}});
	}
}
