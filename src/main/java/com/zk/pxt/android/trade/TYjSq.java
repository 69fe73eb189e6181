/*
 * Submits a mailing request for an invoice range and parses the reply into a YjSqIO. getData
 * writes the six constructor fields in order into a gb2312-declared wap/head document, with each
 * value entity-encoded, and getSID names the submission endpoint. formatData runs YjSqHandler over
 * the reply and keeps its result for getReturn.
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
 * 邮寄申请
 *
 */
public class TYjSq  implements Trade{

	private String nsrsbh;
	private String fpdm;
	private String fphmq;
	private String fphmz;
	private String zhkjfph;
	private String czrydm;

	/**
	 * Null until formatData succeeds. A later failed parse keeps the previous value.
	 */
	private YjSqIO yjsqIO;
	
	/**
	 * 构造函数
	 */
	public TYjSq(String nsrsbh,
			String fpdm,
			String fphmq,
			String fphmz,
			String zhkjfph,
			String czrydm) {
		this.nsrsbh = nsrsbh;
		this.fpdm = fpdm;
		this.fphmq = fphmq;
		this.fphmz = fphmz;
		this.zhkjfph = zhkjfph;
		this.czrydm = czrydm;
	}

	@Override
	public YjSqIO getReturn() {
		return yjsqIO;
	}

	/**
	 * For example, fphmq "00000001" and fphmz "00000010" give
	 * <fphmq>00000001</fphmq><fphmz>00000010</fphmz>. A null field appears as the text null.
	 */
	@Override
	public String getData() {
		String data = "";
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>";
		data += "<nsrsbh>" + escape(nsrsbh) + "</nsrsbh>";
		data += "<fpdm>" + escape(fpdm) + "</fpdm>";
		data += "<fphmq>" + escape(fphmq) + "</fphmq>";
		data += "<fphmz>" + escape(fphmz) + "</fphmz>";
		data += "<zhkjfph>" + escape(zhkjfph) + "</zhkjfph>";
		data += "<czrydm>" + escape(czrydm) + "</czrydm>";
		data += "</head>" + "</wap>";
		return data;
	}

	/**
	 * Entity-encodes markup characters, so "a&b" becomes "a&amp;b" and such characters stay text.
	 * Null passes through.
	 */
	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpbxx.yjsq";
	}

	/**
	 * Returns false for null input or on any parser or handler exception. It returns true once
	 * YjSqHandler's result is stored.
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
