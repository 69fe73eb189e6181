/*
 * Builds the void request for one invoice. The caller sets kprq, fpje, zjlsh and zfyydm, getData
 * wraps them with the logged-in taxpayer number into gb2312 XML, and ReturnStateServerHandler
 * reads only the return state from the reply.
 */
package com.zk.sjkp.server;

import java.io.Serializable;

public class FpzfServer extends SuperServer implements Serializable {

	private static final long serialVersionUID = 3534169250687593440L;
	
	public String kprq;
	public String fpje;
	public String zjlsh;
	public String zfyydm;

	@Override
	public String getData() {

	    // kjfsbh carries the taxpayer number from the login reply, not a caller-set field.
	    String kjfsbhTag = "<kjfsbh>" + escapeXml(app.loginReturn.nsrsbh) + "</kjfsbh>\n";
	    String kprqTag = "<kprq>" + escapeXml(kprq) + "</kprq>\n";
	    String fpjeTag = "<fpje>" + escapeXml(fpje) + "</fpje>\n";
	    String zjlshTag = "<zjlsh>" + escapeXml(zjlsh) + "</zjlsh>\n";
	    String zfyydmTag = "<zfyydm>" + escapeXml(zfyydm) + "</zfyydm>\n";

		return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n" + "<wap><head>\n" + kjfsbhTag
				+ kprqTag + fpjeTag + zjlshTag + zfyydmTag + "</head></wap>";
	}

	/**
	 * & goes first to avoid double escaping; an unset field is sent as the text null.
	 */
	private static String escapeXml(Object _value) {
		return String.valueOf(_value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new ReturnStateServerHandler(this);
	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.android.fpzf.zf";
	}

}
