/*
 * Requests the detail of one invoice identified by kprq, fpje and zjlsh, sending the user's nsrsbh
 * as kjfsbh. FpCxMxServerHandler parses the reply into returnFpxxModel. After loading, the
 * request's zjlsh is copied onto the model before the base post-load step runs.
 */
package com.zk.sjkp.server;

import android.text.TextUtils;

import com.zk.sjkp.model.FpxxModel;

import java.io.Serializable;

/**
  * 发票查询详情
 * @ClassName FpCxMxServer 
 */
public class FpCxMxServer extends SuperServer implements Serializable
{
	private static final long serialVersionUID = -2598352948689047379L;
	
	public String fpje;
	public String kprq;
	public String zjlsh;
	
	public FpxxModel returnFpxxModel;

	@Override
	public String getData() 
	{
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
    	sb.append("<wap><head>\n");
    	sb.append("<kjfsbh>"+escapeXml(app.loginReturn.nsrsbh)+"</kjfsbh>\n");
    	sb.append("<kprq>"+escapeXml(kprq)+"</kprq>\n");
    	sb.append("<fpje>"+escapeXml(this.fpje)+"</fpje>\n");
    	sb.append("<zjlsh>"+escapeXml(this.zjlsh)+"</zjlsh>\n");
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

	@Override
	protected void doAsyncLoaderAfter() 
	{
		// Requires the handler to have created returnFpxxModel; when it is null this line throws
		// and super.doAsyncLoaderAfter is not reached.
		this.returnFpxxModel.zjlsh = this.zjlsh;
		super.doAsyncLoaderAfter();
	}
	
	@Override
	protected String getUrl() 
	{
		return "zkxx.tax.android.fpcx.mx";
	}

	@Override
	protected SuperServerHandler getXmlHandler() 
	{
		return new FpCxMxServerHandler(this);
	}

}
