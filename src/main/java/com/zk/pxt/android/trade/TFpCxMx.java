/*
 * Request and response pair carrying kjfsbh, kprq, fpje and zjlsh, with the same fields as TCxZf
 * but a different server path and reply handler. getData writes them into an XML head declared as
 * gb2312, getSID names the path, and formatData parses the reply with FpCxMxHandler into an
 * FpCxMxIO. That result is kept in a public field as well as returned by getReturn.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.FpCxMxHandler;
import com.zk.pxt.android.trade.io.FpCxMxIO;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TFpCxMx implements Trade {

	/**
	 * Public, so callers may read it directly; it is null until formatData succeeds.
	 */
	public FpCxMxIO fpcxMxReturn;
	private String kjfsbh;
	private String kprq;
	private String fpje;
	private String zjlsh;

	public TFpCxMx(String kjfsbh, String kprq, String fpje,String zjlsh) {
		this.kjfsbh = kjfsbh;
		this.kprq = kprq;
		this.fpje = fpje;
		this.zjlsh = zjlsh;
	}

	public String getData() {
		// Values are concatenated unchanged, so a null field is written as the text null.
		String xmlData="<?xml version=\"1.0\" encoding=\"gb2312\"?>\n";
		xmlData+="<wap><head><kjfsbh>";
		xmlData+=kjfsbh;
		xmlData+="</kjfsbh>";
		xmlData+="<kprq>";
		xmlData+=kprq;
		xmlData+="</kprq>";
		xmlData+="<fpje>";
		xmlData+=fpje;
		xmlData+="</fpje>";
		xmlData+="<zjlsh>";
		xmlData+=zjlsh;
		xmlData+="</zjlsh>";
		xmlData+="</head>";
		xmlData+="</wap>";
		return xmlData;
	}


	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.mx";
	}

	@Override
	public boolean formatData(String ret) {
		// A null reply returns false and leaves fpcxMxReturn as it was.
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
			FpCxMxHandler fcmh = new FpCxMxHandler();
			xr.setContentHandler(fcmh);
			xr.parse(source);
			// Assigned only after a complete parse; on any exception the error is logged, false is
			// returned and the earlier value stays.
			fpcxMxReturn = fcmh.getFpcxMxReturn();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}
		return false;
	}

	@Override
	public FpCxMxIO getReturn() {
		return fpcxMxReturn;
	}

}
