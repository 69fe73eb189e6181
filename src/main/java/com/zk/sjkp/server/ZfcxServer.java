/*
 * Sends app.loginReturn.nsrsbh together with the kprq, fpje and zjlsh fields to
 * zkxx.tax.android.fpzf.zfcx. ReturnStateServerHandler reads only the return state, so the result
 * is just success or failure with a message.
 */
package com.zk.sjkp.server;

import java.io.Serializable;

public class ZfcxServer extends SuperServer implements Serializable {
	private static final long serialVersionUID = 2876206012362005326L;

	public String kprq;
	public String fpje;
	public String zjlsh;

	@Override
	public String getData() {
		String kjfsbh, kprq, fpje, zjlsh;
		// The kjfsbh element carries app.loginReturn.nsrsbh, which requires a completed login
		// reply. The three fields are inserted unescaped, and a null field becomes the text null.
		kjfsbh = "<kjfsbh>" + app.loginReturn.nsrsbh + "</kjfsbh>\n";
		kprq = "<kprq>" + this.kprq + "</kprq>\n";
		fpje = "<fpje>" + this.fpje + "</fpje>\n";
		zjlsh = "<zjlsh>" + this.zjlsh + "</zjlsh>\n";
		String xmlStr = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head>\n" + kjfsbh + kprq + fpje + zjlsh
				+ "</head></wap>";
		return xmlStr;
	}

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new ReturnStateServerHandler(this);
	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.android.fpzf.zfcx";
	}

}
