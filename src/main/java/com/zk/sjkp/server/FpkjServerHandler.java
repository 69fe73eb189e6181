package com.zk.sjkp.server;

import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 发票开具返回XML的解析，网络发票号等写入 FpkjServer.fpxxModel
 */
public class FpkjServerHandler extends SuperServerHandler implements Serializable {

	private static final long serialVersionUID = 4871209317565209874L;

	private FpkjServer mServer;

	public FpkjServerHandler(FpkjServer _server) {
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
			if (localName.equalsIgnoreCase("zjlsh")) {
				mServer.fpxxModel.zjlsh = builder.toString();
			} else if (localName.equalsIgnoreCase("fpgg")) {
				mServer.fpxxModel.fpgg = builder.toString();
			} else if (localName.equalsIgnoreCase("fplc")) {
				mServer.fpxxModel.fplc = builder.toString();
			} else {
				endElementReturnState(mServer, localName);
			}
			builder.setLength(0);
		}
	}
}
