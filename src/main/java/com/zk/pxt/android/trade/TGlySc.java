/*
 * Reuses TGlySz's reply parsing and getReturn but sends only nsrsbh and czrydm to its own
 * endpoint; the constructor fills the other four inherited fields with empty strings, which this
 * getData never sends.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;

public class TGlySc extends TGlySz {
	@Override
	public String getData() {
		String data="";
		data+="<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"+
				"<wap><head><nsrsbh>"+xml(nsrsbh)+"</nsrsbh>"+
				"<czrydm>"+xml(czrydm)+"</czrydm>"+
				"</head>"+
				"</wap>";
		return data;
	}

	private static String xml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * 用户删除
	 * 
	 * @param nsrsbh
	 * @param czrydm
	 */
	public TGlySc(String nsrsbh, String czrydm) {
		super(nsrsbh, czrydm, "", "", "", "");
	}

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.glysc";
	}
}
