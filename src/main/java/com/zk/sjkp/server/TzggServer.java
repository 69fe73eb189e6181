/*
 * Requests a single TzggModel. getData sends app.loginReturn.nsrsbh and xh to
 * zkxx.tax.android.tzgg.mxxx, and TzggServerHandler fills retrunTzgg and returnState from the
 * reply.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.TzggModel;

import java.io.Serializable;

public class TzggServer extends SuperServer implements Serializable {
	private static final long serialVersionUID = 2517138813594042159L;
	public  String xh;
	
	/**
	 * Stays null unless the reply contains an fpxx element.
	 */
	public TzggModel retrunTzgg;
	
	@Override
	public String getData() {
		String nsrsbh = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
		String xh_xml = "<xh>" + xh + "</xh>\n";
		String xmlStr = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head>\n" + nsrsbh + xh_xml + "</head></wap>";
		return xmlStr;
	}

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new TzggServerHandler(this);
	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.android.tzgg.mxxx";
	}
}
