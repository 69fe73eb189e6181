/*
 * Shows invoice detail as its parent does, but clears the background of the parent's button and
 * makes it unclickable, so the page only displays data.
 */
package com.zk.sjkp.activity.fpcx;

import android.os.Bundle;

import com.zk.sjkp.activity.supers.SuperFpcxMxActivity;

public class FpcxKjfp_3_CxMxActivity extends SuperFpcxMxActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		// 调用父类处理
		super.onCreate(savedInstanceState);
		// 按钮处理
		button.setBackgroundDrawable(null);
		button.setClickable(false);
	}

}
