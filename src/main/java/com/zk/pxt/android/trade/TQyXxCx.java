/*
 * Sends nsrsbh and czrydm to a fixed endpoint and parses the reply with QyXxCxHandler into the
 * public qyxxCxIO. getReturn does not return that object but only its embedded ReturnStateModel,
 * so other reply data must be read from qyxxCxIO directly. Implements Serializable with an
 * explicit serialVersionUID.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.handler.QyXxCxHandler;
import com.zk.pxt.android.trade.io.QyXxCxIO;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TQyXxCx implements Trade, Serializable{
	private static final long serialVersionUID = -5177897027369099770L;
	//data
	private String nsrsbh;
	private String czrydm;
	//return
	public QyXxCxIO qyxxCxIO;

	/**
	 * 
	 * @param nsrsbh
	 * @param czrydm
	 */
	public TQyXxCx(String nsrsbh, String czrydm) {
		this.nsrsbh = nsrsbh;
		this.czrydm = czrydm;
	}

	/**
	 * 获得传递的数据
	 */
	@Override
	public String getData() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>")
		.append("<wap><head><nsrsbh>")
		.append(xml(nsrsbh))
		.append("</nsrsbh><czrydm>")
		.append(xml(czrydm))
		.append("</czrydm></head></wap>");
		return sb.toString();
	}

	private static String xml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.qyxxcx";
	}

	@Override
	public boolean formatData(String ret) {
		boolean result = false;
		// Null input or any exception gives false; qyxxCxIO is set only after parse finishes.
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
				QyXxCxHandler handler = new QyXxCxHandler();
				xr.setContentHandler(handler);
				// 解析返回的XML
				xr.parse(source);

				qyxxCxIO = handler.getQyxxCxIO();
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
		// Dereferences qyxxCxIO, so call it only after formatData has returned true; before that
		// the field is null and this throws NullPointerException.
		return qyxxCxIO.getReturnState();
	}
}
