/*
 * Queries the taxpayer's company details using the login's taxpayer number and operator code.
 * QyxxCxServerHandler fills returnQyxxModel, and doAsyncLoaderAfter saves that model through
 * app.saveQyxx after the base hook runs.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.QyxxModel;

import java.io.Serializable;

public class QyxxCxServer extends SuperServer implements Serializable {

	private static final long serialVersionUID = -5177897027369099770L;

	public QyxxModel returnQyxxModel;

	@Override
	protected void doAsyncLoaderAfter() {
		// Saves whatever parsing produced; the field stays null if the reply had no qyxx element.
		super.doAsyncLoaderAfter();
		((SuperActivity) this.activity).app.saveQyxx(this.returnQyxxModel);
	}

	@Override
	public String getData() {
		String nsrsbhTag = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
		String czrydmTag = "<czrydm>" + app.loginReturn.czrydm + "</czrydm>\n";

		return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n" + "<wap><head>\n" + nsrsbhTag
				+ czrydmTag + "</head></wap>";
	}

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new QyxxCxServerHandler(this);
	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.android.xxwh.qyxxcx";
	}

}
