/*
 * Request and response pair for a call carrying nsrsbh, czrydm, fpzl, sbj and zbj. getData writes
 * these in that order into an XML head declared as gb2312, and getSID gives the server path.
 * formatData parses the reply with ReturnStateHandler into a ReturnStateModel, which getReturn
 * returns. getReturn is null until formatData succeeds, so it must be called after the reply has
 * been parsed.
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

public class TDySz implements Trade   {
	private String nsrsbh;
	private String czrydm;
	private String fpzl;
	private String sbj;
	private String zbj;
	private ReturnStateModel returnState;

	public TDySz(String nsrsbh, String czrydm, String fpzl, String sbj, String zbj) {
		this.nsrsbh = nsrsbh;
		this.czrydm = czrydm;
		this.fpzl = fpzl;
		this.sbj = sbj;
		this.zbj = zbj;
	}

	public  ReturnStateModel getReturn() {
		return returnState;
	}

	public String getData() {
		// Each value is concatenated unchanged; a null field is written as the text null.
		String xmlData = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n";
		xmlData += "<wap><head><nsrsbh>";
		xmlData += nsrsbh;
		xmlData += "</nsrsbh>";
		xmlData += "<czrydm>";
		xmlData += czrydm;
		xmlData += "</czrydm>";
		xmlData += "<fpzl>";
		xmlData += fpzl;
		xmlData += "</fpzl>";
		xmlData += "<sbj>";
		xmlData += sbj;
		xmlData += "</sbj>";
		xmlData += "<zbj>";
		xmlData += zbj;
		xmlData += "</zbj>";
		xmlData += "</head>";
		xmlData += "</wap>";
		return xmlData;
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.dysz";
	}

	@Override
	public boolean formatData(String ret) {
		// A null reply returns false without touching returnState.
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
			// Set only once the whole reply parses; on any exception the error is logged, false is
			// returned and the previous value stays.
			returnState = rrh.getReturnState();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}
		return false;
	}
}
