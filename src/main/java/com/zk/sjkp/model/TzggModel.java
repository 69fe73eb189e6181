/*
 * Serializable notice record holding number, subject, publish date and full HTML text, all as
 * strings.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

public class TzggModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = -578902739328378573L;
	public String xh; // 序号
	public String zhuti; // 主题
	public String fbrq; // 发布日期
	public String text; // 通知HTML全文
	
}
