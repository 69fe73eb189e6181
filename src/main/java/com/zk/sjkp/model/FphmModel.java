/*
 * Holds the invoice with the highest amount issued on one day: code and number, the date as
 * yyyy-MM-dd text, and the maximum amount unformatted.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

/**
 * 此类用来存放当天已开发票的最大金额发票信息
 *
 */
public class FphmModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = -1811726425089535383L;
	/** 发票代码（格式：neatData）*/
	public String fpdm;
	/** 发票号码（格式：neatData）*/
	public String fphm;
	/** 开票日期（格式：yyyy-MM-dd）*/
	public String kprq;
	/** 当天发票最大金额（格式：无格式）*/
	public String maxje;
}
