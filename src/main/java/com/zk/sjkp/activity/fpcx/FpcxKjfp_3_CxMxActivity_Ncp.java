/*
 * Works like the plain detail page but is built on SuperFpcxMxActivity_Ncp; once the parent's
 * onCreate has run, its button loses its background and stops taking clicks.
 */
package com.zk.sjkp.activity.fpcx;

import android.os.Bundle;

import com.zk.sjkp.activity.supers.SuperFpcxMxActivity_Ncp;

public class FpcxKjfp_3_CxMxActivity_Ncp extends SuperFpcxMxActivity_Ncp {
	@Override protected void onCreate(Bundle savedInstanceState) {
		// 调用父类处理
		super.onCreate(savedInstanceState);
		// 按钮处理
		button.setBackgroundDrawable(null);
		button.setClickable(false);
	}
}
