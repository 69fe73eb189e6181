/*
 * Decides from the API level and a partner string whether the app connects the VPN itself.
 */
package com.zk.sjkp.utils;

import android.os.Build;

/**
 * 按系统版本和联合开发方判断是否由程序自动连接VPN
 */
public class SDKVersionHelper {

	/**
	 * 平台有L2TP VPN接口（4.0以前）且不是电信版本（电信版本直接上网）时自动连接VPN
	 */
	public static boolean isAutoVpn(String lhkf) {
		// API level 10 with an lhkf that does not contain 电信 gives true; from API level 14 the
		// result is always false.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& lhkf.indexOf("电信") < 0;
	}
}
