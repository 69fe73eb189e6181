/*
 * Sends one record's settings (czrydm, czrymc, mm, qrmm and yhqx) together with the logged-in
 * nsrsbh. It reads back only a return state through ReturnStateServerHandler.
 */
package com.zk.sjkp.server;

import android.text.TextUtils;

import java.io.Serializable;

public class CzrySzServer extends SuperServer implements Serializable 
{
	private static final long serialVersionUID = -4997458401985359623L;
	
	public String czrydm;
	public String czrymc;
	public String mm;
	public String qrmm;
	public String yhqx;
	
	@Override
	protected SuperServerHandler getXmlHandler() 
	{
		return new ReturnStateServerHandler(this);
	}

	@Override
	protected String getUrl() 
	{
		return "zkxx.tax.android.xxwh.glysz";
	}

	@Override
	protected String getData() 
	{
		// When no czrydm was given, the logged-in user's own code is used. The value stays in the
		// field, so later calls on this object reuse it.
		if (this.czrydm == null)
			this.czrydm = this.app.loginReturn.czrydm;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
    	
    	sb.append("<wap><head>\n");
    	sb.append("<nsrsbh>"+escapeXml(this.app.loginReturn.nsrsbh)+"</nsrsbh>\n");
    	sb.append("<czrydm>"+escapeXml(this.czrydm)+"</czrydm>\n");
    	sb.append("<czrymc>"+escapeXml(this.czrymc)+"</czrymc>\n");
    	sb.append("<mm>"+escapeXml(this.mm)+"</mm>\n");
    	sb.append("<qrmm>"+escapeXml(this.qrmm)+"</qrmm>\n");
    	sb.append("<yhqx>"+escapeXml(this.yhqx)+"</yhqx>\n");
    	sb.append("</head></wap>");
    	
    	return sb.toString();
	}

	/**
	 * Any of czrymc, mm, qrmm or yhqx left unset is sent as the text "null".
	 */
	private static String escapeXml(Object _value)
	{
		return TextUtils.htmlEncode(String.valueOf(_value));
	}

}
