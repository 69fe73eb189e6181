/*
 * SAX handler that turns an invoice-number response into one FphmIO. startElement starts a new
 * text buffer for each element and creates the result when wap opens. characters fills the buffer,
 * and endElement copies it into the field whose name matches the closing tag, ignoring case.
 * Elements closed before wap opens are skipped, and getFphmReturn returns null if no wap element
 * was seen.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.io.FphmIO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 发票号码获取响应数据解析类。
 */
public class FphmHandler extends DefaultHandler {
	private StringBuilder builder;
	private FphmIO returnIO;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// One element's text can arrive in several chunks, so chunks are appended, not assigned.
		builder.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// Because the buffer is replaced at every opening tag, a field gets only the text after
		// its own start tag.
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			returnIO = new FphmIO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (returnIO != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				returnIO.returnCode = builder.toString();
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				returnIO.returnMessage = builder.toString();
			} else if (localName.equalsIgnoreCase("fpdm")) {
				returnIO.fpdm = builder.toString();
			} else if (localName.equalsIgnoreCase("fphm")) {
				returnIO.fphm = builder.toString();
			} else if (localName.equalsIgnoreCase("kprq")) {
				returnIO.kprq = builder.toString();
			} else if (localName.equalsIgnoreCase("maxje")) {
				returnIO.maxje = builder.toString();
			}
			// Clearing after each matched or unmatched close keeps text that follows a closing tag
			// from leaking into the next field.
			builder.setLength(0);
		}
	}

	public FphmIO getFphmReturn() {
		return returnIO;
	}
}
