/*
 * Serializable holder that QyXxCxHandler fills: a ReturnStateModel plus four strings taken from
 * the dz, dhhm, khyh and yhzh elements. Every field starts null and stays null if its element is
 * missing; returnState is set only when a returnState element appears.
 */
package com.zk.pxt.android.trade.io;

import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;

//企业信息查询接口返回报文
public class QyXxCxIO implements Serializable {
	private static final long serialVersionUID = 1L;
	private ReturnStateModel returnState;
	private String dz;
	private String dhhm;
	private String khyh;
	private String yhzh;

	public ReturnStateModel getReturnState() {
		return returnState;
	}

	public void setReturnState(ReturnStateModel returnState) {
		this.returnState = returnState;
	}

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getDhhm() {
		return dhhm;
	}

	public void setDhhm(String dhhm) {
		this.dhhm = dhhm;
	}

	public String getKhyh() {
		return khyh;
	}

	public void setKhyh(String khyh) {
		this.khyh = khyh;
	}

	public String getYhzh() {
		return yhzh;
	}

	public void setYhzh(String yhzh) {
		this.yhzh = yhzh;
	}
}
