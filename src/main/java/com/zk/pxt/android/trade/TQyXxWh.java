/*
 * Sends nsrsbh, dz, dhhm, khyh and yhzh as one XML head to a fixed endpoint and parses the reply
 * into a ReturnStateModel via ReturnStateHandler. The Trade calls run in order getData, getSID,
 * formatData, then getReturn, which yields null until a parse has succeeded. The result is also
 * exposed in the public returnState field.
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

public class TQyXxWh implements Trade{
	//data
	private String nsrsbh;
	private String dz;
	private String dhhm;
	private String khyh;
	private String yhzh;
	//return
	public ReturnStateModel returnState;

	/**
	 * 
	 * @param nsrsbh
	 * @param dz
	 * @param dhhm
	 * @param khyh
	 * @param yhzh
	 */
	public TQyXxWh(String nsrsbh, String dz, String dhhm, String khyh,
			String yhzh) {
		this.nsrsbh = nsrsbh;
		this.dz = dz;
		this.dhhm = dhhm;
		this.khyh = khyh;
		this.yhzh = yhzh;
	}

	/**
	 * 获得传递的数据
	 */
	@Override
	public String getData() {
		StringBuilder sb = new StringBuilder();
		// The elements are appended in constructor parameter order, each escaped by xml, so an &
		// in dz becomes &amp; and a null value becomes the text null.
		sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>")
		.append("<wap><head><nsrsbh>")
		.append(xml(nsrsbh))
		.append("</nsrsbh><dz>")
		.append(xml(dz))
		.append("</dz><dhhm>")
		.append(xml(dhhm))
		.append("</dhhm><khyh>")
		.append(xml(khyh))
		.append("</khyh><yhzh>")
		.append(xml(yhzh))
		.append("</yhzh></head></wap>");
		return sb.toString();
	}

	private static String xml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.qyxxwh";
	}

	@Override
	public boolean formatData(String ret) {
		boolean result = false;
		// Null input returns false without parsing; an exception from the parser or handler is
		// logged under pxt and returns false, keeping any earlier returnState.
		if (ret != null) {
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser saxParser = spf.newSAXParser();
				StringReader read = new StringReader(ret);
				// 创建一个新的InputSource从字符流读读取
				InputSource source = new InputSource(read);
				// 获得一个XMLReader
				XMLReader xr = saxParser.getXMLReader();
				// 将XMLReader设置为供XMLHandler使用
				ReturnStateHandler handler = new ReturnStateHandler();
				xr.setContentHandler(handler);
				// 解析返回的XML
				xr.parse(source);

				returnState = handler.getReturnState();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}

		}
		return result;
	}

	@Override
	public ReturnStateModel getReturn() {
		return returnState;
	}
}
