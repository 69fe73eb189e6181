/*
 * Serializable holder for four strings: dyjlx, dyjms, xbj and ybj. They are set and read through
 * plain accessors with no validation, and any field that was never set reads as null.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class DyjSzcs implements Serializable{
	/**
	 * Shares its value with CzryXx, which has no effect, because the ID is compared only against
	 * streams of this same class.
	 */
	private static final long serialVersionUID = -4844973322219720186L;
	private String dyjlx;
	private String dyjms;
	private String xbj;
	private String ybj;
	
	public String getDyjlx() {
		return dyjlx;
	}
	public void setDyjlx(String dyjlx) {
		this.dyjlx = dyjlx;
	}
	public String getDyjms() {
		return dyjms;
	}
	public void setDyjms(String dyjms) {
		this.dyjms = dyjms;
	}
	public String getXbj() {
		return xbj;
	}
	public void setXbj(String xbj) {
		this.xbj = xbj;
	}
	public String getYbj() {
		return ybj;
	}
	public void setYbj(String ybj) {
		this.ybj = ybj;
	}
}
