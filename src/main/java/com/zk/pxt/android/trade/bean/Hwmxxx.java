/*
 * Serializable holder for one goods-detail line made of six strings, each with a getter and a
 * setter. The public fields and the accessors reach the same values.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

/**
 * 货物明细，字段均以空串开始
 */
public class Hwmxxx implements Serializable {
	private static final long serialVersionUID = -3390465127805318407L;

	/**
	 * The empty start value lasts only until a setter runs, because the setters store whatever
	 * they are given, null included.
	 */
	public String hwmc = "";
	public String gg = "";
	public String dw = "";
	public String sl = "";
	public String dj = "";
	public String je = "";

	public String getHwmc() {
		return hwmc;
	}

	public void setHwmc(String hwmc) {
		this.hwmc = hwmc;
	}

	public String getGg() {
		return gg;
	}

	public void setGg(String gg) {
		this.gg = gg;
	}

	public String getDw() {
		return dw;
	}

	public void setDw(String dw) {
		this.dw = dw;
	}

	public String getSl() {
		return sl;
	}

	public void setSl(String sl) {
		this.sl = sl;
	}

	public String getDj() {
		return dj;
	}

	public void setDj(String dj) {
		this.dj = dj;
	}

	public String getJe() {
		return je;
	}

	public void setJe(String je) {
		this.je = je;
	}
}
