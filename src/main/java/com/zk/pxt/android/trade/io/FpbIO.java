/*
 * Pairs a ReturnStateModel with a list of FpbMx detail records. The list begins as an empty
 * ArrayList, and getFpbMxList hands out that same list so a parser can add entries in place.
 * setFpbMxList replaces it.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.FpbMx;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//发票池直接集中打印发票查询接口返回报文
public class FpbIO implements Serializable {
	private static final long serialVersionUID = -3420838588709896387L;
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

}
