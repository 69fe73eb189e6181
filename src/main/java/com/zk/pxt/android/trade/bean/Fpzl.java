/*
 * Serializable record of five public strings. Each starts as "", so reads never yield null unless
 * a caller assigns null.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class Fpzl implements Serializable {
	private static final long serialVersionUID = -6378740657483111505L;

	public String fpzl = "";
	public String fpzl_dm = "";
	public String fpzl_mc = "";
	public String hyfl_dm = "";
	public String hyfl_mc = "";

}
