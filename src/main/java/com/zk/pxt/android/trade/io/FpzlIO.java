/*
 * Serializable result of an invoice-kind query: a status code, a message and a public list of
 * Fpzl. The strings start as "" and the list starts empty, so a response with no entries still
 * gives a list that can be iterated.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.Fpzl;

import java.io.Serializable;
import java.util.ArrayList;

//发票种类查询接口返回报文
public class FpzlIO implements Serializable {
	private static final long serialVersionUID = 1L;
	public String returnCode = "";
	public String returnMessage = "";
	public ArrayList<Fpzl> fpzlmx = new ArrayList<Fpzl>();

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}
}
