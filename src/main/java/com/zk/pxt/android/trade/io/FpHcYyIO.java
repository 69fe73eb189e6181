/*
 * Exposes a return state and a list of FpHcYy records as public fields; the list starts empty and
 * returnState starts null.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.FpHcYy;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

//退回原因查询接口返回报文
public class FpHcYyIO implements Serializable {
	private static final long serialVersionUID = 6097741907736438202L;
	public ReturnStateModel returnState;
	public ArrayList<FpHcYy> fpHcYyList = new ArrayList<FpHcYy>();

}
