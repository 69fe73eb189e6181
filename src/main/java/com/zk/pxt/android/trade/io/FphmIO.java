/*
 * Result that FphmHandler fills. All six strings start as "", so an element missing from the
 * response leaves "" rather than null. Only three of them have getters; the rest are read through
 * the public fields.
 */
package com.zk.pxt.android.trade.io;

import java.io.Serializable;

//发票号码获取接口返回报文
public class FphmIO implements Serializable {
	private static final long serialVersionUID = 1L;
	public String returnCode = "";
	public String returnMessage = "";
	public String fpdm = "";
	public String fphm = "";
	public String kprq = "";
	public String maxje = ""; // 当天发票最大金额

	public String getFpdm() {
		return fpdm;
	}

	public String getFphm() {
		return fphm;
	}

	public String getKprq() {
		return kprq;
	}
}
