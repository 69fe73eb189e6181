/*
 * Serializable holder for one reason entry: its code, name and category code. It does not extend
 * SuperModel.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

/**
 * 此类用来存放发票缓重原因信息
 *
 */
public class FphcYyModel implements Serializable {
	private static final long serialVersionUID = -3067706990978616543L;

	/** 缓重原因代码 */
	public String yydm;
	/** 缓重原因名称 */
	public String yymc;
	/** 缓重原因种类编码 */
	public String zldm;
}
