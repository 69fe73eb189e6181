/*
 * Builds a gb2312-declared XML request from the four public fields and sends it to the
 * zkxx.tax.wap.wap_sjfpjg service through SuperServer. ReturnStateServerHandler reads only the
 * return state, so the fields must be set before doAsyncLoader, and a null field is written as the
 * text null.
 */
package com.zk.sjkp.server;

public class SpyzServer extends SuperServer {
	public String kprq;
	public String fpje;
	public String zjlsh;
	public String ghfsh;

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new ReturnStateServerHandler(this);
	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.wap.wap_sjfpjg";
	}

	@Override
	protected String getData() {
		String kprq, fpje, zjlsh, ghfsh;
		kprq = "<kprq>" + this.kprq + "</kprq>\n";
		fpje = "<fpje>" + this.fpje + "</fpje>\n";
		zjlsh = "<zjlsh>" + this.zjlsh + "</zjlsh>\n";
		ghfsh = "<ghfsh>" + this.ghfsh + "</ghfsh>\n";
		String xmlStr = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head>\n" + kprq + fpje + zjlsh + ghfsh + "</head></wap>";
		return xmlStr;
	}

}
