/*
 * Queries the settings for the invoice type held in fpzldm_big, for the logged-in nsrsbh and
 * czrydm. DycsCxServerHandler parses the reply into returnDyCsArray.
 */
package com.zk.sjkp.server;

import android.text.TextUtils;

import com.zk.sjkp.model.DyCsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class DycsCxServer extends SuperServer implements Serializable 
{
	private static final long 	serialVersionUID = -2319584075556859753L;

	/**
	 * Sent inside the fpzldm tag; if left null it goes out as the text "null".
	 */
	public String				fpzldm_big;
	public ArrayList<DyCsModel> returnDyCsArray;
	
	@Override
	public String getData() 
	{
    	StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
    	
    	sb.append("<wap><head>\n");
    	sb.append("<nsrsbh>"+escapeXml(app.loginReturn.nsrsbh)+"</nsrsbh>\n");
    	sb.append("<fpzldm>"+escapeXml(fpzldm_big)+"</fpzldm>\n");
    	sb.append("<czrydm>"+escapeXml(app.loginReturn.czrydm)+"</czrydm>\n");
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
		return new DycsCxServerHandler(this);
	}

	@Override
	protected String getUrl() 
	{
		return "zkxx.tax.wap.fpdy.bjcs";
	}

}
