/*
 * Sends nsrsbh, czrydm and dkbz in an XML head and parses the reply into an FpzlIO with
 * FpzlHandler. The three inputs are public and are read only when getData runs, so changes made
 * after construction are sent; fpzlReturn stays null until formatData succeeds.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.handler.FpzlHandler;
import com.zk.pxt.android.trade.io.FpzlIO;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 发票种类
 *
 * @see #TFpzl(String, String, String)
 */
public class TFpzl {
	public String nsrsbh = ""; // 纳税人识别号
	public String dkbz = ""; // 抵扣标志
	public String czrydm = ""; // 操作人员代码
	public FpzlIO fpzlReturn = null; // 发票种类页面对象

	/**
	 * 发票种类页面构造方法
	 *
	 * @param vnsrsbh
	 *            纳税人识别号
	 * @param vczrydm
	 *            操作人编号
	 * @param vdkbz
	 *            抵扣标志
	 */
	public TFpzl(String vnsrsbh,String vczrydm, String vdkbz) {
		this.nsrsbh = vnsrsbh;
		this.czrydm = vczrydm;
		this.dkbz = vdkbz;
	}

	/**
	 * 得到需要传递的数据文档
	 *
	 *
	 * @return 返回需要传递的数据文档
	 */
	public String getData() {
		String data = "";
		// Element order in the head is nsrsbh, czrydm, dkbz, matching the constructor's parameter
		// order rather than the field declaration order.
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head><nsrsbh>" + xml(this.nsrsbh) + "</nsrsbh>" + "<czrydm>"
				+ xml(this.czrydm) + "</czrydm>" + "<dkbz>" + xml(this.dkbz) + "</dkbz>"
				+ "</head>" + "</wap>";
		return data;
	}

	private static String xml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * 对XML进行分析组成FpzlIO对象
	 *
	 * @param ret
	 *            页面返回的数据文档
	 * @return 解析是否成功
	 */
	public boolean formatData(String ret) {
		boolean result = false;
		// Returns false for null input or for any exception during parsing, which is logged;
		// fpzlReturn is assigned only after parse completes, so a failed parse keeps its earlier
		// value.
		if (ret != null) {
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();

				SAXParser saxParser = spf.newSAXParser();
				StringReader read = new StringReader(ret);
				// 创建一个新的InputSource从字符流读读取
				InputSource source = new InputSource(read);
				// 获得一个XMLReader
				XMLReader xr = saxParser.getXMLReader();
				// 将XMLReader设置为供XMLHandler使用
				FpzlHandler handler = new FpzlHandler();
				xr.setContentHandler(handler);
				// 解析返回的XML
				xr.parse(source);

				this.fpzlReturn = handler.getFpzlReturn();

				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}

		}

		return result;
	}
}
