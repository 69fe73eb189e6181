/*
 * Serializable holder for czrydm, czrymc and czrylb. Each has a plain getter and setter with no
 * checks, and each stays null until set.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class CzryXx implements Serializable{
	/**
	 * The same value appears in DyjSzcs; each class's ID is checked only against that class's own
	 * serialized data.
	 */
	private static final long serialVersionUID = -4844973322219720186L;
	private String czrydm;
	private String czrymc;

	private String czrylb;
	
	public String getCzrydm() {
		return czrydm;
	}
	public void setCzrydm(String czrydm) {
		this.czrydm = czrydm;
	}
	public String getCzrymc() {
		return czrymc;
	}
	public void setCzrymc(String czrymc) {
		this.czrymc = czrymc;
	}
	public String getCzrylb() {
		return czrylb;
	}
	public void setCzrylb(String czrylb) {
		this.czrylb = czrylb;
	}
	
}
