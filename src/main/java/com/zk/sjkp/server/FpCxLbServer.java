/*
 * Builds a paged invoice list query by date range kprqq to kprqz and by fphm, in one of two modes
 * fixed at construction. The default mode sends the user's nsrsbh as kjfsbh and adds zfbz; the
 * other sends it as spfsbh, leaves out zfbz and uses a different endpoint. FpCxLbServerHandler
 * parses the results into returnFpxxArray.
 */
package com.zk.sjkp.server;

import android.text.TextUtils;

import com.zk.sjkp.model.FpxxModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发票查询 - 列表
 * @ClassName FpCxLbServer 
 */
public class FpCxLbServer extends SuperServer implements Serializable 
{
	private static final long 	serialVersionUID = 6371148721709005228L;

	public String 				kprqq;
	public String 				kprqz;
	public String 				fphm;
	public String 				zfbz;
	public String 				fyh;
	/**
	 * Mode flag, set only by the constructor; false when the no-argument constructor is used.
	 */
	private boolean				mIsSsfp = false;

	public ArrayList<FpxxModel> returnFpxxArray;
	
	public FpCxLbServer()
	{
		
	}
	
	public FpCxLbServer(boolean _isSsfpCx)
	{
		mIsSsfp = _isSsfpCx;
	}
	
	@Override
	public String getData() 
	{
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
    	sb.append("<wap><head>\n");
    	
    	if (this.mIsSsfp)
    		sb.append("<spfsbh>"+escapeXml(app.loginReturn.nsrsbh)+"</spfsbh>\n");
    	else
    		sb.append("<kjfsbh>"+escapeXml(app.loginReturn.nsrsbh)+"</kjfsbh>\n");
    	
    	sb.append("<kprqq>"+escapeXml(kprqq)+"</kprqq>\n");
    	sb.append("<kprqz>"+escapeXml(kprqz)+"</kprqz>\n");
    	sb.append("<fphm>"+escapeXml(fphm)+"</fphm>\n");
    	// zfbz is sent only in default mode; in the other mode its value is ignored even if set.
    	if (!this.mIsSsfp)
    		sb.append("<zfbz>"+escapeXml(zfbz)+"</zfbz>\n");
    	// An unset fyh, kprqq, kprqz or fphm is sent as the text "null".
    	sb.append("<fyh>"+escapeXml(fyh)+"</fyh>\n");
    	sb.append("</head></wap>");
		
		return sb.toString();
	}

	private static String escapeXml(Object _value)
	{
		return TextUtils.htmlEncode(String.valueOf(_value));
	}

	@Override
	protected String getUrl() 
	{
		return 
		this.mIsSsfp ? "zkxx.tax.android.fpcx.ssfplb" : "zkxx.tax.android.fpcx.lb";
	}

	@Override
	protected SuperServerHandler getXmlHandler() 
	{
		return new FpCxLbServerHandler(this);
	}
}
