/*
 * Groups a return state, a list of Fpxx records and a cxxh string. fpxxList starts as an empty
 * ArrayList and is typed as ArrayList rather than List, so setFpxxList accepts only that type.
 * returnState and cxxh are null until set.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FpCxIO_02 implements Serializable {
	private static final long serialVersionUID = -8436790275132722178L;
	private ReturnStateModel returnState;
	private ArrayList<Fpxx> fpxxList = new ArrayList<Fpxx>();
	private String cxxh;

	public ArrayList<Fpxx> getFpxxList() {
		return fpxxList;
	}

	public void setFpxxList(ArrayList<Fpxx> fpxxList) {
		this.fpxxList = fpxxList;
	}

	public ReturnStateModel getReturnState() {
		return returnState;
	}

	public void setReturnState(ReturnStateModel returnState) {
		this.returnState = returnState;
	}

	public String getCxxh() {
		return cxxh;
	}

	public void setCxxh(String cxxh) {
		this.cxxh = cxxh;
	}

}
