/*
 * Requests a list of TzggModel entries. getData sends app.loginReturn.nsrsbh and the fyh field to
 * zkxx.tax.android.tzgg.lb, and TzggLbServerHandler fills returnTzggArray and returnState from the
 * reply.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.TzggModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TzggLbServer extends SuperServer implements Serializable {
	private static final long serialVersionUID = 2517138813594042159L;

	public String fyh;

	/**
	 * A new list replaces this one each time the reply opens a tzggxx element. It stays null if
	 * the reply has none.
	 */
	public ArrayList<TzggModel> returnTzggArray;

	@Override
	public String getData() {
		String nsrsbh, fyh;
		nsrsbh = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
		fyh = "<fyh>" + this.fyh + "</fyh>\n";
		String xmlStr = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head>\n" + nsrsbh + fyh + "</head></wap>";
		return xmlStr;
	}

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new TzggLbServerHandler(this);
	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.android.tzgg.lb";
	}
}
