package com.zk.sjkp.others;

/**
 * All fields start null; nothing here gives them defaults.
 */
public class TransferInfo {
	public String communicationID; // 通讯编号
	public String isRetry; // 是否重发
	public String messageID; // 报文编号
	public String receiverID; // 接收方
	public String sendTime; // 发送时间
}
