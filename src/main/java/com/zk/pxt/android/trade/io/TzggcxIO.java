/*
 * Pairs a list of Tzggxx records with a return state. tzggxxList starts as an empty ArrayList, and
 * the getter returns that list itself so a parser can fill it in place. returnState stays null
 * until setReturnState runs.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.Tzggxx;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

//通知公告查询接口返回报文
public class TzggcxIO implements Serializable {
	private static final long serialVersionUID = -8436790275132722178L;
	private ArrayList<Tzggxx> tzggxxList = new ArrayList<Tzggxx>();
	private ReturnStateModel returnState;

	public ArrayList<Tzggxx> getTzggxxList() {
		return tzggxxList;
	}

	public void setTzggxxList(ArrayList<Tzggxx> tzggxxList) {
		this.tzggxxList = tzggxxList;
	}

	public ReturnStateModel getReturnState() {
		return returnState;
	}

	public void setReturnState(ReturnStateModel returnState) {
		this.returnState = returnState;
	}

}
