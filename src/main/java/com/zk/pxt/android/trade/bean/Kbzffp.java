/*
 * Serializable bean holding fphmq, fphmz and zfyy as strings behind plain accessors. None are
 * checked, and all start as null; unlike TkbFpZf, it carries no fpdm or nsrsbh.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class Kbzffp implements Serializable{
	private static final long serialVersionUID = 39780602681364282L;
	
	private String fphmq;
	private String fphmz;
	private String zfyy;

	public String getFphmq() {
		return fphmq;
	}

	public void setFphmq(String fphmq) {
		this.fphmq = fphmq;
	}

	public String getFphmz() {
		return fphmz;
	}

	public void setFphmz(String fphmz) {
		this.fphmz = fphmz;
	}

	public String getZfyy() {
		return zfyy;
	}

	public void setZfyy(String zfyy) {
		this.zfyy = zfyy;
	}

}
