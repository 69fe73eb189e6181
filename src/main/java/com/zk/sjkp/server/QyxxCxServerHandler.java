/*
 * SAX handler that reads the company-details reply into QyxxCxServer. startElement creates the
 * return-state and company models. endElement copies the dz, dhhm, khyh and yhzh text into the
 * company model and passes every other element to the shared return-state parsing.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.QyxxModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class QyxxCxServerHandler extends SuperServerHandler implements Serializable {

	private static final long serialVersionUID = 2894009236486476441L;

	private QyxxCxServer mServer;

	public QyxxCxServerHandler(QyxxCxServer _server) {
		this.mServer = _server;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, name, attributes);

		if (localName.equalsIgnoreCase("returnState")) {
			mServer.returnState = new ReturnStateModel();
		} else if (localName.equalsIgnoreCase("qyxx")) {
			mServer.returnQyxxModel = new QyxxModel();
		}

	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);

		// End tags are ignored until a returnState element has been opened.
		if (mServer.returnState != null) {

			// These four fields write into returnQyxxModel, so a qyxx element must open before
			// them.
			if (localName.equalsIgnoreCase("dz")) {
				mServer.returnQyxxModel.dz = builder.toString();
			} else if (localName.equalsIgnoreCase("dhhm")) {
				mServer.returnQyxxModel.dhhm = builder.toString();
			} else if (localName.equalsIgnoreCase("khyh")) {
				mServer.returnQyxxModel.khyh = builder.toString();
			} else if (localName.equalsIgnoreCase("yhzh")) {
				mServer.returnQyxxModel.yhzh = builder.toString();
			} else {
				endElementReturnState(mServer, localName);
			}

			// Text is reset after each handled element so values don't run together.
			builder.setLength(0);
		}
	}

}
