/*
 * Carries a ReturnState and one ScXxMx as public fields, both null until assigned.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.ScXxMx;

import java.io.Serializable;

//税控设备上传通知接口返回报文
public class SkskjScIO implements Serializable {

	private static final long serialVersionUID = 733498842811765937L;
	public ReturnState returnState;
	public ScXxMx scXxMx;
}
