/*
 * SAX handler that builds a QyXxCxIO from an enterprise-information response. wap creates the
 * result and returnState attaches an empty ReturnStateModel to it. Closing tags then route
 * buffered text through setters: returnCode and returnMessage into the status, and dz, dhhm, khyh
 * and yhzh into the result. getQyxxCxIO returns null when no wap element was seen.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.io.QyXxCxIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 企业信息查询响应数据解析类。
 */
public class QyXxCxHandler extends DefaultHandler {
	private StringBuilder builder;
	private QyXxCxIO returnIO;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text is appended because one element's content may come in pieces.
		builder.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			returnIO = new QyXxCxIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			// Needs returnIO, so wap must open first; otherwise this throws NullPointerException.
			returnIO.setReturnState(new ReturnStateModel());
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (returnIO != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				// Goes through getReturnState, so a returnCode or returnMessage arriving before
				// any returnState element would throw NullPointerException.
				returnIO.getReturnState().setReturnCode(builder.toString());
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				returnIO.getReturnState().setReturnMessage(builder.toString());
			} else if (localName.equalsIgnoreCase("dz")) {
				returnIO.setDz(builder.toString());
			} else if (localName.equalsIgnoreCase("dhhm")) {
				returnIO.setDhhm(builder.toString());
			} else if (localName.equalsIgnoreCase("khyh")) {
				returnIO.setKhyh(builder.toString());
			} else if (localName.equalsIgnoreCase("yhzh")) {
				returnIO.setYhzh(builder.toString());
			}
			// Reset after every close, matched or not, so a field never picks up earlier text.
			builder.setLength(0);
		}
	}

	public QyXxCxIO getQyxxCxIO() {
		return returnIO;
	}
}
