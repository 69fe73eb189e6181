/*
 * Holds a return state and one Tzgg record. Both fields start null and are filled only through
 * their setters, so callers should check getTzgg before using it.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.Tzgg;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;

//通知公告详情接口返回报文
public class TzggIO implements Serializable {
	private static final long serialVersionUID = -8436790275132722178L;
	private ReturnStateModel returnState;
	private Tzgg tzgg;
	public Tzgg getTzgg() {
		return tzgg;
	}
	public void setTzgg(Tzgg tzgg) {
		this.tzgg = tzgg;
	}
	public ReturnStateModel getReturnState() {
		return returnState;
	}
	public void setReturnState(ReturnStateModel returnState) {
		this.returnState = returnState;
	}
	
	
}
