/*
 * Serializable bean with six private strings: fpzlmc, fpdm, the fphmq/fphmz pair and the
 * kprqq/kprqz pair. Each getter and setter stores or returns the value as given. Nothing checks
 * that a start value precedes its end value, and unset fields read as null.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class FpYj implements Serializable {
	private static final long serialVersionUID = -8392492380267393414L;
	private String fpzlmc;
	private String fpdm;
	private String fphmq;
	private String fphmz;
	private String kprqq;
	private String kprqz;
	
	public String getFpzlmc() {
		return fpzlmc;
	}

	public void setFpzlmc(String fpzlmc) {
		this.fpzlmc = fpzlmc;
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

	public String getKprqq() {
		return kprqq;
	}

	public void setKprqq(String kprqq) {
		this.kprqq = kprqq;
	}

	public String getKprqz() {
		return kprqz;
	}

	public void setKprqz(String kprqz) {
		this.kprqz = kprqz;
	}

}
