/*
 * Has the same shape as FpbIO: a return state and a list of FpbMx records that starts empty and is
 * returned by reference.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.FpbMx;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//领购凭证、发票池发票预警查询接口返回报文
public class FpbYjCxIO implements Serializable {
	private static final long serialVersionUID = 7729896364060966670L;
	private ReturnStateModel returnState;
	private List<FpbMx> fpbMxList = new ArrayList<FpbMx>();

	public ReturnStateModel getReturnState() {
		return returnState;
	}

	public void setReturnState(ReturnStateModel returnState) {
		this.returnState = returnState;
	}

	public List<FpbMx> getFpbMxList() {
		return fpbMxList;
	}

	public void setFpbMxList(List<FpbMx> fpbMxList) {
		this.fpbMxList = fpbMxList;
	}

	/**
	 * Static accessor for the serialization version constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
