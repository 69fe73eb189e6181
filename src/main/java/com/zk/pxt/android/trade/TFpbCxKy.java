/*
 * Queries by taxpayer id, operator code and page number, and parses the XML reply into an FpbIO
 * through FpbHandler. Besides the Trade methods, it has accessors for the three request fields, so
 * a caller can change them and call getData again to build a new request on the same object.
 * getReturn returns null until formatData succeeds.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.FpbHandler;
import com.zk.pxt.android.trade.io.FpbIO;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TFpbCxKy implements Trade, Serializable {
	private static final long serialVersionUID = 9019308064579174811L;
	private String nsrsbh; // 纳税人识别号
	private String czrydm; // 操作员代码
	private String fyh; // 分页号
	private FpbIO fpbIO;

	public void setFyh(String _fyh) {
		fyh = _fyh;
	}

	public TFpbCxKy(String nsrsbh, String czrydm, String fyh) {
		this.nsrsbh = nsrsbh;
		this.czrydm = czrydm;
		this.fyh = fyh;
	}

	public String getData() {
		String str = "";

		// The czrydm tags have a space before the closing bracket, which XML allows, so the
		// element name is still czrydm.
		return str 
				+ "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head>" 
				+ "<nsrsbh>" + nsrsbh + "</nsrsbh>" 
				+ "<czrydm >" + czrydm + "</czrydm >" 
				+ "<fyh>" + fyh + "</fyh>" 
				+ "</head>" 
				+ "</wap>";
	}

	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.fpbxx.cx";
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
			FpbHandler fphandler = new FpbHandler();
			// 处理程序注册到读写器
			xr.setContentHandler(fphandler);
			// 开始读取
			xr.parse(source);

			// 获得分析结果
			fpbIO = fphandler.getFpbIO();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}

		// On failure fpbIO is not reset, so getReturn can still return the result of an earlier
		// successful parse.
		return false;
	}

	// 返回结果
	public FpbIO getReturn() {

		return fpbIO;
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	public String getNsrsbh() {
		return nsrsbh;
	}

	public void setCzrydm(String czrydm) {
		this.czrydm = czrydm;
	}

	public String getCzrydm() {
		return czrydm;
	}

	public String getFyh() {
		return fyh;
	}

}
