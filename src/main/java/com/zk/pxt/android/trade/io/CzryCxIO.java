/*
 * Holds a return state and a list of CzryXx records. The list starts as an empty ArrayList, so
 * callers can add through getCzryXxList without a null check. returnState stays null until it is
 * set.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.CzryXx;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//操作员信息查询接口返回报文
public class CzryCxIO implements Serializable {
	private static final long serialVersionUID = -4590457958507594127L;
	private ReturnStateModel returnState;
	private List<CzryXx> czryXxList=new ArrayList<CzryXx>();
	public ReturnStateModel getReturnState() {
		return returnState;
	}
	public void setReturnState(ReturnStateModel returnState) {
		this.returnState = returnState;
	}
	public List<CzryXx> getCzryXxList() {
		return czryXxList;
	}
	public void setCzryXxList(List<CzryXx> czryXxList) {
		this.czryXxList = czryXxList;
	}
	
}
