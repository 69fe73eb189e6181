/*
 * Wraps five login values in an XML head and parses the reply into a LoginIO with LoginHandler.
 * getData reads the public fields at call time, and formatData sets loginReturn only after the
 * whole reply has been parsed, so it stays null when the reply is null or malformed.
 */
package com.zk.sjkp.others;

import android.text.TextUtils;
import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 登陆
 * 
 * @see #TLogin(String, String, String, String, String)
 */
public class TLogin {
	public String username; // 纳税人识别号
	public String yhmc; // 用户名称
	public String password;
	public String version; // 当前开票版本
	public String imsi; // 手机卡IMSI
	// login
	public LoginIO loginReturn = null; // 登陆页面对象

	/**
	 * 登陆构造方法
	 * 
	 * @param vusername
	 *            用户编号
	 * @param vyhmc
	 *            用户名称
	 * @param vpassword
	 *            密码
	 * @param vversion
	 *            开票版本
	 * @param vimsi
	 *            手机卡IMSI
	 */
	public TLogin(String vusername, String vyhmc, String vpassword,
			String vversion, String vimsi) {
		username = vusername;
		yhmc = vyhmc;
		password = vpassword;
		version = vversion;
		imsi = vimsi;
	}

	/**
	 * 返回用于访问网络的XML文档
	 * 
	 * @return xml文档
	 */
	public String getData() {
		String data = "";
		// Each value is escaped by xml; username goes into the nsrsbh element, and a null field is
		// sent as the text null.
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head><nsrsbh>" + xml(this.username) + "</nsrsbh>"
				+ "<yhmc>" + xml(this.yhmc) + "</yhmc>" + "<password>"
				+ xml(this.password) + "</password>" + "<version>" + xml(this.version)
				+ "</version>" + "<imsi>" + xml(this.imsi) + "</imsi>"
				+ "</head>" + "</wap>";
		return data;
	}

	private static String xml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * 对XML进行分析得到LoginIO对象,默认为通用登陆
	 * 
	 * @param ret
	 *            页面返回的数据文档
	 * @return 解析是否成功
	 */
	public boolean formatData(String ret) {
		boolean result = false;
		if (ret != null) {
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// Only this parser in the document is namespace aware, so LoginHandler receives
				// namespace URIs and local names separately from qualified names.
				spf.setNamespaceAware(true);
				SAXParser saxParser = spf.newSAXParser();
				// Writes the raw reply to standard output before parsing.
				System.out.println(ret);
				StringReader read = new StringReader(ret);
				// 创建一个新的InputSource从字符流读读取
				InputSource source = new InputSource(read);
				// 获得一个XMLReader
				XMLReader xr = saxParser.getXMLReader();
				// 将XMLReader设置为供XMLHandler使用
				LoginHandler handler = new LoginHandler();
				xr.setContentHandler(handler);
				// 解析返回的XML
				xr.parse(source);

				this.loginReturn = handler.getLoginReturn();
				result = true;
			} catch (Exception e) {
				// Any parse or handler failure is logged under the pxt tag and reported as false.
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}

		}

		return result;
	}
}
