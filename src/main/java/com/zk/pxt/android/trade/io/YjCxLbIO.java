/*
 * Receives what YjCxLbHandler parses. The handler creates this object on the wap tag, sets
 * returnState on the returnState tag and appends one YjMx to yjmxList for each yjmx tag.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.YjMx;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//领购凭证、发票池发票预警查确认预警发票接口返回报文
public class YjCxLbIO implements Serializable {
	private static final long serialVersionUID = -99933060526141620L;
	private ReturnStateModel returnState;
	/**
	 * Must stay a mutable list, because the handler appends through getYjmxList and then updates
	 * the last entry.
	 */
	private List<YjMx> yjmxList = new ArrayList<YjMx>();
	public ReturnStateModel getReturnState() {
		return returnState;
	}
	public void setReturnState(ReturnStateModel returnState) {
		this.returnState = returnState;
	}
	public List<YjMx> getYjmxList() {
		return yjmxList;
	}
	public void setYjmxList(List<YjMx> yjmxList) {
		this.yjmxList = yjmxList;
	}
	
}
