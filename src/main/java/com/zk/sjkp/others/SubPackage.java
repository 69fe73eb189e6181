/*
 * Inner package decoded from packageInfo; content is what DataExchange.getContent returns.
 */
package com.zk.sjkp.others;

public class SubPackage {
	// 业务请求序列号
	public String sequence;
	public Verify verify = new Verify();
	// 业务名称
	public String businessType;
	// 请求内容
	public String content;
}
