/*
 * Sends a caller-built request body to the upload service and turns the XML reply into a
 * SkskjScIO. getData returns the constructor string, getSID names the endpoint, and formatData
 * runs a SAX parse with SkskjScHandler and keeps what the handler collected so getReturn can hand
 * it out afterwards.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.SkskjScHandler;
import com.zk.sjkp.others.SkskjScIO;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * @description:税控开具发票上传
 *
 */
public class TSkskjSc implements Trade,Serializable{

	private static final long serialVersionUID = 2136602086505818172L;
	
	private String data;
	
	private SkskjScIO returnIO;
	
	/**
	 * 构造函数
	 * @param data 请求数据
	 */
	public TSkskjSc(String data) {
		// 请求数据
		this.data = data;
	}

	/**
	 * The body is returned exactly as passed in, with no escaping or wrapping, so the caller must
	 * supply the complete XML document.
	 */
	@Override
	public String getData() {
		return data;
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.upload.skskjfpxx";
	}

	/**
	 * Returns true only when the parse finishes without an exception, and a null reply returns
	 * false at once. On failure returnIO keeps whatever it held before, which is null if no parse
	 * has succeeded.
	 */
	@Override
	public boolean formatData(String returnStr) {
		boolean success = false;
		if (null != returnStr) {
			try {
				// 创建一个解析xml的工厂对象
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// 解析xml
				SAXParser saxParser = spf.newSAXParser();
				StringReader read = new StringReader(returnStr);
				InputSource source = new InputSource(read);
				// 创建一个xml的解析的工具
				XMLReader xr = saxParser.getXMLReader();
				// 这个Handler才是真正的解析器
				SkskjScHandler handler = new SkskjScHandler();
				// 解析器
				xr.setContentHandler(handler);
				// 开始解析数据
				xr.parse(source);
				
				// Read only after parse returns normally, so a reply that fails partway never
				// replaces the earlier result.
				returnIO = handler.getReturn();
				
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}
		}
		return success;
	}

	@Override
	public SkskjScIO getReturn() {
		return returnIO;
	}

}
