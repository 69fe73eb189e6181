/*
 * Writes a byte range to a Bluetooth socket and turns an IOException into the return value -1
 * instead of throwing.
 */
package com.zk.pxt.android.utils;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

/**
 * 蓝牙通道工具
 */
public class ClsUtils {

	/**
	 * 向蓝牙通道写入b中从off开始的len个字节，返回已处理的字节数；写入失败记录日志并返回-1
	 */
	public static int write(BluetoothSocket socket, byte[] b, int off, int len) {
		try {
			// Both getOutputStream and write may throw IOException, and the one catch covers both.
			socket.getOutputStream().write(b, off, len);
		} catch (IOException e) {
			Log.e("ClsUtils", "write", e);
			return -1;
		}
		// Returns len unchanged because OutputStream.write either writes all len bytes or throws.
		return len;
	}
}
