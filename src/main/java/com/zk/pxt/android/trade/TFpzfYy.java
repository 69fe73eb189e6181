/*
 * Implements the Trade sequence for one request: getData wraps kjfsbh in an XML head, getSID names
 * the server endpoint, formatData parses the reply with FpzfYyHandler and getReturn hands back the
 * parsed FpzfYyIO. getReturn gives null until formatData has succeeded.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.handler.FpzfYyHandler;
import com.zk.pxt.android.trade.io.FpzfYyIO;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 发票作废原因
 * 
 * @see #TFpzfYy(String)
 */
public class TFpzfYy implements Trade{
	// data
	private String kjfsbh;
	// return
	private FpzfYyIO fpzfYyIO;
	
	/**
	 * 发票作废原因
	 * 
	 * @param kjfsbh
	 */
	public TFpzfYy(String kjfsbh){
		this.kjfsbh=kjfsbh;
	}
	/**
	 * 返回需要传递的数据文档
	 * 
	 * @return 需要传递的数据文档
	 */
	@Override
	public String getData() {
		StringBuffer sb=new StringBuffer();
		// The prolog is followed by a space rather than a newline; kjfsbh is escaped by xml, and
		// null becomes the text null.
		sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?> ")
		.append("<wap><head><kjfsbh>")
		.append(xml(kjfsbh))
		.append("</kjfsbh></head></wap>");
		return sb.toString();
	}

	private static String xml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpzf.zfyy";
	}
	/**
	 * 对XML进行分析组成FpzfYyIO对象
	 * 
	 * @param ret
	 *            页面返回的数据文档
	 * @return 解析是否成功
	 */
	@Override
	public boolean formatData(String ret) {
		boolean result = false;
		// Null input returns false at once; any parser or handler exception is caught, logged
		// under the pxt tag and also reported as false, leaving fpzfYyIO unchanged.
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
				FpzfYyHandler handler = new FpzfYyHandler();
				xr.setContentHandler(handler);
				// 解析返回的XML
				xr.parse(source);

				fpzfYyIO = handler.getIO();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}

		}
		return result;
	}
	/**
	 * 获得本次操作的返回结果
	 */
	@Override
	public FpzfYyIO getReturn() {
		return fpzfYyIO;
	}

}
