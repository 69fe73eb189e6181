/*
 * Identifies an invoice type by large and small type codes and a name, plus its industry code and
 * name; FpxxModel.getTestFpxx copies these into an invoice.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

/**
 * 此类用来存放发票种类信息
 *
 */
public class FpzlModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = 197500955923593800L;

	/** 发票种类大代码 */
	public String fpzldm_big;
	/** 发票种类小代码 */
	public String fpzldm_smaill;
	/** 发票种类名称 */
	public String fpzl_mc;
	/** 行业分类代码 */
	public String hyfl_dm;
	/** 行业分类名称 */
	public String hyfl_mc;
}
