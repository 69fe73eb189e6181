/*
 * Shows a portrait, untitled about screen with two tappable text views: one opens the phone dialer
 * pre-filled with a fixed number, and the other opens whatever URI its own displayed text holds in
 * a viewing app.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class About extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features are requested before setContentView, which Android requires.
		super.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		TextView call4008 = (TextView)findViewById(R.id.call4008);
		final TextView link4008 = (TextView)findViewById(R.id.link4008);
		call4008.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:4001234567"));
                                startActivity(callIntent);
			}
		});                
		link4008.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The URI is read from the view's text at click time, so the text set in the
				// layout is the destination.
				Uri uri = Uri.parse(link4008.getText().toString());
  		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
  		        startActivity(intent);
			}
		});
	}
}
