/*
 * Submits edited company details. The caller sets qyxxModel, getData escapes its four fields plus
 * the login taxpayer number into gb2312 XML, and ReturnStateServerHandler reads only the return
 * state. doAsyncLoaderAfter then saves the submitted model through app.saveQyxx.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.QyxxModel;

import java.io.Serializable;

public class QyxxWhServer extends SuperServer implements Serializable {

	private static final long serialVersionUID = 7103311008829705787L;

	/**
	 * Must be set before getData runs, because getData reads its fields directly.
	 */
	public QyxxModel qyxxModel;
	
	@Override
	public String getData() {
		String nsrsbhTag = "<nsrsbh>" + escapeXml(app.loginReturn.nsrsbh) + "</nsrsbh>\n";
		String dzTag = "<dz>" + escapeXml(qyxxModel.dz) + "</dz>\n";
		String dhhmTag = "<dhhm>" + escapeXml(qyxxModel.dhhm) + "</dhhm>\n";
		String khyhTag = "<khyh>" + escapeXml(qyxxModel.khyh) + "</khyh>\n";
		String yhzhTag = "<yhzh>" + escapeXml(qyxxModel.yhzh) + "</yhzh>\n";
		
		return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n" + "<wap><head>\n" + nsrsbhTag
				+ dzTag + dhhmTag + khyhTag + yhzhTag + "</head></wap>";
	}

	/**
	 * & is replaced first so later entities are not escaped again; a null field becomes the text
	 * null.
	 */
	private static String escapeXml(Object _value) {
		return String.valueOf(_value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	protected void doAsyncLoaderAfter() {
		super.doAsyncLoaderAfter();
		((SuperActivity) this.activity).app.saveQyxx(this.qyxxModel);
	}
	
	@Override
	protected SuperServerHandler getXmlHandler() {
		return new ReturnStateServerHandler(this);
	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.android.xxwh.qyxxwh";
	}

}
