/*
 * Button subclass with no behavior of its own; its three constructors only forward to the matching
 * Button constructors.
 */
package com.dorrevik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class WypButton extends Button {

	public WypButton(Context _context) {
		super(_context);
	}
	
	public WypButton(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);
	}
	
	public WypButton(Context _context, AttributeSet _attrs, int _defStyle) {
		super(_context, _attrs, _defStyle);
	}


}
