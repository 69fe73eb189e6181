/*
 * SAX handler that builds a SkskjScIO from an upload response. wap creates the result, returnState
 * creates its status model, and scxxmx creates a single ScXxMx. Closing tags fill returnCode and
 * returnMessage into the status and cgfs and sbfs into the detail, with the text buffered since
 * each element opened. Each parent element must open before its children, and getReturn returns
 * null when no wap was seen.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.sjkp.model.ReturnStateModel;
import com.zk.sjkp.others.ScXxMx;
import com.zk.sjkp.others.SkskjScIO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 税控开具发票上传响应数据解析类。
 */
public class SkskjScHandler extends DefaultHandler {
	private StringBuilder builder;
	private SkskjScIO returnIO;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appended because the parser may split one element's text.
		builder.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			returnIO = new SkskjScIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			// Requires wap to have opened already, or returnIO is null here.
			returnIO.returnState = new ReturnStateModel();
		} else if (localName.equalsIgnoreCase("scxxmx")) {
			// Holds only one detail: a second scxxmx replaces the first, so cgfs and sbfs reflect
			// the last block.
			returnIO.scXxMx = new ScXxMx();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (returnIO != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				returnIO.returnState.returnCode = builder.toString();
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				returnIO.returnState.returnMessage = builder.toString();
			} else if (localName.equalsIgnoreCase("cgfs")) {
				// Writes into scXxMx, so a cgfs or sbfs before scxxmx would throw
				// NullPointerException.
				returnIO.scXxMx.cgfs = builder.toString();
			} else if (localName.equalsIgnoreCase("sbfs")) {
				returnIO.scXxMx.sbfs = builder.toString();
			}
			builder.setLength(0);
		}
	}

	public SkskjScIO getReturn() {
		return returnIO;
	}
}
