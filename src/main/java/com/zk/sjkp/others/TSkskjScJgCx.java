/*
 * Queries upload results for a taxpayer over the date range scrqq to scrqz, one page at a time
 * selected by fyh, and parses the reply into a SkskjScJgCxIO. getData builds the request with a
 * StringBuffer and also prints it to standard output. formatData uses a namespace-aware SAX parser
 * with SkskjScJgCxHandler, and setFyh and getFyh let a caller step through pages and rebuild the
 * body.
 */
package com.zk.sjkp.others;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.Trade;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TSkskjScJgCx implements Trade, Serializable {

	private static final long serialVersionUID = -5878902336150155664L;

	private String nsrsbh;
	private String scrqq;// 起始日期
	private String scrqz;// 终止日期
	private String fyh;

	private SkskjScJgCxIO returnIO;

	/**
	 * 构造函数
	 * 
	 * @param nsrsbh
	 *            纳税人识别号
	 */
	public TSkskjScJgCx(String nsrsbh, String scrqq, String scrqz, String fyh) {
		this.nsrsbh = nsrsbh;
		this.scrqq = scrqq;
		this.scrqz = scrqz;
		this.fyh = fyh;
	}

	/**
	 * For example, nsrsbh "A" and fyh "1" give
	 * <wap><head><nsrsbh>A</nsrsbh><scrqq>…</scrqq><scrqz>…</scrqz><fyh>1</fyh></head></wap>. A
	 * null value is appended as the text null.
	 */
	@Override
	public String getData() {
		StringBuffer sb = new StringBuffer();
		sb.append(
				"<?xml version=\"1.0\" encoding=\"gb2312\"?><wap><head><nsrsbh>")
				.append(escape(nsrsbh)).append("</nsrsbh>").append("<scrqq>")
				.append(escape(scrqq)).append("</scrqq>").append("<scrqz>")
				.append(escape(scrqz)).append("</scrqz>").append("<fyh>").append(escape(fyh))
				.append("</fyh>").append("</head></wap>");
		System.out.println(sb.toString());
		return sb.toString();
	}

	/**
	 * Replaces XML markup characters with entities, so "a<b&c" becomes "a&lt;b&amp;c". Null passes
	 * through as null.
	 */
	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * Unlike the trades in com.zk.pxt.android.trade, this SID is only a query string, with no
	 * servlet path in front.
	 */
	@Override
	public String getSID() {
		return "?SID=zkxx.tax.cx.skskjfpxx";
	}

	@Override
	public boolean formatData(String returnStr) {
		boolean success = false;
		if (null != returnStr) {
			try {
				// 创建一个解析xml的工厂对象
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// With namespaces on, the handler's callbacks get the namespace URI and local name
				// filled in. The other trade classes here leave namespace awareness at the factory
				// default.
				spf.setNamespaceAware(true);
				// 解析xml
				SAXParser saxParser = spf.newSAXParser();
				StringReader read = new StringReader(returnStr);
				InputSource source = new InputSource(read);
				// 创建一个xml的解析的工具
				XMLReader xr = saxParser.getXMLReader();
				// 这个Handler才是真正的解析器
				SkskjScJgCxHandler handler = new SkskjScJgCxHandler();
				// 解析器
				xr.setContentHandler(handler);
				// 开始解析数据
				xr.parse(source);

				// Taken only after parse returns normally, so returnIO keeps its earlier value
				// when parsing fails.
				returnIO = handler.getIO();

				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}
		}
		return success;
	}

	@Override
	public SkskjScJgCxIO getReturn() {
		return returnIO;
	}

	/**
	 * getData reads fyh on each call, so setting it and rebuilding the body requests another page.
	 */
	public void setFyh(String fyh) {
		this.fyh = fyh;
	}

	public String getFyh() {
		return fyh;
	}

}
