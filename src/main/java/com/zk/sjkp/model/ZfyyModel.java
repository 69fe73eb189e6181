/*
 * Serializable pair of a reason code and its name, both kept as strings.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

public class ZfyyModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = -6961872261065282473L;
	public String yydm; // 原因代码
	public String yymc; // 原因名称
	
}
