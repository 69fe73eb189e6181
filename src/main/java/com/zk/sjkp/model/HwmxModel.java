/*
 * One goods line: name, quantity, unit price, amount, grade and unit, all text defaulting to empty
 * strings. HwmxNcpDB stores every field except quantity and amount.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

/**
 * 货物明细信息
 *
 */
public class HwmxModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = -8934594254845197119L;
	/** 货物名称（格式：无格式）*/
	public String hwmc = "";
	/** 数量（格式：无格式）*/
	public String sl = "";
	/** 单价（格式：无格式）*/
	public String dj = "";
	/** 金额（格式：无格式）*/
	public String je = "";
	/** 等级（格式：无格式）*/
	public String dengj = "";
	/** 单位（格式：无格式）*/
	public String danw = "";
}
