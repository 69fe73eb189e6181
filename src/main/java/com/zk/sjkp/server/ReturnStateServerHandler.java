/*
 * Parses a reply that carries only a return state: a returnState element, in any letter case, puts
 * a fresh ReturnStateModel on the server, and from then on each closing element is offered to
 * endElementReturnState.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 只返回状态的XML解析
 */
public class ReturnStateServerHandler extends SuperServerHandler implements Serializable {

	private static final long serialVersionUID = -2381605398262960351L;

	private SuperServer mServer;

	public ReturnStateServerHandler(SuperServer _server) {
		this.mServer = _server;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if (localName.equalsIgnoreCase("returnState")) {
			mServer.returnState = new ReturnStateModel();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		if (mServer.returnState != null) {
			endElementReturnState(mServer, localName);
			// Clearing after each handled end keeps a closed element's text out of the next
			// element's value.
			builder.setLength(0);
		}
	}
}
