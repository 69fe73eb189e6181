/*
 * Serializable request and response pair carrying kjfsbh, the range kprqq to kprqz, fphm, zfbz and
 * fyh. getData writes these six values in that order into an XML head declared as gb2312, getSID
 * names the server path, and formatData parses the reply with FpCxHandler_02 into an FpCxIO_02
 * that getReturn exposes. setFyh changes only fyh, and getData reads it on each call, so one
 * object can be resent with a new fyh and then reparsed.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.FpCxHandler_02;
import com.zk.pxt.android.trade.io.FpCxIO_02;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TFpCxKj implements Trade, Serializable {
	/**
	 * Fixed ID keeps serialized instances readable across builds while the fields stay compatible.
	 */
	private static final long serialVersionUID = 2517138813594042159L;
	private String kjfsbh;
	private String kprqq;
	private String kprqz;
	private String fphm;
	private String zfbz;
	private String fyh;
	private FpCxIO_02 fpcxIO;

	public void setFyh(String fyh) {
		this.fyh = fyh;
	}

	public TFpCxKj(String kjfsbh, String kprqq, String kprqz, String fphm, String zfbz, String fyh) {
		this.kjfsbh = kjfsbh;
		this.kprqq = kprqq;
		this.kprqz = kprqz;
		this.fphm = fphm;
		this.zfbz = zfbz;
		this.fyh = fyh;
	}

	public String getData() {
		// Each value is concatenated as given; a null one becomes the text null inside its
		// element.
		String xmlData = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n";
		xmlData += "<wap><head><kjfsbh>";
		xmlData += kjfsbh;
		xmlData += "</kjfsbh>";
		xmlData += "<kprqq>";
		xmlData += kprqq;
		xmlData += "</kprqq>";
		xmlData += "<kprqz>";
		xmlData += kprqz;
		xmlData += "</kprqz>";
		xmlData += "<fphm>";
		xmlData += fphm;
		xmlData += "</fphm>";
		xmlData += "<zfbz>";
		xmlData += zfbz;
		xmlData += "</zfbz>";
		xmlData += "<fyh>";
		xmlData += fyh;
		xmlData += "</fyh>";
		xmlData += "</head>";
		xmlData += "</wap>";
		return xmlData;
	}

	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.lb";
	}

	public boolean formatData(String ret) {
		// A null reply returns false and keeps any earlier fpcxIO.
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
			FpCxHandler_02 rrh = new FpCxHandler_02();
			xr.setContentHandler(rrh);
			xr.parse(source);
			// Assigned only after the reply fully parses; any exception is logged and returns
			// false, leaving the previous result in place.
			fpcxIO = rrh.getFpcxReturn();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}
		return false;
	}

	public FpCxIO_02 getReturn() {
		return fpcxIO;
	}
}
