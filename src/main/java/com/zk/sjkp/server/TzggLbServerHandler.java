/*
 * SAX handler that turns a list reply into TzggModel entries on the owning TzggLbServer.
 * startElement creates returnState, creates a new list at tzggxx and appends an empty entry at
 * each xxmx. endElement copies the collected text of xh, fbrq and zhuti into the latest entry and
 * passes every other closing tag to endElementReturnState.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.ReturnStateModel;
import com.zk.sjkp.model.TzggModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TzggLbServerHandler extends SuperServerHandler implements
		Serializable {
	private static final long serialVersionUID = -2278248917938126241L;

	private TzggLbServer mServer;

	public TzggLbServerHandler(TzggLbServer activity) {
		this.mServer = activity;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes att) throws SAXException {
		super.startElement(uri, localName, name, att);
		if (localName.equalsIgnoreCase("returnState")) {
			mServer.returnState = new ReturnStateModel();
		} else if (localName.equalsIgnoreCase("tzggxx")) {
			mServer.returnTzggArray = new ArrayList<TzggModel>();
		} else if (localName.equalsIgnoreCase("xxmx")) {
			mServer.returnTzggArray.add(new TzggModel());
		}
	}

	/**
	 * Assumes a tzggxx element has opened the list and an xxmx element has added an entry.
	 * Otherwise this throws, the parse aborts and formatData returns false.
	 */
	private TzggModel getLast() {
		return this.mServer.returnTzggArray.get(this.mServer.returnTzggArray
				.size() - 1);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// Closing tags seen before returnState opens are ignored, so values that come before it
		// are not stored.
		if (mServer.returnState == null) {
			return;
		}
		if (localName.equalsIgnoreCase("xh")) {
			this.getLast().xh = builder.toString();
		} else if (localName.equalsIgnoreCase("fbrq")) {
			this.getLast().fbrq = builder.toString();
		} else if (localName.equalsIgnoreCase("zhuti")) {
			this.getLast().zhuti = builder.toString();
		} else {
			endElementReturnState(mServer, localName);
		}
		// Clears builder so that text does not carry into the next element's value.
		builder.setLength(0);
	}

}
