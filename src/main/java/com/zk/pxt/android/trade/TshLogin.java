/*
 * Builds a login request whose nsrsbh and password values are HTML-encoded before they are placed
 * in the XML, and parses the reply with QyshHandler into a LoginIO. It follows the same
 * getData-then-formatData order as the Trade implementations but does not implement Trade and has
 * no getSID. All state sits in public fields, and loginReturn stays null until a parse succeeds.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.handler.QyshHandler;
import com.zk.sjkp.others.LoginIO;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TshLogin {
	public String username, password, version, yhmc;
	public LoginIO loginReturn = null;

	public TshLogin(String username, String password, String version) {
		this.username = username;
		this.password = password;
		this.version = version;
	}

	public String getData() {
		String sXSend = "";
		// htmlEncode turns characters such as < and & into entities. A username or password that
		// contains them therefore stays text inside its tag instead of ending or opening an
		// element.
		sXSend = sXSend
				+ "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head><nsrsbh>"
				+ TextUtils.htmlEncode(username) + "</nsrsbh>" + "<password>" + TextUtils.htmlEncode(password)
				+ "</password>" + "</head>" + "</wap>";
		return sXSend;
	}

	public boolean formatData(String parseString) {
		boolean sParseSuccess = false;

		// 如果响应字符串为空，则直接返回
		if (parseString == null)
			return sParseSuccess;
		try {
			// 获得解析工厂，并根据解析工厂生成SAXParser
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser saxParser = spf.newSAXParser();

			// parseString表示需要解析的数据文本
			StringReader read = new StringReader(parseString);

			// 创建一个解析用的输入源
			InputSource source = new InputSource(read);
			// 获得SAXParser的读取器
			XMLReader xr = saxParser.getXMLReader();
			// 创建一个自定义的Handler
			QyshHandler handler = new QyshHandler();
			// 为读取器指定Handler
			xr.setContentHandler(handler);
			// 开始解析
			xr.parse(source);
			// 获得解析结果
			loginReturn = ((QyshHandler) handler).getLoginReturn();
			// Set only when parse completes; on any exception the method returns false and
			// loginReturn keeps its previous value.
			sParseSuccess = true;
		} catch (Exception e) {
			// 任何异常都记录下来
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}
		return sParseSuccess;
	}

}
