/*
 * Serializable record of four public strings, scsj, sbfs, zfs and cgfs, with no accessors.
 */
package com.zk.sjkp.others;

import java.io.Serializable;

public class ScXxMx implements Serializable {
	private static final long serialVersionUID = -7501358762326515483L;

	public String scsj;
	public String sbfs;
	public String zfs;
	public String cgfs;

}
