/*
 * Carries one settlement record: invoice type, code and number range, date range, the zffp and
 * hzfp number lists, and a list of received-invoice detail rows. It also holds totals, a
 * blank-voided range with its reason, a record number and a due date. Every value is a String. The
 * nested row class is Serializable too, so the record and its rows can be serialized together.
 */
package com.zk.sjkp.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 此类存放“查询足额发票”的相关信息，其中内部类“FpyjMxModel”存放已领发票明细，“yjmxArray”存放发票已领明细列表
 *
 */
public class CddModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = -706254090778163385L;
	/** 发票种类名称 */
	public String fpzlmc;
	/** 发票代码 */
	public String fpdm;
	/** 发票起始号码 */
	public String fphmq;
	/** 发票终止号码 */
	public String fphmz;
	/** 领购日期起 */
	public String kprqq;
	/** 领购日期止 */
	public String kprqz;
	/** 作废发票 */
	public String zffp;
	/** 缓重发票 */
	public String hzfp;
	/** 发票已领明细列表 */
	public ArrayList<FpyjMxModel> yjmxArray;
	/** 总份数 */
	public String zfs;
	/** 金额总额 */
	public String zje;
	/** 税额总额 */
	public String zse;
	/** 空白作废发票—发票号码起 */
	public String kbzffp_fphmq;
	/** 空白作废发票—发票号码止 */
	public String kbzffp_fphmz;
	/** 作废原因 */
	public String kbzffp_zfyy;
	/** cdd编号 */
	public String cddxh;
	/** 应交日期 */
	public String yjrq;
	
	/**
	 * 获取测试数据
	 * 
	 * @return 获取的测试数据
	 */
	public static CddModel getTestCdd() {
		// Builds a fixed sample record; its totals are literal strings and are not computed from
		// the detail rows.
		CddModel _cdd = new CddModel();
		_cdd.fpzlmc = "湖北省国家税务局通用机打发票（卷式定长网络版）";
		_cdd.fpdm = "606001121130";
		_cdd.fphmq = "60601001";
		_cdd.fphmz = "60601045";
		_cdd.kprqq = "2013-04-12";
		_cdd.kprqz = "2013-06-06";
		// Lists are comma-separated eight-digit numbers.
		_cdd.zffp = "00000000,00000000,00000000,00000000,00000000";
		_cdd.hzfp = "11111111,11111111,11111111,11111111,11111111";
		_cdd.yjmxArray = new ArrayList<FpyjMxModel>();
		int size = 5;
		FpyjMxModel _mx = null;
		// size counts down from 5 to 0, which adds five separate but identical detail rows.
		while (size > 0) {
			size--;
			_mx = new FpyjMxModel();
			_mx.kprqq = "2013-01-01";
			_mx.kprqz = "2013-06-06";
			_mx.fs = "46";
			_mx.fphmq = "20000001";
			_mx.fphmz = "20000099";
			_mx.je = "100.09";
			_mx.se = "30.01";
			_cdd.yjmxArray.add(_mx);
		}
		_cdd.zfs = "45.00";
		_cdd.zje = "144586.32";
		_cdd.zse = "4211.25";
		_cdd.kbzffp_fphmq = "20000001";
		_cdd.kbzffp_fphmz = "20000051";
		_cdd.kbzffp_zfyy = "测试";
		_cdd.cddxh = "10022868";
		_cdd.yjrq = "2013-09-09";

		return _cdd;
	}

	/**
	 * 此类用来存放发票已领明细数据
	 *
	 */
	public static class FpyjMxModel implements Serializable {
		private static final long serialVersionUID = -5567277840744616993L;
		/** 领购日期起 */
		public String kprqq;
		/** 领购日期止 */
		public String kprqz;
		/** 份数 */
		public String fs;
		/** 发票起始号码 */
		public String fphmq;
		/** 发票终止号码 */
		public String fphmz;
		/** 金额 */
		public String je;
		/** 税额 */
		public String se;
	}
}
