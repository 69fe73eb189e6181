/*
 * Holds one invoice batch: a numeric code, start and end numbers, the type name, issuer fields and
 * a received flag. The String setters turn incoming text into these numbers and this flag. getQybz
 * turns the flag back into "1" or "0", so a value passed through setQybz comes back normalized.
 * deepCopy leaves the copying to SuperModel and only narrows the type.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

/**
 * 此类用来存放发票表信息
 *
 */
public class FpbModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = 6445969714420584928L;
	/** 发票代码 */
	public long fpdm;
	/** 发票起始号码 */
	public long fphmq;
	/** 发票终止号码 */
	public long fphmz;
	/** 发票种类名称*/
	public String fpzlmc;
	/** 此发票是否已收取标志，true为已收，false为未收，默认为未收 */
	public boolean qybz = false;
	/** 已开发票的指定开票人*/
	public String fpkpr;
	/** 已开发票的指定开票人代码*/
	public String fpkprdm;
	/** 已开发票的指定开票人名称*/
	public String fpkprmc;
	/** 开票点统一发票编码*/
	public long zhkjfph;
	
	/**
	 * 设置发票代码
	 * 
	 * @param fpdm 发票代码数字字符串
	 */
	public void setFpdm(String fpdm){
		// Null or empty gives 0. Any other text must parse as a decimal long, so " 123" or "12A"
		// throws NumberFormatException. The other numeric setters follow the same rule.
		if(fpdm == null || "".equals(fpdm)){
			this.fpdm = 0;
		}
		else{
			this.fpdm = Long.parseLong(fpdm);
		}
	}
	
	/**
	 * 设置发票起始号码
	 * 
	 * @param fphmq 发票起始号码数字字符串
	 */
	public void setFphmq(String fphmq){
		if(fphmq == null || "".equals(fphmq)){
			this.fphmq = 0;
		}
		else{
			this.fphmq = Long.parseLong(fphmq);
		}
	}
	
	/**
	 * 设置发票终止号码
	 * 
	 * @param fphmz 发票终止号码数字字符串
	 */
	public void setFphmz(String fphmz){
		if(fphmz == null || "".equals(fphmz)){
			this.fphmz = 0;
		}
		else{
			this.fphmz = Long.parseLong(fphmz);
		}
	}
	
	/**
	 * 设置开票点统一发票编码
	 * 
	 * @param zhkjfph 开票点统一发票编码数字字符串
	 */
	public void setZhkjfph(String zhkjfph){
		if(zhkjfph == null || "".equals(zhkjfph)){
			this.zhkjfph = 0;
		}
		else{
			this.zhkjfph = Long.parseLong(zhkjfph);
		}
	}
	
	/**
	 * 设置是否已收取标志
	 * 
	 * @param qybz 是否已收取标志，1为已收取，否则为未收取
	 */
	public void setQybz(String qybz){
		// Unlike the numeric setters, this one trims first: " 1 " sets true, while "0", "2" or
		// blank set false.
		if(qybz == null || "".equals(qybz.trim())){
			this.qybz = false;
		}
		else if("1".equals(qybz.trim())){
			this.qybz = true;
		}
		else{
			this.qybz = false;
		}
	}
	
	/**
	 * 获取是否领用标志
	 * 
	 * @return 领用标志，1为已领用，0为未领用
	 */
	public String getQybz(){
		return this.qybz?"1":"0";
	}
	
	/**
	 * 获取发票表的一个副本
	 * 
	 * @return 副本对象
	 */
	@Override
	public FpbModel deepCopy() throws Exception {
		return (FpbModel) super.deepCopy();
	}
}
