/*
 * Sends an invoice-book setting request made of a head section and a list of detail rows, then
 * parses the status reply. getData writes nsrsbh, fpdm, the range fphmq to fphmz and czrydm into
 * head, then writes one fpfpmx element inside fpfp for each FpFpMx in the given list. formatData
 * runs ReturnStateHandler over the reply and stores the ReturnStateModel for getReturn.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.bean.FpFpMx;
import com.zk.pxt.android.trade.handler.ReturnStateHandler;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TSzDqFpb implements Trade, Serializable {

	private static final long serialVersionUID = 3205438187940923662L;

	private String nsrsbh;
	private String fpdm;
	private String fphmq;
	private String fphmz;
	private String czrydm;
	private ReturnStateModel returnState;
	/**
	 * Holds the detail rows that getData writes, in list order. It is set from the constructor
	 * argument.
	 */
	private ArrayList<FpFpMx> fpFpMxList = new ArrayList<FpFpMx>();

	// 如果需要传fpfpmx，那么请在构造函数中传进来
	public TSzDqFpb(String nsrsbh, String fpdm, String fphmq, String fphmz,
			String czrydm, ArrayList<FpFpMx> fpFpMxList) {
		this.nsrsbh = nsrsbh;
		this.fpdm = fpdm;
		this.fphmq = fphmq;
		this.fphmz = fphmz;
		this.czrydm = czrydm;
		this.fpFpMxList = fpFpMxList;
	}

	@Override
	public ReturnStateModel getReturn() {
		return returnState;
	}

	/**
	 * For example, one row with fphmq 1 and fphmz 50 yields
	 * <fpfp><fpfpmx><fphmq>1</fphmq><fphmz>50</fphmz><qybz>…</qybz><fpkprdm>…</fpkprdm></fpfpmx></fpfp>.
	 * An empty list yields <fpfp></fpfp>.
	 */
	@Override
	public String getData() {
		StringBuilder sb = new StringBuilder();
		sb.append(
				"<?xml version=\"1.0\" encoding=\"gb2312\"?><wap><head><nsrsbh>")
				.append(escape(nsrsbh)).append("</nsrsbh>").append("<fpdm>")
				.append(escape(fpdm)).append("</fpdm>").append("<fphmq>")
				.append(escape(fphmq)).append("</fphmq>").append("<fphmz>")
				.append(escape(fphmz)).append("</fphmz>").append("<czrydm>")
				.append(escape(czrydm)).append("</czrydm>").append("</head>")
				.append("<fpfp>");
		// Rows keep list order. A null list makes this for-each loop throw NullPointerException.
		for (FpFpMx f : fpFpMxList) {
			sb.append("<fpfpmx>")
			  .append("<fphmq>").append(escape(f.fphmq)).append("</fphmq>")
			  .append("<fphmz>").append(escape(f.fphmz)).append("</fphmz>")
			  .append("<qybz>").append(escape(f.qybz)).append("</qybz>")
			  .append("<fpkprdm>").append(escape(f.fpkprdm)).append("</fpkprdm>")
			  .append("</fpfpmx>");
		}
		sb.append("</fpfp>").append("</wap>");
		return sb.toString();
	}

	/**
	 * Returns true only on a complete parse and false for null input or any exception. returnState
	 * is left unchanged on failure.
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
				ReturnStateHandler handler = new ReturnStateHandler();
				// 解析器
				xr.setContentHandler(handler);
				// 开始解析数据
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

	/**
	 * Takes Object so that row fields of any type are first turned into text with toString and
	 * then entity-encoded. Null stays null, and StringBuilder appends it as the text null.
	 */
	private static String escape(Object value) {
		return value == null ? null : TextUtils.htmlEncode(value.toString());
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.fpbxx.sz";
	}

}
