/*
 * SAX handler that builds ZfyyServer.returnZfyyArray. A zfyy element starts a new list, and each
 * zfyymx appends an empty ZfyyModel. Closing yydm and yymc tags fill the latest entry from the
 * text in builder, and any other closing tag goes to endElementReturnState.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.ReturnStateModel;
import com.zk.sjkp.model.ZfyyModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ZfyyServerHandler extends SuperServerHandler implements
		Serializable {
	private static final long serialVersionUID = -6889951166132256205L;

	private ZfyyServer mServer;

	public ZfyyServerHandler(ZfyyServer activity) {
		this.mServer = activity;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes att) throws SAXException {
		super.startElement(uri, localName, name, att);
		if (localName.equalsIgnoreCase("returnState")) {
			mServer.returnState = new ReturnStateModel();
		} else if (localName.equalsIgnoreCase("zfyy")) {
			mServer.returnZfyyArray = new ArrayList<ZfyyModel>();
		} else if (localName.equalsIgnoreCase("zfyymx")) {
			mServer.returnZfyyArray.add(new ZfyyModel());
		}
	}

	/**
	 * Precondition: zfyy and at least one zfyymx have opened. Otherwise an exception aborts the
	 * parse and formatData returns false.
	 */
	private ZfyyModel getLast() {
		return this.mServer.returnZfyyArray.get(this.mServer.returnZfyyArray
				.size() - 1);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// Closing tags seen before returnState opens are ignored, so a yydm that comes before it
		// is not stored.
		if (mServer.returnState == null) {
			return;
		}
		if (localName.equalsIgnoreCase("yydm")) {
			this.getLast().yydm = builder.toString();
		} else if (localName.equalsIgnoreCase("yymc")) {
			this.getLast().yymc = builder.toString();
		} else {
			endElementReturnState(mServer, localName);
		}
		// Reset after each handled closing tag so that the next value starts empty.
		builder.setLength(0);
	}

}
