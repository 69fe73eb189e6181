/*
 * Request and response pair carrying nsrsbh, czrydm and fpzldm. getData writes them into an XML
 * head declared as gb2312, getSID names the server path, and formatData parses the reply with
 * DyjSzcsCxHandler into a DyjSzcsCxIO that getReturn exposes. getReturn stays null until a reply
 * has parsed.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.DyjSzcsCxHandler;
import com.zk.pxt.android.trade.io.DyjSzcsCxIO;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TDyjSzcsCx implements Trade {
	private String nsrsbh;
	private String fpzldm;
	private String czrydm;
	private DyjSzcsCxIO dyjszcs;

	/**
	 * Arguments come in the order nsrsbh, czrydm, fpzldm, while getData writes fpzldm before
	 * czrydm.
	 */
	public TDyjSzcsCx(String nsrsbh,String czrydm, String fpzldm) {
		this.nsrsbh = nsrsbh;
		this.czrydm=czrydm;
		this.fpzldm = fpzldm;
	}
	
	public DyjSzcsCxIO getReturn() {
		return dyjszcs;
	}
	@Override
	public String getData() {
		// Values are concatenated unchanged, so a null argument is written as the text null.
		String xmlData = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n";
		xmlData += "<wap><head><nsrsbh>";
		xmlData += nsrsbh;
		xmlData += "</nsrsbh>";
		xmlData += "<fpzldm>";
		xmlData += fpzldm;
		xmlData += "</fpzldm>";
		xmlData += "<czrydm>";
		xmlData += czrydm;
		xmlData += "</czrydm>";
		xmlData += "</head>";
		xmlData += "</wap>";
		return xmlData;
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.wap.fpdy.bjcs";
	}

	@Override
	public boolean formatData(String ret) {
		// A null reply returns false and leaves dyjszcs unchanged.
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
			DyjSzcsCxHandler rrh = new DyjSzcsCxHandler();
			xr.setContentHandler(rrh);
			xr.parse(source);
			// Assigned only after a full parse; any exception is logged and yields false with the
			// earlier result kept.
			dyjszcs = rrh.getDyjSzcsCxIO();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}
		return false;
	}

}
