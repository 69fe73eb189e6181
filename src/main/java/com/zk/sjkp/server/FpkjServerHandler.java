/*
 * Adds to return-state parsing of an issue reply by copying the zjlsh, fpgg and fplc text into the
 * server's fpxxModel once a returnState element has opened.
 */
package com.zk.sjkp.server;

import org.xml.sax.SAXException;

/**
 * 发票开具返回XML的解析，网络发票号等写入 FpkjServer.fpxxModel，返回状态由父类解析
 */
public class FpkjServerHandler extends ReturnStateServerHandler {

	private static final long serialVersionUID = 4871209317565209874L;

	private FpkjServer mServer;

	public FpkjServerHandler(FpkjServer _server) {
		super(_server);
		this.mServer = _server;
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		// Reads builder before calling super, because the parent clears it at the end of each
		// element while a return state exists; these values are stored untrimmed.
		if (mServer.returnState != null) {
			if (localName.equalsIgnoreCase("zjlsh")) {
				mServer.fpxxModel.zjlsh = builder.toString();
			} else if (localName.equalsIgnoreCase("fpgg")) {
				mServer.fpxxModel.fpgg = builder.toString();
			} else if (localName.equalsIgnoreCase("fplc")) {
				mServer.fpxxModel.fplc = builder.toString();
			}
		}
		super.endElement(uri, localName, name);
	}
}
