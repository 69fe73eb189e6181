/*
 * Renders an IconFiedText as a horizontal row: an image on the left sized to its content and a
 * text label filling the rest. The text and icon are copied in once, at construction. setText and
 * setIcon let a caller reuse the same row for other content.
 */
package com.zk.sjkp.filemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表用于显示的文字和图片的控件
 *
 */
public class IconFiedTextView extends LinearLayout {
	/** 文字控件 */
	private TextView mText = null;
	/** 图片控件 */
	private ImageView mIcon = null;

	/**
	 * 构造方法
	 */
	public IconFiedTextView(Context context, IconFiedText aIconFiedText) {
		super(context);

		this.setOrientation(HORIZONTAL);

		mIcon = new ImageView(context);
		mIcon.setImageDrawable(aIconFiedText.mIcon);
		// left, top, right, bottom
		mIcon.setPadding(8, 12, 6, 12);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		super.addView(mIcon, lp);

		mText = new TextView(context);
		mText.setText(aIconFiedText.mText);
		// left, top, right, bottom
		mText.setPadding(8, 6, 6, 10);
		// Size 26 in scaled pixels, the unit that setTextSize(float) uses.
		mText.setTextSize(26);
		// Opaque ARGB colour; the leading FF is full alpha.
		mText.setTextColor(0xFF596580);
		// FILL_PARENT lets the label take the remaining width and the full row height.
		lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		super.addView(mText, lp);
	}

	/**
	 * 设置文本框上显示的文字
	 * 
	 * @param words 要设置的文字字符串
	 */
	public void setText(String words){
		mText.setText(words);
	}
	
	/**
	 * 设置图标框上显示的图标
	 * 
	 * @param bullet 要设置的图像
	 */
	public void setIcon(Drawable bullet){
		mIcon.setImageDrawable(bullet);
	}
}
