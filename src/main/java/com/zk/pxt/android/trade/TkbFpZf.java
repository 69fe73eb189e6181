/*
 * Builds an XML request carrying nsrsbh, fpdm, the fphmq/fphmz pair, the zffphmq/zffphmz pair and
 * zfyy, then parses the server reply through ReturnStateHandler into a ReturnStateModel. The
 * constructor fixes all seven request values, and getData only concatenates them, so repeated
 * calls give the same text. formatData writes returnState, and getReturn hands it back.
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

public class TkbFpZf implements Trade {
	/**
	 * Public as well as returned by getReturn, so code outside the class can also read or replace
	 * it; null until a parse succeeds.
	 */
	public ReturnStateModel returnState;
	private String nsrsbh, fpdm, fphmq, fphmz,zffphmq,zffphmz,zfyy;
	
	public TkbFpZf(String nsrsbh, String fpdm, String fphmq, String fphmz,String zffphmq,String zffphmz,String zfyy) {
		this.nsrsbh = nsrsbh;
		this.fpdm = fpdm;
		this.fphmq = fphmq;
		this.fphmz = fphmz;
		this.zffphmq=zffphmq;
		this.zffphmz=zffphmz;
		this.zfyy=zfyy;
	}
	
	public String getData() {
		String sXSend = "";
		// Tags appear inside head in the order nsrsbh, fpdm, fphmq, fphmz, zffphmq, zffphmz, zfyy.
		// A null field is written as the text "null" by string concatenation.
		sXSend=sXSend+"<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head><nsrsbh>"+nsrsbh+"</nsrsbh>"
	    +"<fpdm>"+fpdm+"</fpdm>"
	    +"<fphmq>"+fphmq+"</fphmq>"
	    +"<fphmz>"+fphmz+"</fphmz>"
	    +"<zffphmq>"+zffphmq+"</zffphmq>"
	    +"<zffphmz>"+zffphmz+"</zffphmz>"
	    +"<zfyy>"+zfyy+"</zfyy>"
	    + "</head>"
	    + "</wap>";
		return sXSend;
	}

	public boolean formatData(String parseString) {
		boolean sParseSuccess = false;

		// 如果响应字符串为空，则直接返回
		if (parseString == null)
			return sParseSuccess;
		try {
			// 获得解析工厂，并根据解析工厂生成SAXParser
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser saxParser = spf.newSAXParser();

			// parseString表示需要解析的数据文本
			StringReader read = new StringReader(parseString);

			// 创建一个解析用的输入源
			InputSource source = new InputSource(read);
			// 获得SAXParser的读取器
			XMLReader xr = saxParser.getXMLReader();
			// 创建一个自定义的Handler
			ReturnStateHandler handler = new ReturnStateHandler();
			// 为读取器指定Handler
			xr.setContentHandler(handler);
			// 开始解析
			xr.parse(source);
			// 获得解析结果
			returnState = ((ReturnStateHandler) handler).getReturnState();
			// Reached only when parsing throws nothing; any exception leaves the result false and
			// returnState unchanged.
			sParseSuccess = true;
		} catch (Exception e) {
			// 任何异常都记录下来
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}
		return sParseSuccess;
	}

	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpzf.kbfpzf";
	}

	public ReturnStateModel getReturn() {
		return returnState;
	}

}
