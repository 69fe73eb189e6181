/*
 * Serializable bean of five strings: cddxh, fpdm, the fphmq/fphmz pair and yjrq. The getters and
 * setters store and return values unchanged. Nothing relates fphmq to fphmz or checks the format
 * of yjrq, and unset fields read as null.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class YjMx implements Serializable {
	private static final long serialVersionUID = 8234727574645809770L;
	
	private String cddxh;
	private String fpdm;
	private String fphmq;
	private String fphmz;
	private String yjrq;

	public String getCddxh() {
		return cddxh;
	}

	public void setCddxh(String cddxh) {
		this.cddxh = cddxh;
	}

	public String getFpdm() {
		return fpdm;
	}

	public void setFpdm(String fpdm) {
		this.fpdm = fpdm;
	}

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

	public String getYjrq() {
		return yjrq;
	}

	public void setYjrq(String yjrq) {
		this.yjrq = yjrq;
	}

}
