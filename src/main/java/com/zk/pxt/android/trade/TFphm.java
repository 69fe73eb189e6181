/*
 * Sends the taxpayer id, invoice kind, operator code and invoice kind code as XML, and parses the
 * reply into an FphmIO with FphmHandler. All request fields and the result are public. getReturn
 * hands the result back typed as Object, so a caller must cast it to use it as an FphmIO.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.FphmHandler;
import com.zk.pxt.android.trade.io.FphmIO;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TFphm implements Trade {
	public String nsrsbh; // 纳税人识别号
	public String fpzl; // 发票种类
	public String czrydm; // 操作员代码
	public String fpzldm; // 发票种类代码
	public FphmIO fphmReturn; // fphmIO返回

	// 各项赋值
	public TFphm(String vnsrsbh, String vfpzl, String vczrydm, String vfpzldm) {
		// 默认
		nsrsbh = "";
		fphmReturn = null;
		fpzl = "";
		czrydm = "";
		fpzldm = "";

		// 纳税人识别号、发票种类、操作员代码、发票种类代码赋值
		nsrsbh = vnsrsbh;
		czrydm = vczrydm;
		fpzl = vfpzl;
		fpzldm = vfpzldm;
	}

	public String getData() {
		String str = "";
		// fpzldm is sent under the element name fpzl_dm, not fpzldm, and a null field is written
		// as the text null.
		str += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
			+ "<wap><head>"
			+ "<nsrsbh>" + nsrsbh + "</nsrsbh>"
			+ "<fpzl>" + fpzl + "</fpzl>" 
			+ "<czrydm>" + czrydm + "</czrydm>"
			+ "<fpzl_dm>" + fpzldm + "</fpzl_dm>"
			+ "</head>"
			+ "</wap>";

		return str;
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
			FphmHandler fphmHandler = new FphmHandler();
			// 处理程序注册到读写器
			xr.setContentHandler(fphmHandler);
			// 开始读取
			xr.parse(source);

			// 获得分析结果
			fphmReturn = fphmHandler.getFphmReturn();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}

		// A null reply or a parse failure returns false and leaves fphmReturn as it was, which is
		// null right after construction.
		return false;
	}

	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.wap.getfphm";
	}

	// 返回结果
	public Object getReturn() {
		return fphmReturn;
	}
}
