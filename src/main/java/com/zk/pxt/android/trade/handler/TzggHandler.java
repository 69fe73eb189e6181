/*
 * SAX handler that builds a TzggIO from a notice-detail response. wap creates the result,
 * returnState attaches a status model, and fpxx attaches a new Tzgg. Closing returnCode and
 * returnMessage tags fill the status through setters, and zhuti, fbrq and text fill the notice.
 * Each parent element has to open before its children, because the setters go through getters that
 * are null until then.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.Tzgg;
import com.zk.pxt.android.trade.io.TzggIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 通知公告详情响应数据解析类，公告在 fpxx 元素中。
 */
public class TzggHandler extends DefaultHandler {
	private StringBuilder builder;
	private TzggIO returnIO;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appended since one element's text can arrive in several calls.
		builder.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			returnIO = new TzggIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			// Dereferences returnIO, so wap must come first.
			returnIO.setReturnState(new ReturnStateModel());
		} else if (localName.equalsIgnoreCase("fpxx")) {
			// A second fpxx would replace the first notice, so only the last one is kept.
			returnIO.setTzgg(new Tzgg());
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (returnIO != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				returnIO.getReturnState().setReturnCode(builder.toString());
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				returnIO.getReturnState().setReturnMessage(builder.toString());
			} else if (localName.equalsIgnoreCase("zhuti")) {
				// getTzgg is null until fpxx opens; a zhuti before fpxx throws
				// NullPointerException.
				returnIO.getTzgg().setZhuti(builder.toString());
			} else if (localName.equalsIgnoreCase("fbrq")) {
				returnIO.getTzgg().setFbrq(builder.toString());
			} else if (localName.equalsIgnoreCase("text")) {
				returnIO.getTzgg().setText(builder.toString());
			}
			// Clearing after each close stops text between elements from being prefixed to the
			// next field.
			builder.setLength(0);
		}
	}

	public TzggIO getTzggReturn() {
		return returnIO;
	}
}
