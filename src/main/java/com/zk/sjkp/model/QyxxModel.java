/*
 * Plain serializable holder for a company's address, phone number, bank and account number.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

/**
 * 此类用来存放企业信息
 *
 */
public class QyxxModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 地址 */
	public String dz;
	/** 电话号码 */
	public String dhhm;
	/** 开户银行 */
	public String khyh;
	/** 银行帐号 */
	public String yhzh;
}
