/*
 * Sends a change-password request for an operator and parses the status reply. getData writes
 * nsrsbh, czrydm and the three password fields into a wap/head document, with each value
 * entity-encoded. formatData runs ReturnStateHandler over the reply and stores the
 * ReturnStateModel that getReturn and the public returnState field return.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.handler.ReturnStateHandler;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 发票信息维护--修改口令
 */
public class TXgMm implements Trade{

	private String nsrsbh;
	private String czrydm;
	private String ymm;
	private String xmm;
	private String qrmm;
	
	/**
	 * Public field, null until a reply has been parsed successfully.
	 */
	public ReturnStateModel returnState;
	
	/**
	 * 构造函数
	 */
	public TXgMm(String nsrsbh, String czrydm, String ymm, String xmm, String qrmm) {
		this.nsrsbh = nsrsbh;
		this.czrydm = czrydm;//操作人员代码
		this.ymm = ymm;//原密码
		this.xmm = xmm;//新密码
		this.qrmm = qrmm;//确认密码
	}
	
	/**
	 * Returns true only if the whole reply parses. A null reply or any exception returns false and
	 * leaves returnState unchanged.
	 */
	@Override
	public boolean formatData(String returnStr) {
		boolean success = false;

		if (null != returnStr) {
			try {
				 //创建一个解析xml的工厂对象
				SAXParserFactory spf = SAXParserFactory.newInstance();
				//解析xml
				SAXParser saxParser = spf.newSAXParser();
				StringReader read = new StringReader(returnStr);
				InputSource source = new InputSource(read);
				//创建一个xml的解析的工具
				XMLReader xr = saxParser.getXMLReader();
				//这个Handler才是真正的解析器
				ReturnStateHandler handler = new ReturnStateHandler();
				//解析器
				xr.setContentHandler(handler);
			        //开始解析数据
			        xr.parse(source);
						
				returnState = handler.getReturnState();
				
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}
		
		}
		return success;
	}

	/**
	 * The three password values are sent as given, and this method does not compare xmm with qrmm.
	 * Encoding keeps characters such as & or < in a password from breaking the XML.
	 */
	@Override
	public String getData() {
		String data = "";
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>";
		data += "<nsrsbh>" + escape(nsrsbh) + "</nsrsbh>";
		data += "<czrydm>" + escape(czrydm) + "</czrydm>";
		data += "<ymm>" + escape(ymm) + "</ymm>";
		data += "<xmm>" + escape(xmm) + "</xmm>";
		data += "<qrmm>" + escape(qrmm) + "</qrmm>";
		data += "</head>" + "</wap>";
		return data;
	}

	/**
	 * Null passes through and is concatenated as the text null.
	 */
	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.xgmm";
	}

	@Override
	public ReturnStateModel getReturn() {
		return returnState;
	}

}
