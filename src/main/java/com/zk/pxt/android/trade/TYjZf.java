/*
 * Builds a gb2312-declared XML request that carries nsrsbh and cddxh inside a head element, and
 * parses the server's reply with a SAX reader driven by ReturnStateHandler into a
 * ReturnStateModel. A caller uses getSID as the service path, sends the getData text, and passes
 * the response to formatData. Only after that does getReturn hold a result; the parsed model is
 * the one piece of state carried between these calls.
 */
package com.zk.pxt.android.trade;

import android.util.Log;

import com.zk.pxt.android.trade.handler.ReturnStateHandler;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Request that sends nsrsbh and cddxh, then keeps the parsed ReturnStateModel for getReturn. getReturn
 * returns null until formatData succeeds.
 */
public class TYjZf implements Trade {
	private String nsrsbh;
	private String cddxh;
	/**
	 * Only a successful formatData writes this field, so a later failed parse leaves the earlier
	 * result in place.
	 */
	private ReturnStateModel returnState;

	public TYjZf(String nsrsbh, String cddxh) {
		this.nsrsbh = nsrsbh;
		this.cddxh = cddxh;
	}

	public ReturnStateModel getReturn() {
		return returnState;
	}

	public String getData() {
		String sXSend = "";
		sXSend = sXSend
				+ "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head><nsrsbh>"
				+ nsrsbh + "</nsrsbh>" + "<cddxh>" + cddxh + "</cddxh>" + "</head>"
				+ "</wap>";
		return sXSend;
	}

	public boolean formatData(String parseString) {
		boolean sParseSuccess = false;

		// A null response returns false at once, without creating a parser or touching
		// returnState.
		if (parseString == null)
			return sParseSuccess;

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser saxParser = spf.newSAXParser();
			StringReader read = new StringReader(parseString);
			InputSource source = new InputSource(read);
			XMLReader xr = saxParser.getXMLReader();		
			ReturnStateHandler handler = new ReturnStateHandler();           
			xr.setContentHandler(handler);
			xr.parse(source);
			// The handler builds its result while parse runs, so it is read only after parse
			// returns. An exception thrown earlier skips this step and the success flag.
			returnState = ((ReturnStateHandler) handler).getReturnState();
			sParseSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("pxt", String.valueOf(e.getMessage()));
		}
		return sParseSuccess;
	}

	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.fpbxx.yjzf";
	}
}
