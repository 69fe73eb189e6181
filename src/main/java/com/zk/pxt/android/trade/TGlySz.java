/*
 * Sends six values in an XML head to a fixed endpoint and parses the reply into a
 * ReturnStateModel, following the Trade order of getData, getSID, formatData and getReturn. TGlyXg
 * and TGlySc extend it, the first changing only the endpoint and the second both the endpoint and
 * the request body, and both reuse formatData and getReturn.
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
 * 管理员实做
 * 
 *
 */
public class TGlySz implements Trade{
	// data
	protected String nsrsbh;
	/**
	 * nsrsbh and czrydm are protected so that TGlySc's getData can read them; the other four are
	 * private and only this class's getData sends them.
	 */
	protected String czrydm;
	private String czrymc;
	private String mm;
	private String qrmm;
	private String yhqx;
	// return
	private ReturnStateModel returnState;

	@Override
	public String getData() {
		String data="";
		data+="<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"+
				"<wap><head><nsrsbh>"+xml(nsrsbh)+"</nsrsbh>"+
				"<czrydm>"+xml(czrydm)+"</czrydm>"+
				"<czrymc>"+xml(czrymc)+"</czrymc>"+
				"<mm>"+xml(mm)+"</mm>"+
				"<qrmm>"+xml(qrmm)+"</qrmm>"+
				"<yhqx>"+xml(yhqx)+"</yhqx>"+
				"</head>"+
				"</wap>";
		return data;
	}

	private static String xml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	@Override
	public boolean formatData(String ret) {
		boolean result = false;
		// Null input or any parse exception yields false with returnState left as it was, so
		// getReturn can return null or an earlier result.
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
				ReturnStateHandler handler = new ReturnStateHandler();
				xr.setContentHandler(handler);
				// 解析返回的XML
				xr.parse(source);

				returnState = handler.getReturnState();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}

		}
		return result;
	}

	/**
	 * 管理员实做
	 * @param nsrsbh 纳税人识别号
	 * @param czrydm 操作员代码
	 * @param czrymc 操作员名称
	 * @param mm 密码
	 * @param qrmm 确认密码
	 * @param yhqx 用户权限
	 */
	public TGlySz(String nsrsbh, String czrydm, String czrymc, String mm,
			String qrmm, String yhqx) {
		this.nsrsbh = nsrsbh;
		this.czrydm = czrydm;
		this.czrymc = czrymc;
		this.mm = mm;
		this.qrmm = qrmm;
		this.yhqx = yhqx;
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.glysz";
	}

	/**
	 * 获得执行的返回结果
	 */
	@Override
	public ReturnStateModel getReturn() {
		return returnState;
	}
}
