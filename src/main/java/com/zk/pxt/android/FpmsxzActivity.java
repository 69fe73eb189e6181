/*
 * Two text entries pass the qysh extra on to the next screen: wlfp opens LoginActivity with it
 * under "qysh", and wssb opens InstallApk with it under "nsrsbh".
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zk.sjkp.activity.LoginActivity;

public class FpmsxzActivity extends Activity {
	private TextView wlfp;
	private TextView wssb;
	private String qysh;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so both calls come first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fpfwxz);
		wlfp = (TextView) FpmsxzActivity.this
				.findViewById(R.id.wlfp);
		wssb = (TextView) FpmsxzActivity.this
				.findViewById(R.id.wssb);
		qysh = getIntent().getStringExtra("qysh");
		// wlfp的点击事件
		wlfp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("qysh", qysh);
				intent.setClass(FpmsxzActivity.this, LoginActivity.class);
				startActivity(intent);
			}

		});
		wssb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A failure to start InstallApk is printed and ignored, leaving this screen open.
				try {
					Intent in = new Intent(FpmsxzActivity.this,
							InstallApk.class);
					in.putExtra("nsrsbh", qysh);
					startActivity(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
