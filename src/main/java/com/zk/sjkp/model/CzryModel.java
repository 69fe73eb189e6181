/*
 * Plain serializable holder for an operator's code, name and category, all as strings.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

/**
 * 操作人员信息
 *
 */
public class CzryModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = -4751986274652750956L;

	/** 操作员代码 */
	public String czrydm;
	/** 操作员名称 */
	public String czrymc;
	/** 操作员类别 */
	public String czrylb;
}
