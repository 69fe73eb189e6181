/*
 * Serializable query result: the reply status plus a list of ScXxMx records, created empty so the
 * parser can append to it.
 */
package com.zk.sjkp.others;

import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SkskjScJgCxIO implements Serializable {
	private static final long serialVersionUID = -6016746942736908734L;
	public ReturnStateModel returnState;
	public ArrayList<ScXxMx> scXxMxList = new ArrayList<>();
	
}
