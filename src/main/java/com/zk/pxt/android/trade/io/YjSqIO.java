/*
 * Holds what YjSqHandler parses: a return state, one FpYj header, two detail lists and several
 * total strings. The handler adds FpYjMx and Kbzffp entries through the getters and then updates
 * the last entry in each list. Both lists must therefore stay mutable and start empty rather than
 * null. That handler never sets nsrsbh or nsrmc.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.FpYj;
import com.zk.pxt.android.trade.bean.FpYjMx;
import com.zk.pxt.android.trade.bean.Kbzffp;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//领购凭证、发票池发票预警发票申领、集中打印增票申领、发票池直接集中打印发票申领接口返回报文
public class YjSqIO implements Serializable {
	private static final long serialVersionUID = -8953512952879221087L;
	private ReturnStateModel returnState;
	private FpYj fpyj;
	/**
	 * Declared as ArrayList, yet getFpyjMxList returns it as List while getKbzffpList returns an
	 * ArrayList; both setters accept only ArrayList.
	 */
	private ArrayList<FpYjMx> fpyjMxList = new ArrayList<FpYjMx>();
	private ArrayList<Kbzffp> kbzffpList = new ArrayList<Kbzffp>();
	/**
	 * zffp, hzfp, hj, zje and zse hold the raw element text; nothing is converted to a number
	 * here, so any arithmetic on them must parse the strings first.
	 */
	private String zffp;
	private String hzfp;
	private String hj;//合计
	private String zje;//总金额
	private String zse;//总税额
	private String nsrsbh;
	private String nsrmc;
	
	public String getNsrsbh() {
		return nsrsbh;
	}
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}
	public String getNsrmc() {
		return nsrmc;
	}
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	public ReturnStateModel getReturnState() {
		return returnState;
	}
	public void setReturnState(ReturnStateModel returnState) {
		this.returnState = returnState;
	}
	public FpYj getFpyj() {
		return fpyj;
	}
	public void setFpyj(FpYj fpyj) {
		this.fpyj = fpyj;
	}
	public List<FpYjMx> getFpyjMxList() {
		return fpyjMxList;
	}
	public void setFpyjMxList(ArrayList<FpYjMx> fpyjMxList) {
		this.fpyjMxList = fpyjMxList;
	}
	public ArrayList<Kbzffp> getKbzffpList() {
		return kbzffpList;
	}
	public void setKbzffpList(ArrayList<Kbzffp> kbzffpList) {
		this.kbzffpList = kbzffpList;
	}
	public String getZffp() {
		return zffp;
	}
	public void setZffp(String zffp) {
		this.zffp = zffp;
	}
	public String getHzfp() {
		return hzfp;
	}
	public void setHzfp(String hzfp) {
		this.hzfp = hzfp;
	}
	public String getHj() {
		return hj;
	}
	public void setHj(String hj) {
		this.hj = hj;
	}
	public String getZje() {
		return zje;
	}
	public void setZje(String zje) {
		this.zje = zje;
	}
	public String getZse() {
		return zse;
	}
	public void setZse(String zse) {
		this.zse = zse;
	}
	
	
}
