/*
 * Serializable request and response pair: getData writes nsrsbh, czrydm and fyh into an XML head
 * declared as gb2312, getSID names the server path, and formatData parses the reply with
 * CzryCxHandler into a CzryCxIO that getReturn exposes. Because getData reads fyh on each call,
 * setFyh lets the same object be resent with a different fyh value.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.CzryCxHandler;
import com.zk.pxt.android.trade.io.CzryCxIO;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TCzryCx implements Trade, Serializable {

	/**
	 * Fixed ID, so serialized instances stay readable across builds as long as the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = -2453820363122079824L;
	private String nsrsbh;
	private String czrydm;
	private String fyh;
	private CzryCxIO czryCxIO;

	public TCzryCx(String nsrsbh, String czrydm, String fyh) {
		this.nsrsbh = nsrsbh;
		this.czrydm = czrydm;
		this.fyh = fyh;
	}

	public String getData() {
		String xmlData = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n";
		xmlData += "<wap><head><nsrsbh>";
		xmlData += nsrsbh;
		xmlData += "</nsrsbh>";
		// The space before the closing bracket is allowed in XML and does not change the element
		// name czrydm.
		xmlData += "<czrydm >";
		xmlData += czrydm;
		xmlData += "</czrydm >";
		xmlData += "<fyh>";
		xmlData += fyh;
		xmlData += "</fyh>";
		xmlData += "</head>";
		xmlData += "</wap>";
		return xmlData;
	}

	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.czry.cx";
	}

	public CzryCxIO getReturn() {
		return czryCxIO;
	}

	@Override
	public boolean formatData(String ret) {
		// A null reply returns false and keeps any earlier czryCxIO; getReturn is null until one
		// parse succeeds.
		if (ret == null) {
			return false;
		}
		try {
			// 得到标注分析器工程工厂类
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 由标注分析器工厂类实例化一个标注分析器
			SAXParser saxParser = spf.newSAXParser();
			// 生成要分析的xml字符串
			StringReader read = new StringReader(ret);
			// 输入流
			InputSource source = new InputSource(read);
			// 获取底层的xml读取器，通过设置输出事件处理器(实现contentHandler接口)来输出事件.
			XMLReader xr = saxParser.getXMLReader();
			CzryCxHandler rrh = new CzryCxHandler();
			xr.setContentHandler(rrh);
			xr.parse(source);
			// Assigned only after a complete parse; any exception below logs it, returns false and
			// keeps the earlier result.
			czryCxIO = rrh.getCzryCxIO();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}
		return false;
	}

	public String getFyh() {
		return fyh;
	}

	public void setFyh(String fyh) {
		this.fyh = fyh;
	}
}
