/*
 * Serializable record of five public strings, fpkprdm, fpkprmc, fphmq, fphmz and qybz, read and
 * written directly.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;

public class FpFpMx implements Serializable {
	private static final long serialVersionUID = -1591134508578196818L;

	public String fpkprdm;
	public String fpkprmc;
	public String fphmq;
	public String fphmz;
	public String qybz;

}
