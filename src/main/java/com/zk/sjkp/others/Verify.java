package com.zk.sjkp.others;

/**
 * Fields start null, unlike LoginIO's, which start as empty strings.
 */
public class Verify {
	public String nsrsbh; // 纳税人识别号
	public String yhmc; // 用户名称
	public String password; // 密码
}
