/*
 * Sends fphm, fpdm, nsrsbh and tablename in the head of an XML request and reads the reply into a
 * ReturnStateModel. getData only serialises the four public fields, so changes made after
 * construction are sent, and formatData fills fpzfReturn, which stays null until a parse succeeds.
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
 * 发票作废
 * 
 * @see #TFpzf(String, String, String, String)
 */
public class TFpzf {
	// data
	public String fphm = "";
	/**
	 * The empty defaults are always overwritten by the constructor, so a null argument reaches
	 * getData and is sent as the text null.
	 */
	public String fpdm = "";
	public String nsrsbh = "";
	public String tablename = "";

	// return
	public ReturnStateModel fpzfReturn = null;

	/**
	 * 发票作废
	 * 
	 * @param vnsrsbh
	 * @param vfphm
	 * @param vfpdm
	 * @param vtablename
	 */
	public TFpzf(String vnsrsbh, String vfphm, String vfpdm, String vtablename) {
		this.nsrsbh = vnsrsbh;
		this.fphm = vfphm;
		this.fpdm = vfpdm;
		this.tablename = vtablename;
	}

	/**
	 * 返回需要传递的数据文档
	 * 
	 * @return 需要传递的数据文档
	 */
	public String getData() {
		String data = "";
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head><fphm>" + xml(this.fphm) + "</fphm>" + "<fpdm>"
				+ xml(this.fpdm) + "</fpdm>" + "<nsrsbh>" + xml(this.nsrsbh)
				+ "</nsrsbh>" + "<tablename>" + xml(this.tablename) + "</tablename>"
				+ "</head>" + "</wap>";
		return data;
	}

	private static String xml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * 对XML进行分析得到返回状态
	 * 
	 * @param ret
	 *            页面返回的数据文档
	 * @return 解析是否成功
	 */
	public boolean formatData(String ret) {
		boolean result = false;
		// A null reply returns false without touching fpzfReturn; a reply that fails to parse is
		// logged and also gives false, leaving any earlier fpzfReturn in place.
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

				this.fpzfReturn = handler.getReturnState();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}

		}
		return result;
	}
}
