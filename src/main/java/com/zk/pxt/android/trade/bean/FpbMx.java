/*
 * Serializable bean of seven strings whose fields are public and also have getters and setters.
 * Both paths read and write the same field. Values are not checked and stay null until assigned.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class FpbMx implements Serializable {
	private static final long serialVersionUID = 6388535679148064602L;

	/**
	 * Because these fields are public, a direct assignment skips the setters; since the setters
	 * only store the value, the result is the same either way.
	 */
	public String fpdm;
	public String fphmq;
	public String fphmz;
	public String qybz;
	public String fpkpr;
	public String zhkjfph;
	public String fpzlmc;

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

	public String getZhkjfph() {
		return zhkjfph;
	}

	public void setZhkjfph(String zhkjfph) {
		this.zhkjfph = zhkjfph;
	}

	public String getFpkpr() {
		return fpkpr;
	}

	public void setFpkpr(String fpkpr) {
		this.fpkpr = fpkpr;
	}

	public String getQybz() {
		return qybz;
	}

	public void setQybz(String qybz) {
		this.qybz = qybz;
	}

	public String getFpzlmc() {
		return fpzlmc;
	}

	public void setFpzlmc(String fpzlmc) {
		this.fpzlmc = fpzlmc;
	}

}
