/*
 * Serializable record of twenty-four string fields plus a list of Hwmxxx entries. Every string
 * starts as "" and the list starts empty, so a new instance returns no null until a setter or
 * assignment stores one. The fields are public, and most also have a getter and setter. hcyy and
 * kpr have no accessors and are reached only by direct field access. FpxxTest extends this class
 * to fill in a complete sample.
 */
package com.zk.pxt.android.trade.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Fpxx implements Serializable {
	private static final long serialVersionUID = -5607496636361538L;

	/**
	 * Each field starts as an empty string rather than null, so callers can concatenate or call
	 * string methods on a fresh record without a null check.
	 */
	public String fpzl_dm = "";
	public String fpzl_dm_ctais = "";
	public String fpzl_mc = "";
	public String kprq = "";
	public String fpdm = "";
	public String fphm = "";
	/**
	 * The amount is held as a string, and nothing here adds up the list entries; FpxxTest sets it
	 * by hand to match the sum of its two lines.
	 */
	public String fpje = "";
	public String nsrmc = "";
	public String ghfmc = "";
	public String ghfsbh = "";
	public String zfbz = "";
	public String nsrsbh = "";
	public String tablename = "";
	public String hyfl_dm = "";
	public String hyfl_mc = "";
	public String zjlsh = "";
	public String lzfpdm = "";
	public String lzfphm = "";
	public String kpfdzjdh = "";
	public String kpfyhjzh = "";
	public String fpgg = "";
	public String fplc = "";
	/**
	 * hcyy and kpr have no getter or setter; FpxxTest assigns kpr directly.
	 */
	public String hcyy = "";
	public String kpr = "";
	/**
	 * Each instance creates its own list, so adding to one record's list does not touch another
	 * record's list.
	 */
	public ArrayList<Hwmxxx> hwmxxxList = new ArrayList<Hwmxxx>();

	public String getFpzl_dm() {
		return fpzl_dm;
	}

	public void setFpzl_dm(String fpzl_dm) {
		this.fpzl_dm = fpzl_dm;
	}

	public String getFpzl_mc() {
		return fpzl_mc;
	}

	public void setFpzl_mc(String fpzl_mc) {
		this.fpzl_mc = fpzl_mc;
	}

	public String getKprq() {
		return kprq;
	}

	public void setKprq(String kprq) {
		this.kprq = kprq;
	}

	public String getFpdm() {
		return fpdm;
	}

	public void setFpdm(String fpdm) {
		this.fpdm = fpdm;
	}

	public String getFphm() {
		return fphm;
	}

	public void setFphm(String fphm) {
		this.fphm = fphm;
	}

	public String getFpje() {
		return fpje;
	}

	public void setFpje(String fpje) {
		this.fpje = fpje;
	}

	public String getNsrmc() {
		return nsrmc;
	}

	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}

	public String getGhfmc() {
		return ghfmc;
	}

	public void setGhfmc(String ghfmc) {
		this.ghfmc = ghfmc;
	}

	public String getGhfsbh() {
		return ghfsbh;
	}

	public void setGhfsbh(String ghfsbh) {
		this.ghfsbh = ghfsbh;
	}

	public String getZfbz() {
		return zfbz;
	}

	public void setZfbz(String zfbz) {
		this.zfbz = zfbz;
	}

	public String getNsrsbh() {
		return nsrsbh;
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getHyfl_dm() {
		return hyfl_dm;
	}

	public void setHyfl_dm(String hyfl_dm) {
		this.hyfl_dm = hyfl_dm;
	}

	public String getHyfl_mc() {
		return hyfl_mc;
	}

	public void setHyfl_mc(String hyfl_mc) {
		this.hyfl_mc = hyfl_mc;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes this
	 * record.
	 */
	public ArrayList<Hwmxxx> getHwmxxxList() {
		return hwmxxxList;
	}

	/**
	 * Stores the caller's list reference without copying it, so later changes made through either
	 * reference are seen by both.
	 */
	public void setHwmxxxList(ArrayList<Hwmxxx> hwmxxxList) {
		this.hwmxxxList = hwmxxxList;
	}

	public String getZjlsh() {
		return zjlsh;
	}

	public void setZjlsh(String zjlsh) {
		this.zjlsh = zjlsh;
	}

	public String getFpzl_dm_ctais() {
		return fpzl_dm_ctais;
	}

	public void setFpzl_dm_ctais(String fpzl_dm_ctais) {
		this.fpzl_dm_ctais = fpzl_dm_ctais;
	}

	public String getLzfpdm() {
		return lzfpdm;
	}

	public void setLzfpdm(String lzfpdm) {
		this.lzfpdm = lzfpdm;
	}

	public String getLzfphm() {
		return lzfphm;
	}

	public void setLzfphm(String lzfphm) {
		this.lzfphm = lzfphm;
	}

	public String getKpfdzjdh() {
		return kpfdzjdh;
	}

	public void setKpfdzjdh(String kpfdzjdh) {
		this.kpfdzjdh = kpfdzjdh;
	}

	public String getKpfyhjzh() {
		return kpfyhjzh;
	}

	public void setKpfyhjzh(String kpfyhjzh) {
		this.kpfyhjzh = kpfyhjzh;
	}

	public String getFpgg() {
		return fpgg;
	}

	public void setFpgg(String fpgg) {
		this.fpgg = fpgg;
	}

	public String getFplc() {
		return fplc;
	}

	public void setFplc(String fplc) {
		this.fplc = fplc;
	}

}
