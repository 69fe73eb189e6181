/*
 * Serializable pair of a reply status and a single ScXxMx detail record.
 */
package com.zk.sjkp.others;

import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;

public class SkskjScIO implements Serializable {
	private static final long serialVersionUID = 733498842811765937L;
	public ReturnStateModel returnState;
	public ScXxMx scXxMx;
	
}
