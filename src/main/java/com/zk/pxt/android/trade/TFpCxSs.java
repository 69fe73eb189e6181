/*
 * Builds an XML query from a date range, an invoice number and a page number, and parses the
 * server's XML reply into an FpCxIO_02. getData renders the five request fields, getSID gives the
 * server path with its SID query, formatData runs a SAX parse with FpCxHandler_02, and getReturn
 * hands back what that parse stored. getReturn returns null until a call to formatData succeeds.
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

public class TFpCxSs implements Trade, Serializable {

	private static final long serialVersionUID = 5659791746169730503L;

	private String spfsbh; // 商户方识别号
	private String kprqq; // 开票日期起
	private String kprqz; // 开票日期止
	private String fphm; // 发票号码
	private String fyh; // 分页号

	private FpCxIO_02 fpcxIO;

	/**
	 * getData reads fyh each time it is called, so setting a new page number and calling getData
	 * again gives the request for that page from the same object.
	 */
	public void setFyh(String _fyh) {
		fyh = _fyh;
	}

	public TFpCxSs(String spfsbh, String kprqq, String kprqz, String fphm,
			String fyh) {
		this.spfsbh = spfsbh;
		this.kprqq = kprqq;
		this.kprqz = kprqz;
		this.fphm = fphm;
		this.fyh = fyh;
	}

	public String getData() {
		String str = "";

		// Each value is concatenated as it is, so a null field is written as the text null, for
		// example <fphm>null</fphm>.
		return str 
		       		+ "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
					+ "<wap><head>" 
					+ "<spfsbh>" + spfsbh + "</spfsbh>"
					+ "<kprqq>" + kprqq + "</kprqq>" 
					+ "<kprqz>" + kprqz + "</kprqz>"
					+ "<fphm>" + fphm + "</fphm>" 
					+ "<fyh>" + fyh + "</fyh>"
					+ "</head>" 
					+ "</wap>"; 
	}

	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpcx.ssfplb";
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
			FpCxHandler_02 fpcxHandler = new FpCxHandler_02();
			// 处理程序注册到读写器
			xr.setContentHandler(fpcxHandler);
			// 开始读取
			xr.parse(source);

			// 获得分析结果
			fpcxIO = fpcxHandler.getFpcxReturn();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}

		return false;
	}

	// 返回结果
	public FpCxIO_02 getReturn() {
		return fpcxIO;
	}
}
