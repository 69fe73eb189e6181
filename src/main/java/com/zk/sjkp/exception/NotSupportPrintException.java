/*
 * Checked exception for when the chosen invoice type cannot be printed on the chosen printer; it
 * has a fixed message.
 */
package com.zk.sjkp.exception;

/**
 * 当前选择的发票种类并且选择的打印机暂时不支持打印时，抛出此异常
 *
 */
public class NotSupportPrintException extends Exception {
	private static final long serialVersionUID = 4877304239509887569L;

	public NotSupportPrintException() {
		super("暂不支持该类发票在选择的该打印机中打印");
	}
}
