/*
 * Checked exception for a failed Bluetooth open, carrying one fixed message.
 */
package com.zk.sjkp.exception;

/**
 * 蓝牙打开失败时抛出
 *
 */
public class BluetoothOpenException extends Exception {
	private static final long serialVersionUID = -2467160139774218180L;

	public BluetoothOpenException() {
		super("蓝牙设备打开失败，请重试或确认蓝牙设备是否可用。");
	}
}
