/*
 * Base SAX handler that gathers element text in builder for subclasses to read in endElement, and
 * maps the four return-state fields onto the server's ReturnStateModel.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 服务器返回XML解析基类
 */
public abstract class SuperServerHandler extends DefaultHandler {

	/** 当前元素的文本，在startElement时清空，子类也在endElement后清空 */
	protected StringBuilder builder = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		builder.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The parser may split one element's text over several calls, so the pieces are appended
		// rather than replacing each other.
		builder.append(ch, start, length);
	}

	/**
	 * 解析返回状态，returnCode、returnMessage、zys、cxxh 写入 server.returnState
	 * 
	 * @return 该元素不是返回状态时为true
	 */
	protected boolean endElementReturnState(SuperServer server, String localName) {
		// Needs server.returnState to be non-null, which callers check first. The text is trimmed,
		// so a value sent as " 0000 " is stored as "0000".
		ReturnStateModel _state = server.returnState;
		String _value = builder.toString().trim();
		if (localName.equalsIgnoreCase("returnCode")) {
			_state.returnCode = _value;
		} else if (localName.equalsIgnoreCase("returnMessage")) {
			_state.returnMessage = _value;
		} else if (localName.equalsIgnoreCase("zys")) {
			_state.zys = _value;
		} else if (localName.equalsIgnoreCase("cxxh")) {
			_state.cxxh = _value;
		} else {
			return true;
		}
		return false;
	}
}
