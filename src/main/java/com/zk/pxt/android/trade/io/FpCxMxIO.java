/*
 * Holds one return state, a single Fpxx record and a cxxh string, all null until their setters
 * run. Unlike the list-holding classes here, nothing is created up front, so getFpxx returns null
 * before setFpxx is called.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;

//发票查询返回报文
public class FpCxMxIO implements Serializable {
	private static final long serialVersionUID = -1076044866649754578L;
	private ReturnStateModel returnState;
	private Fpxx fpxx;
	private String cxxh;
	public ReturnStateModel getReturnState() {
		return returnState;
	}
	public void setReturnState(ReturnStateModel returnState) {
		this.returnState = returnState;
	}

	public String getCxxh() {
		return cxxh;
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
