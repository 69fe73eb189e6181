/*
 * Request and response pair for one server call. getData writes the four constructor values into
 * the head of an XML document declared as gb2312, and getSID gives the path to append to the
 * server address. formatData parses the reply text with ReturnStateHandler into returnState, which
 * getReturn exposes. Callers send getData to the getSID address, then pass the reply to formatData
 * before reading getReturn.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.ReturnStateHandler;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TCxZf implements Trade {

	private String kjfsbh;
	private String kprq;
	private String fpje;
	private String zjlsh;
	public ReturnStateModel returnState;

	public TCxZf(String kjfsbh, String kprq, String fpje, String zjlsh) {
		this.kjfsbh = kjfsbh;
		this.kprq = kprq;
		this.fpje = fpje;
		this.zjlsh = zjlsh;
	}

	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpzf.zfcx";
	}

	@Override
	public String getData() {
		// Values are concatenated as given, so a null field appears as the text null inside its
		// element.
		String xmlData = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n";
		xmlData += "<wap><head><kjfsbh>";
		xmlData += kjfsbh;
		xmlData += "</kjfsbh>";
		xmlData += "<kprq>";
		xmlData += kprq;
		xmlData += "</kprq>";
		xmlData += "<fpje>";
		xmlData += fpje;
		xmlData += "</fpje>";
		xmlData += "<zjlsh>";
		xmlData += zjlsh;
		xmlData += "</zjlsh>";
		xmlData += "</head>";
		xmlData += "</wap>";
		return xmlData;
	}

	@Override
	public boolean formatData(String ret) {
		// A null reply returns false and leaves returnState as it was, which is null on a fresh
		// object.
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
			ReturnStateHandler rrh = new ReturnStateHandler();
			xr.setContentHandler(rrh);
			xr.parse(source);
			// returnState is assigned only after the whole reply has parsed, so any failure leaves
			// it unchanged.
			returnState = rrh.getReturnState();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}
		return false;
	}

	@Override
	public ReturnStateModel getReturn() {
		return returnState;
	}

}
