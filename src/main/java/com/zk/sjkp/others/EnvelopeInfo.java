package com.zk.sjkp.others;

public class EnvelopeInfo {
	public String sourceID; // 源节点号
	public String destinationID; // 目标节点号
	public String destinationAppID; // 目标应用号
	public String globalBusinessID; // 报文流水
	public String version; // 版本信息
	/**
	 * getContent decrypts this value to get the DES key used for packageInfo.
	 */
	public String securekey; // 指令加密密钥，RSA加密
}
