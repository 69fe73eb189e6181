/*
 * Fixed sample record: the constructor fills every inherited string field except hcyy, through
 * setters or, for kpr, direct assignment, and attaches two Hwmxxx lines. In each line dj times sl
 * equals je: 10×10 gives 100 and 50×10 gives 500. fpje is set to their sum, 600.
 */
package com.zk.pxt.android.trade.bean;

import java.util.ArrayList;

public final class FpxxTest extends Fpxx {
	private static final long serialVersionUID = 1L;

	public FpxxTest() {

		setFpzl_dm("888888");
		setFpzl_dm_ctais("999999");
		setFpzl_mc("测试名称");
		setKprq("2011-01-01");
		setFpdm("123456789012");
		setFphm("87654321");

		setNsrsbh("330012345678901");
		setNsrmc("测试纳税人名称");
		setGhfsbh("330012345678902");
		setGhfmc("测试购货方名称");

		setZfbz("N");
		setTablename("表名");
		setHyfl_dm("1234");
		setHyfl_mc("测试分类名称");

		setZjlsh("12345678");
		setLzfpdm("222222");
		setLzfphm("333333");
		setKpfdzjdh("浙江省杭州市西湖区文三路xxx号，电话0571-88888888");
		setKpfyhjzh("中国爱存不存银行，账号：1234567890123456");
		setFpgg("3");
		setFplc("1");

		Hwmxxx hwmxxx1 = new Hwmxxx();
		hwmxxx1.setHwmc("葡萄");
		hwmxxx1.setDj("10");
		hwmxxx1.setSl("10");
		hwmxxx1.setJe("100");

		ArrayList<Hwmxxx> list = new ArrayList<Hwmxxx>();
		list.add(hwmxxx1);

		Hwmxxx hwmxxx2 = new Hwmxxx();
		hwmxxx2.setHwmc("美酒");
		hwmxxx2.setDj("50");
		hwmxxx2.setSl("10");
		hwmxxx2.setJe("500");
		list.add(hwmxxx2);
		// The locally built list replaces the empty list created by Fpxx, and this object now
		// holds that list itself.
		setHwmxxxList(list);

		setFpje("600");
		kpr = "开票人";
	}
}
