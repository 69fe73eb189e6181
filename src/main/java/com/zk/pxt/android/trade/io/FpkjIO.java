/*
 * Holds five string results as public fields, each with a matching getter and setter.
 */
package com.zk.pxt.android.trade.io;

import java.io.Serializable;

//发票开具下行报文
public class FpkjIO implements Serializable {
	private static final long serialVersionUID = 3007738726082695721L;
	
	/**
	 * Every field starts as an empty string rather than null, so methods such as equals or length
	 * can be called on any getter's result without a null check, unless a setter has stored null.
	 */
	public String returnCode="";
	public String returnMessage="";
	public String zjlsh="";
	public String fpgg="";
	public String fplc="";
	
	public String getFpgg() {
		return fpgg;
	}
	public void setFpgg(String fpgg) {
		this.fpgg = fpgg;
	}
	public String getFplc() {
		return fplc;
	}
	public void setFplc(String fplc) {
		this.fplc = fplc;
	}
	public String getZjlsh() {
		return zjlsh;
	}
	public void setZjlsh(String zjlsh) {
		this.zjlsh = zjlsh;
	}
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getReturnMessage() {
		return returnMessage;
	}
	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}
	
}
