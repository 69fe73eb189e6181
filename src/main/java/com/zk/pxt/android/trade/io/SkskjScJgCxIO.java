/*
 * Carries a ReturnState and a list of ScXxMx records as public fields; the list starts as an empty
 * ArrayList.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.ScXxMx;

import java.io.Serializable;
import java.util.ArrayList;

//税控设备上传通知结果查询接口返回报文
public class SkskjScJgCxIO implements Serializable {
	private static final long serialVersionUID = -6016746942736908734L;
	public ReturnState returnState;
	public ArrayList<ScXxMx> scXxMxList = new ArrayList<ScXxMx>();
}
