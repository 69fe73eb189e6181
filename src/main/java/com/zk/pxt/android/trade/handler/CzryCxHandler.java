/*
 * Parses an XML response with SAX into a CzryCxIO. A wap element creates the result, returnState
 * attaches a ReturnStateModel, and each czryxx element appends a new CzryXx. On each closing tag
 * the buffered text is copied into the return state or into the CzryXx appended last. After
 * parsing, callers read the result from getCzryCxIO, which stays null if no wap element was seen.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.CzryXx;
import com.zk.pxt.android.trade.io.CzryCxIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 操作员查询响应数据解析类。
 * 
 * @see CzryCxIO
 */
public class CzryCxHandler extends DefaultHandler {
	/**
	 * Holds the text of the current element. It is replaced on every start tag and emptied after
	 * each handled end tag, so a leaf element's value is only its own text.
	 */
	private StringBuilder builder;
	private CzryCxIO czryCxIO;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text is appended rather than assigned because a parser may split one text node across
		// several characters calls.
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
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			czryCxIO = new CzryCxIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			czryCxIO.setReturnState(new ReturnStateModel());
		} else if (localName.equalsIgnoreCase("czryxx")) {
			// The czrydm, czrymc and czrylb tags fill the last list entry, so each czryxx must
			// open before its child tags.
			czryCxIO.getCzryXxList().add(new CzryXx());
		}

	}

	public CzryCxIO getCzryCxIO() {
		return czryCxIO;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (czryCxIO != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				czryCxIO.getReturnState().setReturnCode(builder.toString());
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				czryCxIO.getReturnState().setReturnMessage(builder.toString());
			} else if (localName.equalsIgnoreCase("zys")) {
				czryCxIO.getReturnState().setZys(builder.toString());
			} else if (localName.equalsIgnoreCase("czrydm")) {
				CzryXx czryXx = czryCxIO.getCzryXxList().get(
						czryCxIO.getCzryXxList().size() - 1);
				czryXx.setCzrydm(builder.toString());
			} else if (localName.equalsIgnoreCase("czrymc")) {
				CzryXx czryXx = czryCxIO.getCzryXxList().get(
						czryCxIO.getCzryXxList().size() - 1);
				czryXx.setCzrymc(builder.toString());
			} else if (localName.equalsIgnoreCase("czrylb")) {
				CzryXx czryXx = czryCxIO.getCzryXxList().get(
						czryCxIO.getCzryXxList().size() - 1);
				czryXx.setCzrylb(builder.toString());
			}
			builder.setLength(0);
		}
	}
}
