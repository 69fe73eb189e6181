package com.zk.pxt.android.trade;

/**
 * Same body as TGlySz; only the service id differs.
 */
public class TGlyXg extends TGlySz {

	@Override
	public String getSID() {
		return "/WapSjjhwwServer?SID=zkxx.tax.android.xxwh.glyxg";
	}

	/**
	 * 管理员修改
	 * 
	 * @param nsrsbh
	 * @param czrydm
	 * @param czrymc
	 * @param mm
	 * @param qrmm
	 * @param yhqx
	 */
	public TGlyXg(String nsrsbh, String czrydm, String czrymc, String mm,
			String qrmm, String yhqx) {
		super(nsrsbh, czrydm, czrymc, mm, qrmm, yhqx);
	}

}
