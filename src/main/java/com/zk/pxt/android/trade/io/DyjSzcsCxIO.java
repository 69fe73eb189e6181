/*
 * Carries a ReturnStateModel and a list of DyjSzcs records. szcsList starts empty rather than
 * null, and getSzcsList returns that same list, so entries added through it are stored in this
 * object.
 */
package com.zk.pxt.android.trade.io;

import com.zk.pxt.android.trade.bean.DyjSzcs;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DyjSzcsCxIO implements Serializable {
	private static final long serialVersionUID = -4590457958507594127L;
	private ReturnStateModel returnState;
	private List<DyjSzcs> szcsList = new ArrayList<DyjSzcs>();

	public ReturnStateModel getReturnState() {
		return returnState;
	}

	public void setReturnState(ReturnStateModel returnState) {
		this.returnState = returnState;
	}

	public List<DyjSzcs> getSzcsList() {
		return szcsList;
	}

	public void setSzcsList(List<DyjSzcs> szcsList) {
		this.szcsList = szcsList;
	}

}
