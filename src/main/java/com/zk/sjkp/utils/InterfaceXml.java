/*
 * Holds two static methods, encode and decode, whose bodies ignore their arguments and return an
 * empty string.
 */
package com.zk.sjkp.utils;

/*
 * 接口报文
 * */
public class InterfaceXml {

	public static String encode(String sid, String content) {
		return "";
	}

	public static String decode(String content) {

		return "";
	}
}
