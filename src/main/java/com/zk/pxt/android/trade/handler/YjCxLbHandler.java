/*
 * Builds a YjCxLbIO from a SAX stream. startElement resets a text buffer and creates the root
 * object, its return state or a new YjMx entry. characters collects the element's text, and
 * endElement copies that text into the field named by the tag. The result is created only on a wap
 * tag, so a document without one leaves getYjcxlbIO returning null. Every detail field goes to the
 * last YjMx added, so cddxh, fpdm, fphmq, fphmz and yjrq must come after their yjmx start tag.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.YjMx;
import com.zk.pxt.android.trade.io.YjCxLbIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class YjCxLbHandler extends DefaultHandler {
	/**
	 * Holds only the text seen since the most recent start tag.
	 */
	private StringBuilder builder;
	private YjCxLbIO yjcxlbIO;

	/**
	 * Read this after the parse ends; it stays null until a wap element has been seen.
	 */
	public YjCxLbIO getYjcxlbIO() {
		return yjcxlbIO;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may deliver one element's text in several chunks, so the chunks are appended rather
		// than assigned.
		builder.append(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// A fresh buffer for each element keeps the text of an earlier element out of the next
		// value.
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			yjcxlbIO = new YjCxLbIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			yjcxlbIO.setReturnState(new ReturnStateModel());
		} else if (localName.equalsIgnoreCase("yjmx")) {
			yjcxlbIO.getYjmxList().add(new YjMx());
		} 
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// End tags that arrive before any wap start tag are ignored.
		if (yjcxlbIO == null) {
			return;
		}
		if (localName.equalsIgnoreCase("returnCode")) {
			// Needs a returnState start tag earlier in the document, otherwise there is no
			// ReturnStateModel to write into.
			yjcxlbIO.getReturnState().setReturnCode(builder.toString());
		} else if (localName.equalsIgnoreCase("returnMessage")) {
			yjcxlbIO.getReturnState().setReturnMessage(builder.toString());
		} else if (localName.equalsIgnoreCase("cddxh")) {
			// Writes to the most recent yjmx entry; with an empty list the index is -1 and the
			// lookup fails.
			YjMx yjMx = yjcxlbIO.getYjmxList().get(yjcxlbIO.getYjmxList().size() - 1);
			yjMx.setCddxh(builder.toString());
		} else if (localName.equalsIgnoreCase("fpdm")) {
			YjMx yjMx = yjcxlbIO.getYjmxList().get(yjcxlbIO.getYjmxList().size() - 1);
			yjMx.setFpdm(builder.toString());
		} else if (localName.equalsIgnoreCase("fphmq")) {
			YjMx yjMx = yjcxlbIO.getYjmxList().get(yjcxlbIO.getYjmxList().size() - 1);
			yjMx.setFphmq(builder.toString());
		} else if (localName.equalsIgnoreCase("fphmz")) {
			YjMx yjMx = yjcxlbIO.getYjmxList().get(yjcxlbIO.getYjmxList().size() - 1);
			yjMx.setFphmz(builder.toString());
		} else if (localName.equalsIgnoreCase("yjrq")) {
			YjMx yjMx = yjcxlbIO.getYjmxList().get(yjcxlbIO.getYjmxList().size() - 1);
			yjMx.setYjrq(builder.toString());
		} 
	}
}
