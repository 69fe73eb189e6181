/*
 * Serializable pair of public strings, yydm and yymc, with no accessors.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class FpzfYy implements Serializable {
	private static final long serialVersionUID = -6961872261065282473L;

	public String yydm;
	public String yymc;

}
