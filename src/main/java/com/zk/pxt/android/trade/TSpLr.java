/*
 * Builds an invoice-entry request and parses the service's status reply. getData wraps the seven
 * constructor fields in a gb2312-declared wap/head document, with each value entity-encoded by
 * escape. formatData feeds the reply string through a SAX parser with ReturnStateHandler and keeps
 * the resulting ReturnStateModel, which getReturn and the public returnState field both expose.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.handler.ReturnStateHandler;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 发票录入
 */
public class TSpLr implements Trade{

	private String sfpsbh;
	private String fpdm;
	private String fphm;
	private String kprq;
	private String fpje;
	private String kjfsbh;
	private String rzyf;
	
	/**
	 * Public, so callers may read it directly. It is null until formatData succeeds.
	 */
	public ReturnStateModel returnState;
	
	/**
	 * 构造函数
	 */
	public TSpLr(String sfpsbh,String fpdm,String fphm,String kprq,String fpje,String kjfsbh,String rzyf) {
		this.sfpsbh = sfpsbh;
		this.fpdm = fpdm;
		this.fphm = fphm;
		this.kprq = kprq;
		this.fpje = fpje;
		this.kjfsbh = kjfsbh;
		this.rzyf = rzyf;
	}
	
	/**
	 * Fields are written in a fixed order. A null field is concatenated as the text null, so fpdm
	 * null gives <fpdm>null</fpdm>.
	 */
	@Override
	public String getData() {
		String data = "";
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>";
		data += "<sfpsbh>" + escape(sfpsbh) + "</sfpsbh>";
		data += "<fpdm>" + escape(fpdm) + "</fpdm>";
		data += "<fphm>" + escape(fphm) + "</fphm>";
		data += "<kprq>" + escape(kprq) + "</kprq>";
		data += "<fpje>" + escape(fpje) + "</fpje>";
		data += "<kjfsbh>" + escape(kjfsbh) + "</kjfsbh>";
		data += "<rzyf>" + escape(rzyf) + "</rzyf>";
		data += "</head>" + "</wap>";
		return data;
	}
	
	/**
	 * Encodes markup characters through TextUtils.htmlEncode, so "A&B" becomes "A&amp;B" and
	 * cannot break the element. Null is passed through unchanged.
	 */
	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.spcl.splr";
	}

	@Override
	public ReturnStateModel getReturn() {
		return returnState;
	}

	/**
	 * Returns true only if the whole reply parses. Null input or any exception gives false and
	 * leaves returnState as it was.
	 */
	@Override
	public boolean formatData(String returnStr) {
		boolean success = false;
		if (null != returnStr) {
			try {
				 //创建一个解析xml的工厂对象
				SAXParserFactory spf = SAXParserFactory.newInstance();
				//解析xml
				SAXParser saxParser = spf.newSAXParser();
				StringReader read = new StringReader(returnStr);
				InputSource source = new InputSource(read);
				//创建一个xml的解析的工具
				XMLReader xr = saxParser.getXMLReader();
				//这个Handler才是真正的解析器
				ReturnStateHandler handler = new ReturnStateHandler( );	
				//解析器
				xr.setContentHandler(handler);  
				 //开始解析数据
			    xr.parse(source);
				
				returnState = handler.getReturnState();
				
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}
		}
		return success;
	}

}
