/*
 * Serializable bean for kprqq, kprqz, fs, fphmq, fphmz, je and se. All are kept as strings rather
 * than numbers or dates, so no numeric or date check happens here. The getters and setters pass
 * values through unchanged, and fields default to null.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class FpYjMx implements Serializable {
	private static final long serialVersionUID = -7373183813673562558L;
	private String kprqq;
	private String kprqz;
	private String fs;
	private String fphmq;
	private String fphmz;
	private String je;
	private String se;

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

	public String getFs() {
		return fs;
	}

	public void setFs(String fs) {
		this.fs = fs;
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

	public String getJe() {
		return je;
	}

	public void setJe(String je) {
		this.je = je;
	}

	public String getSe() {
		return se;
	}

	public void setSe(String se) {
		this.se = se;
	}

}
