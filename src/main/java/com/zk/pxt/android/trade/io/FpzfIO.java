package com.zk.pxt.android.trade.io;

import java.io.Serializable;

//发票作废接口返回报文
public class FpzfIO implements Serializable {
	private static final long serialVersionUID = 1L;
	public String returnCode = "";
	public String returnMessage = "";
}
