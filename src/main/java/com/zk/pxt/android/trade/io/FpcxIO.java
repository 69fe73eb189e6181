/*
 * Serializable result of an invoice-detail query: a status code and message, a cxxh string and one
 * Fpxx, all null until set. cxxh has a setter but no getter here, so this class offers no way to
 * read it back.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.Fpxx;

import java.io.Serializable;

//发票明细查询接口返回报文
public class FpcxIO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String returnCode;
	private String returnMessage;
	private String cxxh;
	/**
	 * Stays null unless a setter attaches the invoice detail.
	 */
	private Fpxx fpxx;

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

	public void setCxxh(String cxxh) {
		this.cxxh = cxxh;
	}

	public Fpxx getFpxx() {
		return fpxx;
	}

	public void setFpxx(Fpxx fpxx) {
		this.fpxx = fpxx;
	}
}
