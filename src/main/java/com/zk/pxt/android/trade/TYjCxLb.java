/*
 * Queries a page of mailing requests for a taxpayer within the mailing date range yjrqq to yjrqz
 * and parses the reply into a YjCxLbIO. fyh has a getter and a setter, so a caller can read or
 * move the page marker and rebuild the request with getData. formatData parses the reply with
 * YjCxLbHandler and keeps the result for getReturn.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.handler.YjCxLbHandler;
import com.zk.pxt.android.trade.io.YjCxLbIO;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 邮寄申请查询列表接口
 *
 */
public class TYjCxLb  implements Trade,Serializable{

	private static final long serialVersionUID = 1813669904913469521L;
	
	private String nsrsbh;
	private String yjrqq;
	private String yjrqz;
	private String fyh;

	private YjCxLbIO yjcxlbIO;

	/**
	 * getData reads fyh on each call, so setting it and calling getData again yields the request
	 * for that page.
	 */
	public void setFyh(String fyh) {
		this.fyh = fyh;
	}
	
	public String getFyh() {
		return fyh;
	}

	public TYjCxLb(String nsrsbh,
			String yjrqq,
			String yjrqz,
			String fyh) {
		this.nsrsbh = nsrsbh;
		this.yjrqq = yjrqq;
		this.yjrqz = yjrqz;
		this.fyh = fyh;
	}

	@Override
	public YjCxLbIO getReturn() {
		return yjcxlbIO;
	}

	/**
	 * The space inside the yjrqq tags is allowed XML whitespace before >, so the element is still
	 * named yjrqq. Null values appear as the text null.
	 */
	@Override
	public String getData() {
		String data = "";
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>";
		data += "<nsrsbh>" + escape(nsrsbh) + "</nsrsbh>";
		data += "<yjrqq >" + escape(yjrqq) + "</yjrqq >";
		data += "<yjrqz>" + escape(yjrqz) + "</yjrqz>";
		data += "<fyh>" + escape(fyh) + "</fyh>";
		data += "</head>" + "</wap>";
		return data;
	}

	/**
	 * Entity-encodes markup characters through TextUtils.htmlEncode. Null passes through
	 * unchanged.
	 */
	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpbxx.yjcxlb";
	}

	/**
	 * Returns true only after a complete parse. It returns false for null input or any exception,
	 * and yjcxlbIO is left as before.
	 */
	@Override
	public boolean formatData(String returnStr) {
		boolean success = false;
		if (null != returnStr) {
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser saxParser = spf.newSAXParser();
				StringReader read = new StringReader(returnStr);
				InputSource source = new InputSource(read);
				XMLReader xr = saxParser.getXMLReader();
				YjCxLbHandler handler = new YjCxLbHandler();
				xr.setContentHandler(handler);
				xr.parse(source);
				yjcxlbIO = handler.getYjcxlbIO();
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}
		}
		return success;
	}

}
