/*
 * Horizontal row showing an IconFiedText's icon followed by its text. setText and setIcon change
 * the row after it is built, without touching the source item.
 */
package com.zk.pxt.android.filemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconFiedTextView extends LinearLayout {
	private TextView mText = null;
	private ImageView mIcon = null;

	public IconFiedTextView(Context context, IconFiedText aIconFiedText) {
		super(context);
		this.setOrientation(HORIZONTAL);
		mIcon = new ImageView(context);
		mIcon.setImageDrawable(aIconFiedText.mIcon);
		mIcon.setPadding(8, 12, 6, 12);
		// The icon wraps its content, so the text view, given MATCH_PARENT, takes the remaining
		// width of the row.
		LinearLayout.LayoutParams layoutParamsW = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		super.addView(mIcon, layoutParamsW);

		mText = new TextView(context);
		mText.setText(aIconFiedText.mText);
		mText.setPadding(8, 6, 6, 10);
		// setTextSize(float) reads the value as scaled pixels; the color is opaque because its
		// alpha byte is FF.
		mText.setTextSize(26f);
		mText.setTextColor(0xFF596580);
		LinearLayout.LayoutParams layoutParamsF = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		super.addView(mText, layoutParamsF);
	}

	public void setText(String words) {
		mText.setText(words);
	}

	public void setIcon(Drawable bullet) {
		mIcon.setImageDrawable(bullet);
	}
}
