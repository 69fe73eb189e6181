/*
 * Plain serializable holder for print settings: the zbj and sbj values plus a print-medium type
 * and its description.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

/**
 * 此类用来存放打印参数信息
 *
 */
public class DyCsModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = 1419102012347009510L;

	/** 主板 */
	public String zbj;
	/** 从板 */
	public String sbj;
	/** 打印介质 */
	public String dyjLx;
	/** 打印介质描述  */
	public String dyjMs;

}
