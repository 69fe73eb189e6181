/*
 * SAX handler for responses that carry only a status. Unlike the other handlers, it creates the
 * ReturnStateModel itself when wap opens, and returnCode and returnMessage anywhere inside wap
 * fill it directly. getReturnState returns null when no wap element appeared.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 只返回状态的响应数据解析类。
 */
public class ReturnStateHandler extends DefaultHandler {
	private StringBuilder builder;
	private ReturnStateModel returnState;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Chunks are appended since one element's text may be delivered in several calls.
		builder.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			// No separate returnState element is needed; the model exists from wap on.
			returnState = new ReturnStateModel();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (returnState != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				returnState.returnCode = builder.toString();
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				returnState.returnMessage = builder.toString();
			}
			// Cleared after each close once the model exists, so the next field starts from empty
			// text.
			builder.setLength(0);
		}
	}

	public ReturnStateModel getReturnState() {
		return returnState;
	}
}
