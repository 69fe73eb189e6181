/*
 * Sends one invoice's details. The caller sets the six public fields, getData escapes them with
 * the login taxpayer number as sfpsbh into gb2312 XML, and ReturnStateServerHandler reads only the
 * return state.
 */
package com.zk.sjkp.server;

public class SplrServer extends SuperServer {

	public String fpdm;
	public String fphm;
	public String kprq;
	public String fpje;
	public String kjfsbh;
	public String rzyf;
	
	@Override
	protected SuperServerHandler getXmlHandler() {
		return new ReturnStateServerHandler(this);
	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.android.spcl.splr";
	}

	@Override
	protected String getData() {
		// sfpsbh comes from the login reply, while kjfsbh below is the caller-set field.
		String sfpsbhTag = "<sfpsbh>" + escapeXml(app.loginReturn.nsrsbh) + "</sfpsbh>\n";
		String fpdmTag = "<fpdm>" + escapeXml(fpdm) + "</fpdm>\n";
		String fphmTag = "<fphm>" + escapeXml(fphm) + "</fphm>\n";
		String kprqTag = "<kprq>" + escapeXml(kprq) + "</kprq>\n";
		String fpjeTag = "<fpje>" + escapeXml(fpje) + "</fpje>\n";
		String kjfsbhTag = "<kjfsbh>" + escapeXml(kjfsbh) + "</kjfsbh>\n";
		String rzyfTag = "<rzyf>" + escapeXml(rzyf) + "</rzyf>\n";
		
		return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n" + "<wap><head>\n" + sfpsbhTag
				+ fpdmTag + fphmTag + kprqTag + fpjeTag + kjfsbhTag + rzyfTag + "</head></wap>";
	}

	/**
	 * & goes first to avoid double escaping; null fields are sent as the text null.
	 */
	private static String escapeXml(Object _value) {
		return String.valueOf(_value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

}
