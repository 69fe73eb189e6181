/*
 * Requests one page of the notice list for a taxpayer and parses it into a TzggcxIO. getData reads
 * the fields afresh on each call, so the page marker fyh can be changed through setFyh between
 * calls. formatData runs TzggcxHandler over the reply and keeps its result for getReturn.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.handler.TzggcxHandler;
import com.zk.pxt.android.trade.io.TzggcxIO;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * @description:通知公告 查询列表
 * 
 */
public class TTzggcx implements Trade, Serializable {

	private static final long serialVersionUID = 2517138813594042159L;

	private String nsrsbh;
	/**
	 * 返回序号 针对分页查询
	 * 
	 * 
	 */
	private String fyh;

	/**
	 * Lets a caller reuse this instance for another page: set the new fyh, then call getData again
	 * to get the updated request.
	 */
	public void setFyh(String fyh) {
		this.fyh = fyh;
	}

	private TzggcxIO tzggcxIO;

	/**
	 * 构造函数
	 * 
	 * @param nsrsbh
	 *            纳税人识别号
	 * @param fyh
	 */
	public TTzggcx(String nsrsbh, String fyh) {
		this.nsrsbh = nsrsbh;
		this.fyh = fyh;
	}

	/**
	 * Builds the body fresh from the current fields, so it reflects the latest setFyh. For
	 * example, nsrsbh "1" and fyh "2" give <nsrsbh>1</nsrsbh><fyh>2</fyh> inside wap/head.
	 */
	@Override
	public String getData() {
		String data = "";
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>";
		data += "<nsrsbh>" + escape(nsrsbh) + "</nsrsbh>";
		data += "<fyh>" + escape(fyh) + "</fyh>";
		data += "</head>" + "</wap>";
		return data;
	}

	/**
	 * Null passes through and becomes the text null when concatenated. Markup characters such as &
	 * or < are turned into entities.
	 */
	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.tzgg.lb";
	}

	/**
	 * Each successful call replaces tzggcxIO with the newly parsed page. Null or failing input
	 * returns false and keeps the previous page.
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
				TzggcxHandler handler = new TzggcxHandler();
				// 解析器
				xr.setContentHandler(handler);
				// 开始解析数据
				xr.parse(source);

				tzggcxIO = handler.getTzggcxReturn();

				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}
		}
		return success;
	}

	@Override
	public TzggcxIO getReturn() {
		return tzggcxIO;
	}

}
