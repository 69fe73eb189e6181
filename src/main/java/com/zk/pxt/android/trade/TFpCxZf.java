/*
 * Sends the issuer id, invoice date, amount and serial number as an XML query, and reads back a
 * ReturnStateModel through ReturnStateHandler. getData, getSID and formatData each stand alone.
 * Only getReturn depends on an earlier successful formatData, and it returns null before that.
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

//实现查询作废发票
public class TFpCxZf implements Trade {
	private String kjfsbh; // 开票方识别号
	private String kprq;
	private String fpje;
	private String zjlsh;

	private ReturnStateModel returnState;

	public TFpCxZf(String kjfsbh, String kprq, String fpje, String zjlsh) {
		this.kjfsbh = kjfsbh;
		this.kprq = kprq;
		this.fpje = fpje;
		this.zjlsh = zjlsh;
	}

	public String getData() {
		String str = "";

		// The four fields go into the head element in a fixed order: kjfsbh, kprq, fpje, zjlsh.
		return str + "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head><kjfsbh>" + kjfsbh + "</kjfsbh>" + "<kprq>"
				+ kprq + "</kprq>" + "<fpje>" + fpje + "</fpje>" + "<zjlsh>"
				+ zjlsh + "</zjlsh></head>" + "</wap>";
	}

	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpzf.zfcx";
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
			// The reply is passed as a character stream, so the parser reads characters directly
			// rather than decoding bytes.
			InputSource source = new InputSource(read);
			// 得到一个XMLReader对象
			XMLReader xr = saxParser.getXMLReader();
			// 创建一个新的过程处理程序
			ReturnStateHandler handler = new ReturnStateHandler();
			// 处理程序注册到读写器
			xr.setContentHandler(handler);
			// 开始读取
			xr.parse(source);
			// 获得分析结果
			returnState = handler.getReturnState();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}

		// This is reached on any setup or parse exception, and returnState keeps the value it had
		// before the call, which is null on a new object.
		return false;
	}

	// 返回结果
	public ReturnStateModel getReturn() {
		return returnState;
	}
}
