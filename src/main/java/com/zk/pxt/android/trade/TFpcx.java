/*
 * Builds an XML request from the issuer id, invoice date, amount and serial number. It parses the
 * reply into an FpcxIO with FpcxHandler and copies the request's serial number onto the parsed
 * invoice record. It does not implement Trade and has no getSID. Its fields are public and are
 * read directly, including fpcxReturn for the result.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.FpcxHandler;
import com.zk.pxt.android.trade.io.FpcxIO;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TFpcx { // Begin TFpcx
	public String kprq; // 开票日期
	public String fpje; // 发票金额
	public String zjlsh; // 证件流水号
	public String kjfsbh; // 开票方识别号
	public FpcxIO fpcxReturn; // 返回

	public TFpcx() {

	}

	// 各项赋值
	public TFpcx(String kprq, String fpje, String zjlsh, String kjfsbh) {
		this.kprq = kprq;
		this.fpje = fpje;
		this.zjlsh = zjlsh;
		this.kjfsbh = kjfsbh;
	}

	// 串输出
	public String getData() {
		String str = "";

		return str 
				+ "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head>"
				+ "<kjfsbh>" + kjfsbh + "</kjfsbh>"
				+ "<kprq>" + kprq + "</kprq>"
				+ "<fpje>" + fpje + "</fpje>"
				+ "<zjlsh>" + zjlsh + "</zjlsh>" 
				+ "</head>" 
				+ "</wap>"; 
	}

	// 返回解析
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
			FpcxHandler fpcxHandler = new FpcxHandler();
			// 处理程序注册到读写器
			xr.setContentHandler(fpcxHandler);
			// 开始读取
			xr.parse(source);

			// 获得分析结果
			fpcxReturn = fpcxHandler.getFpcxReturn();

			// If the handler returned no FpcxIO, this call throws a NullPointerException. The
			// catch below turns it into a logged failure and a false return, with fpcxReturn left
			// null.
			if (fpcxReturn.getFpxx() != null) {
				// 设置流水号
				fpcxReturn.getFpxx().setZjlsh(zjlsh);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}

		return false;
	}

} // End TFpcx
