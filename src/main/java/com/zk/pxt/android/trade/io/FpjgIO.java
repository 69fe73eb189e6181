package com.zk.pxt.android.trade.io;

import java.io.Serializable;

//受票验证接口返回报文
public class FpjgIO implements Serializable {
	private static final long serialVersionUID = 1L;
	public String returnCode = "";
	public String returnMessage = "";
}
