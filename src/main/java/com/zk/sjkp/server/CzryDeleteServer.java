/*
 * Sends the logged-in nsrsbh and the czrydm of the record to remove, and reads back only a return
 * state through ReturnStateServerHandler. czrydm must be set first, or the text "null" is sent.
 */
package com.zk.sjkp.server;

import android.text.TextUtils;

public class CzryDeleteServer extends SuperServer 
{
	public String czrydm;

	@Override
	protected SuperServerHandler getXmlHandler() 
	{
		return new ReturnStateServerHandler(this);
	}

	@Override
	protected String getUrl() 
	{
		return "zkxx.tax.android.xxwh.glysc";
	}

	@Override
	protected String getData() 
	{
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
    	
    	sb.append("<wap><head>\n");
    	sb.append("<nsrsbh>"+escapeXml(app.loginReturn.nsrsbh)+"</nsrsbh>\n");
    	sb.append("<czrydm>"+escapeXml(this.czrydm)+"</czrydm>\n");
    	sb.append("</head></wap>");
    	
    	return sb.toString();
	}

	private static String escapeXml(Object _value)
	{
		return TextUtils.htmlEncode(String.valueOf(_value));
	}
}
