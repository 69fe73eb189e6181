/*
 * Holds one list entry's text, icon and selectable flag, ordered by the String.compareTo order of
 * its text so entries can be sorted.
 */
package com.zk.sjkp.filemanager;

import android.graphics.drawable.Drawable;

/**
 * 带图片的文字
 *
 */
public class IconFiedText implements Comparable<IconFiedText> {
	/** 文字 */
	public String mText = null;
	/** 图片 */
	public Drawable mIcon = null;
	/** 是否可以选择 */
	public boolean mSelectable = true;

	/**
	 * 构造方法
	 */
	public IconFiedText(String _text, Drawable _bullet) {
		mText = _text;
		mIcon = _bullet;
	}
	
	/**
	 * 构造方法
	 */
	public IconFiedText(String _text, boolean _selectable, Drawable _bullet) {
		mText = _text;
		mSelectable = _selectable;
		mIcon = _bullet;
	}

	@Override
	public int compareTo(IconFiedText o) {
		// Throws IllegalArgumentException when this entry's text is null; a null text on the other
		// entry makes String.compareTo throw instead.
		if (mText != null)
			return mText.compareTo(o.mText);
		else
			throw new IllegalArgumentException();
	}
}
