/*
 * Loads the goods list for the logged-in taxpayer as string maps parsed by NcpHwxxServerHandler.
 * The server stored by doAsyncLoaderAfter becomes a static cache, so later instances copy its
 * return state and list without a new request.
 */
package com.zk.sjkp.server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class NcpHwxxServer extends SuperServer implements Serializable {

	private static final long serialVersionUID = -2121267519034722965L;

	public static NcpHwxxServer staticNcpHwxxServer;

	public ArrayList<HashMap<String, String>> ncpHwxxArray;

	@Override
	protected void doAsyncLoaderAfter() {
		staticNcpHwxxServer = this;
	}

	@Override
	public void doAsyncLoader(int _id) {
		
		// With no cache, the base request runs; with a cache, its results are copied and success
		// is reported to the delegate at once.
		if (staticNcpHwxxServer == null) {
			super.doAsyncLoader(_id);
		} else {
			this.returnState = staticNcpHwxxServer.returnState;
			this.ncpHwxxArray = staticNcpHwxxServer.ncpHwxxArray;
			delegate.doAsyncLoaderFinished(this, true, null);
		}

	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.android.xxwh.ncphwxx";
	}

	@Override
	protected String getData() {
		String nsrsbhTag = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
		// fyh is always sent as 1.
		return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n" + "<wap><head>\n" + nsrsbhTag + "<fyh>1</fyh>\n</head></wap>";
	}

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new NcpHwxxServerHandler(this);
	}

}
