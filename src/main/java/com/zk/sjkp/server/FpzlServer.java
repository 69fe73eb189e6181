/*
 * Fetches the invoice types for the logged-in taxpayer and operator, parsed by FpzlServerHandler
 * into returnFzpArray. The server stored by doAsyncLoaderAfter becomes a static cache, so later
 * instances copy its return state and list instead of sending a new request.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FpzlModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FpzlServer extends SuperServer implements Serializable {

	private static final long serialVersionUID = 4019707601525913907L;
	
	public static final String TAG = FpzlServer.class.getSimpleName();
	/**
	 * While non-null, every doAsyncLoader call on any instance reuses this server's results.
	 */
	public static FpzlServer staticFpzlServer;

	/**
	 * Default value sent in the dkbz element.
	 */
	public String dkbz = "0000";
	public ArrayList<FpzlModel> returnFzpArray;

	@Override
	protected void doAsyncLoaderAfter() {
		staticFpzlServer = this;
	}

	@Override
	public void doAsyncLoader(int _id) {
		
		// Without a cache the base loader sends the request; with one, the results are copied and
		// the delegate is told of success immediately, on the calling thread.
		if (staticFpzlServer == null) {
			super.doAsyncLoader(_id);
		} else {
			this.returnState = staticFpzlServer.returnState;
			this.returnFzpArray = staticFpzlServer.returnFzpArray;
			delegate.doAsyncLoaderFinished(this, true, null);
		}
		
	}

	@Override
	public String getUrl() {
		return "zkxx.tax.wap.getfpzl";
	}

	@Override
	protected String getData() {
		String nsrsbhTag = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
		String czrydmTag = "<czrydm>" + app.loginReturn.czrydm + "</czrydm>\n";
		String dkbzTag = "<dkbz>" + dkbz + "</dkbz>\n";

		return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n" + "<wap><head>\n" + nsrsbhTag
				+ czrydmTag + dkbzTag + "</head></wap>";
	}

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new FpzlServerHandler(this);
	}

}
