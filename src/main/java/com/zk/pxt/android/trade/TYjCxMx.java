/*
 * Requests the detail of one mailing request, picked by nsrsbh and cddxh, and parses the reply
 * with YjSqHandler into the same YjSqIO type that TYjSq uses. getData also prints the built body
 * to standard output. formatData writes the raw reply to the log under TAG before parsing.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.handler.YjSqHandler;
import com.zk.pxt.android.trade.io.YjSqIO;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 邮寄查询明细接口
 *
 */
public class TYjCxMx  implements Trade{

	private String nsrsbh;
	private String cddxh;
	private YjSqIO yjsqIO;
	/**
	 * Log tag for the raw reply in formatData. The parse error itself is logged under "pxt".
	 */
	private final static String TAG="com.zk.pxt.android.trade.TYjCxMx";
	
	public TYjCxMx(String nsrsbh,String cddxh) {
		this.nsrsbh = nsrsbh;
		this.cddxh = cddxh;
	}

	@Override
	public YjSqIO getReturn() {
		return yjsqIO;
	}

	/**
	 * The space inside the cddxh tags is legal whitespace, so the element name is still cddxh.
	 */
	@Override
	public String getData() {
		String data = "";
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>";
		data += "<nsrsbh>" + escape(nsrsbh) + "</nsrsbh>";
		data += "<cddxh >" + escape(cddxh) + "</cddxh >";
		data += "</head>" + "</wap>";
		System.out.println(data);
		return data;
	}

	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpbxx.yjcxmx";
	}

	/**
	 * Null input returns false without logging. Otherwise the reply is logged first, so it is
	 * visible even when parsing then fails.
	 */
	@Override
	public boolean formatData(String returnStr) {
		boolean success = false;
		if (null != returnStr) {
			Log.e(TAG, returnStr);
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser saxParser = spf.newSAXParser();
				StringReader read = new StringReader(returnStr);
				InputSource source = new InputSource(read);
				XMLReader xr = saxParser.getXMLReader();
				YjSqHandler handler = new YjSqHandler();
				xr.setContentHandler(handler);
				xr.parse(source);
				yjsqIO = handler.getYjsqIO();
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}
		}
		return success;
	}

}
