/*
 * Serializable notice detail with three strings that stay null until their setters run.
 * TzggHandler fills them from the zhuti, fbrq and text elements.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

//通知公告详情
public class Tzgg implements Serializable {
	private static final long serialVersionUID = 1L;
	private String zhuti;
	private String fbrq;
	private String text;

	public String getZhuti() {
		return zhuti;
	}

	public void setZhuti(String zhuti) {
		this.zhuti = zhuti;
	}

	public String getFbrq() {
		return fbrq;
	}

	public void setFbrq(String fbrq) {
		this.fbrq = fbrq;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
