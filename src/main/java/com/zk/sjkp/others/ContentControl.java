package com.zk.sjkp.others;

/**
 * The flags stay as the raw strings from the XML. Nothing here interprets them.
 */
public class ContentControl {
	public String isZip; // 是否压缩
	public String isEncrypt; // 是否加密
	public String isCode; // 是否编码
}
