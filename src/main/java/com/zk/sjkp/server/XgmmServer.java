/*
 * Builds a request carrying app.loginReturn.nsrsbh and czrydm plus the ymm, xmm and qrmm fields
 * for the zkxx.tax.android.xxwh.xgmm service. ReturnStateServerHandler reads only the return state
 * from the reply.
 */
package com.zk.sjkp.server;

import android.text.TextUtils;

import java.io.Serializable;

public class XgmmServer extends SuperServer implements Serializable {
	private static final long serialVersionUID = 4088061206685030849L;

	public String ymm;
	public String xmm;
	public String qrmm;

	@Override
	public String getData() {
		String nsrsbh, czrydm, ymm, xmm, qrmm;
		// nsrsbh and czrydm are inserted as they are, while the three field values below go
		// through TextUtils.htmlEncode.
		nsrsbh = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
		czrydm = "<czrydm>" + app.loginReturn.czrydm + "</czrydm>\n";
		// getData reads these fields when the request starts, so they must be set before
		// doAsyncLoader.
		ymm = "<ymm>" + TextUtils.htmlEncode(this.ymm) + "</ymm>\n";
		xmm = "<xmm>" + TextUtils.htmlEncode(this.xmm) + "</xmm>\n";
		// The values are escaped, so an &, < or > inside a password stays plain text.
		qrmm = "<qrmm>" + TextUtils.htmlEncode(this.qrmm) + "</qrmm>\n";
		String xmlStr = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head>\n" + nsrsbh + czrydm + ymm + xmm + qrmm
				+ "</head></wap>";
		return xmlStr;
	}

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new ReturnStateServerHandler(this);
	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.android.xxwh.xgmm";
	}
}
