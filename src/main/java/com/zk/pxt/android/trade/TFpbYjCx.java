/*
 * Sends a taxpayer id, operator code and page number as XML, and parses the reply into an
 * FpbYjCxIO with FpbYjCxHandler. getFyh and setFyh expose the page number that getData reads on
 * each call, so paging means changing fyh and building the request again. getReturn returns null
 * until a call to formatData succeeds.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.FpbYjCxHandler;
import com.zk.pxt.android.trade.io.FpbYjCxIO;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TFpbYjCx implements Trade, Serializable{
	private static final long serialVersionUID = 3544823004855692636L;
	private String nsrsbh; // 纳税人识别号
	private String czrydm; // 操作员代码
	private String fyh; // 分页号

	private FpbYjCxIO fpbYjCxIO;

	public void setFyh(String _fyh) {
		fyh = _fyh;
	}

	public String getFyh(){
		return fyh;
	}
	
	public TFpbYjCx(String nsrsbh, String czrydm, String fyh) {
		this.nsrsbh = nsrsbh;
		this.czrydm = czrydm;
		this.fyh = fyh;
	}

	public String getData() {
		String str = "";

		// Example: with nsrsbh "A", czrydm "B" and fyh "1", the head becomes
		// <nsrsbh>A</nsrsbh><czrydm >B</czrydm ><fyh>1</fyh>.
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
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpbxx.yjsqcx";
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
			// Passing a character stream makes the parser read characters directly, so the gb2312
			// declaration in the reply is not used to decode bytes.
			InputSource source = new InputSource(read);
			// 得到一个XMLReader对象
			XMLReader xr = saxParser.getXMLReader();
			// 创建一个新的过程处理程序
			FpbYjCxHandler fphandler = new FpbYjCxHandler();
			// 处理程序注册到读写器
			xr.setContentHandler(fphandler);
			// 开始读取
			xr.parse(source);

			// 获得分析结果
			fpbYjCxIO = fphandler.getFpbYjCxIO();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}

		return false;
	}

	// 返回结果
	public FpbYjCxIO getReturn() {
		return fpbYjCxIO;
	}

}
