/*
 * Requests the detail of one notice, picked by taxpayer number nsrsbh and item number xh, and
 * parses the reply into a TzggIO. getData renders both values into a small wap/head document,
 * getSID names the detail endpoint, and formatData uses TzggHandler to fill tzggIO for getReturn.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.handler.TzggHandler;
import com.zk.pxt.android.trade.io.TzggIO;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * @description:通知公告明细查询
 * 
 */
public class TTzgg implements Trade, Serializable {

	private static final long serialVersionUID = 2517138813594042159L;

	private String nsrsbh;
	private String xh;

	/**
	 * Null until formatData parses a reply successfully. The value is kept through later failed
	 * parses.
	 */
	private TzggIO tzggIO;

	/**
	 * 构造函数
	 * 
	 * @param nsrsbh
	 *            纳税人识别号
	 * @param xh
	 */
	public TTzgg(String nsrsbh, String xh) {
		this.nsrsbh = nsrsbh;
		this.xh = xh;
	}

	/**
	 * For example, nsrsbh "A&B" and xh "3" produce <nsrsbh>A&amp;B</nsrsbh><xh>3</xh> inside
	 * wap/head.
	 */
	@Override
	public String getData() {
		String data = "";
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>";
		data += "<nsrsbh>" + escape(nsrsbh) + "</nsrsbh>";
		data += "<xh>" + escape(xh) + "</xh>";
		data += "</head>" + "</wap>";
		return data;
	}

	/**
	 * Entity-encodes markup characters with TextUtils.htmlEncode. Null passes through and is
	 * concatenated as the text null.
	 */
	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.tzgg.mxxx";
	}

	/**
	 * Returns false on null input or on any parser or handler exception. It returns true once
	 * parse completes and the handler's result is stored.
	 */
	@Override
	public boolean formatData(String returnStr) {
		boolean success = false;
		if (null != returnStr) {
			try {
				// 创建一个解析xml的工厂对象
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// 解析xml
				SAXParser saxParser = spf.newSAXParser();
				StringReader read = new StringReader(returnStr);
				InputSource source = new InputSource(read);
				// 创建一个xml的解析的工具
				XMLReader xr = saxParser.getXMLReader();
				// 这个Handler才是真正的解析器
				TzggHandler handler = new TzggHandler();
				// 解析器
				xr.setContentHandler(handler);
				// 开始解析数据
				xr.parse(source);

				tzggIO = handler.getTzggReturn();

				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}
		}
		return success;
	}

	@Override
	public TzggIO getReturn() {
		return tzggIO;
	}

}
