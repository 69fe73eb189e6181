/*
 * Serializable record of three public strings, zldm, yydm and yymc, accessed directly.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class FpHcYy implements Serializable{
	private static final long serialVersionUID = -3067706990978616543L;

	public String zldm;
	public String yydm;
	public String yymc;

}
