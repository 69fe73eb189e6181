/*
 * Builds an XML request from the invoice date, amount, serial number and buyer id, and parses the
 * reply into a ReturnStateModel with ReturnStateHandler. It does not implement Trade and has no
 * getSID. The request fields and the result fpjgReturn are public and are read and set directly.
 * formatData can run before or after getData, since neither depends on the other.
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

public class TFpjg { // Begin TFpjg
	public String kprq; // 开票日期
	public String fpje; // 发票金额
	public String zjlsh; // 证件流水号
	public String ghfsh; // 购货方识别号
	public ReturnStateModel fpjgReturn; // 返回状态

	// Constructor
	public TFpjg() {

	}

	// 开票日期、发票金额、证件流水号、购货方识别号赋值
	public TFpjg(String kprq, String fpje, String zjlsh, String ghfsh) {
		this.kprq = kprq;
		this.fpje = fpje;
		this.zjlsh = zjlsh;
		this.ghfsh = ghfsh;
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
			ReturnStateHandler fpjgHandler = new ReturnStateHandler();
			// 处理程序注册到读写器
			xr.setContentHandler(fpjgHandler);
			// 开始读取
			xr.parse(source);

			// 获得分析结果
			fpjgReturn = fpjgHandler.getReturnState();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}

		return false;

	}

	public String getData() {
		String str = "";
		// The head holds kprq, fpje, zjlsh and ghfsh in that order, and a field left unset by the
		// no-argument constructor is written as the text null.
		str += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
			+ "<wap><head>"
			+ "<kprq>" + kprq + "</kprq>"
			+ "<fpje>" + fpje + "</fpje>"
			+ "<zjlsh>" + zjlsh + "</zjlsh>"
			+ "<ghfsh>" + ghfsh + "</ghfsh>" 
			+ "</head>"
			+ "</wap>";

		return str;
	}

} // End TFpjg
