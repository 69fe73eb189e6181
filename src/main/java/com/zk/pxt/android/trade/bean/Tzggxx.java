/*
 * Serializable bean for xh, fbrq and zhuti. Each is a string set and read through plain accessors
 * with no parsing or checks, so fbrq keeps whatever format the caller supplied.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class Tzggxx implements Serializable{
	private static final long serialVersionUID = -8934594254845197119L;

	private String xh;
	private String fbrq;
	private String zhuti;

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getFbrq() {
		return fbrq;
	}

	public void setFbrq(String fbrq) {
		this.fbrq = fbrq;
	}

	public String getZhuti() {
		return zhuti;
	}

	public void setZhuti(String zhuti) {
		this.zhuti = zhuti;
	}

}
