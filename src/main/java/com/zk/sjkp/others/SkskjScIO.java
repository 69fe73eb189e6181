package com.zk.sjkp.others;

import java.io.Serializable;

public class SkskjScIO implements Serializable {
	private static final long serialVersionUID = 733498842811765937L;
	public ReturnState returnState;
	public ScXxMx scXxMx;
	
}
