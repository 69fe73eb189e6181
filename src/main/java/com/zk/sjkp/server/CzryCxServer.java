/*
 * Builds the paged query for records tied to the logged-in nsrsbh and czrydm, sending page number
 * fyh. CzryCxServerHandler parses the reply into returnCzryArray.
 */
package com.zk.sjkp.server;

import android.text.TextUtils;

import com.zk.sjkp.model.CzryModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CzryCxServer extends SuperServer implements Serializable
{
	private static final long serialVersionUID = 3428730163575287456L;
	
	/**
	 * Page number sent as text, "1" unless set otherwise before the request.
	 */
	public String 				fyh = "1";
	
	public ArrayList<CzryModel> returnCzryArray;

	@Override
	protected SuperServerHandler getXmlHandler() 
	{
		return new CzryCxServerHandler(this);
	}

	@Override
	protected String getUrl() 
	{
		return "zkxx.tax.android.xxwh.czry.cx";
	}

	@Override
	protected String getData() 
	{
    	StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
    	sb.append("<wap><head>\n");
    	sb.append("<nsrsbh>"+escapeXml(app.loginReturn.nsrsbh)+"</nsrsbh>\n");
    	sb.append("<czrydm>"+escapeXml(app.loginReturn.czrydm)+"</czrydm>\n");
    	sb.append("<fyh>"+escapeXml(fyh)+"</fyh>\n");
    	sb.append("</head></wap>");
    	
    	return sb.toString();
	}

	/**
	 * A null value is sent as the text "null" after HTML-encoding.
	 */
	private static String escapeXml(Object _value)
	{
		return TextUtils.htmlEncode(String.valueOf(_value));
	}
}
