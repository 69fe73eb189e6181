/*
 * Exposes a return state and a list of FpzfYy records as public fields; the list starts empty and
 * returnState starts null.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.FpzfYy;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

//发票作废原因查询接口返回报文
public class FpzfYyIO implements Serializable {
	private static final long serialVersionUID = 3300989297128045342L;
	public ReturnStateModel returnState;
	public ArrayList<FpzfYy> fpzfYyList = new ArrayList<FpzfYy>();
}
