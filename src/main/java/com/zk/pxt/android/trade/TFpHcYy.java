/*
 * Sends a single issuer id to the server and parses the reply into an FpHcYyIO with FpHcYyHandler.
 * getData builds the request, getSID names the server path, and formatData fills fpHcYyIO.
 * getReturn returns that result, or null before any successful parse.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.FpHcYyHandler;
import com.zk.pxt.android.trade.io.FpHcYyIO;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TFpHcYy implements Trade{
	private String kjfsbh;
	private FpHcYyIO fpHcYyIO;
	
	public TFpHcYy(String kjfsbh){
		this.kjfsbh = kjfsbh;
	}

	public String getData() {
		StringBuffer sb = new StringBuffer();
		// A space rather than a newline separates the declaration from the root element, and XML
		// accepts either.
		sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?> ")
			.append("<wap><head><kjfsbh>")
			.append(kjfsbh)
			.append("</kjfsbh></head></wap>");

		return sb.toString();
	}

	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fphc.hcyy";
	}

	public boolean formatData(String data) {
		if (data == null)
			return false;

		try {
			// 创建一个SAXParserFactory创建一个新的SAXParser
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 获得创建SAX解析器
			SAXParser saxParser = spf.newSAXParser();
			// 开始分析的InputSource ，可以的StringReader包装前创建的XML字符串
			StringReader read = new StringReader(data);
			InputSource source = new InputSource(read);
			// 得到一个XMLReader对象
			XMLReader xr = saxParser.getXMLReader();
			// 创建一个新的过程处理程序
			FpHcYyHandler fpHcYyHandler = new FpHcYyHandler();
			// 处理程序注册到读写器
			xr.setContentHandler(fpHcYyHandler);
			// 开始读取
			xr.parse(source);

			// 获得分析结果
			fpHcYyIO = fpHcYyHandler.getIO();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// String.valueOf turns a null exception message into the text null, so the log call
			// always gets a string.
			Log.e("pxt", String.valueOf(e.getMessage()));
		}

		return false;
	}
	
	public FpHcYyIO getReturn() {
		return this.fpHcYyIO;
	}
}
