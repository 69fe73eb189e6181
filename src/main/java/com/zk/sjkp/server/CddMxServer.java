/*
 * Builds the GB2312-declared request for detail of one record keyed by cddxh, and parses the reply
 * with CddMxServerHandler into returnCddModel. After loading, the requested cddxh is copied onto
 * the parsed model, since the handler sets no cddxh field itself.
 */
package com.zk.sjkp.server;

import android.text.TextUtils;

import com.zk.sjkp.model.CddModel;

import java.io.Serializable;

public class CddMxServer extends SuperServer implements Serializable 
{
	private static final long 	serialVersionUID = 1061523587829822138L;
	
	public  String 				cddxh;
	
	public  CddModel            returnCddModel;
	
	@Override
	protected SuperServerHandler getXmlHandler() 
	{
		return new CddMxServerHandler(this);
	}

	@Override
	protected void doAsyncLoaderAfter() 
	{
		// The copy is skipped when the reply produced no model or no key was given. It happens
		// before the base class's post-load step runs.
		if ((this.returnCddModel != null) && (this.cddxh != null))
			this.returnCddModel.cddxh = this.cddxh;
		
		super.doAsyncLoaderAfter();
	}
	
	@Override
	protected String getUrl() 
	{
		return "zkxx.tax.android.fpbxx.yjcxmx";
	}
	
	@Override
	protected String getData() 
	{
		StringBuilder ssb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
    	
    	ssb.append("<wap><head>\n");
    	ssb.append("<nsrsbh>"+escapeXml(app.loginReturn.nsrsbh)+"</nsrsbh>\n");
    	ssb.append("<cddxh>"+escapeXml(this.cddxh)+"</cddxh>\n");
    	ssb.append("</head></wap>");
    	
    	return ssb.toString();
	}

	/**
	 * String.valueOf turns null into the text "null" before HTML-encoding, so an unset cddxh is
	 * sent as that literal.
	 */
	private static String escapeXml(Object _value)
	{
		return TextUtils.htmlEncode(String.valueOf(_value));
	}

}
