/*
 * Sends fpzldm_big, inside the fpzl tag, with the sbj and zbj values for the logged-in nsrsbh and
 * czrydm. It reads back only a return state.
 */
package com.zk.sjkp.server;

import android.text.TextUtils;

import java.io.Serializable;

public class DycsSzServer extends SuperServer implements Serializable 
{
	private static final long serialVersionUID = -6317806277428776760L;
	
	/**
	 * Set all three before the request; any left null is sent as the text "null".
	 */
	public String fpzldm_big,sbj,zbj;

	@Override
	public String getData() 
	{
    	StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
    	
    	sb.append("<wap><head>\n");
    	sb.append("<nsrsbh>"+escapeXml(app.loginReturn.nsrsbh)+"</nsrsbh>\n");
    	sb.append("<czrydm>"+escapeXml(app.loginReturn.czrydm)+"</czrydm>\n");
    	sb.append("<fpzl>"+escapeXml(fpzldm_big)+"</fpzl>\n");
    	sb.append("<sbj>"+escapeXml(sbj)+"</sbj>\n");
    	sb.append("<zbj>"+escapeXml(zbj)+"</zbj>\n");
    	sb.append("</head></wap>");
    	
    	return sb.toString();
	}

	private static String escapeXml(Object _value)
	{
		return TextUtils.htmlEncode(String.valueOf(_value));
	}

	@Override
	protected SuperServerHandler getXmlHandler() 
	{
		return new ReturnStateServerHandler(this);
	}

	@Override
	protected String getUrl() 
	{
		return "zkxx.tax.android.xxwh.dysz";
	}

}
