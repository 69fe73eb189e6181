/*
 * List item holding a text, an icon and a selectable flag, ordered by its text.
 */
package com.zk.pxt.android.filemanager;

import android.graphics.drawable.Drawable;

public class IconFiedText implements Comparable<IconFiedText> {
	public boolean mSelectable = true;
	public String mText;
	public Drawable mIcon;

	public IconFiedText(String text, Drawable bullet) {
		mText = text;
		mIcon = bullet;
	}

	public IconFiedText(String text, boolean selectable, Drawable bullet) {
		mText = text;
		mSelectable = selectable;
		mIcon = bullet;
	}

	@Override
	public int compareTo(IconFiedText other) {
		// Throws IllegalArgumentException when this item's text is null; a null text on the other
		// item makes String.compareTo throw NullPointerException.
		if (this.mText != null)
			return this.mText.compareTo(other.mText);
		else
			throw new IllegalArgumentException();
	}
}
