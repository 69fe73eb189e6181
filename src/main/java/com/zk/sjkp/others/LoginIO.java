/*
 * Carries the fields of a login reply: a return code and message, taxpayer and operator
 * identifiers, and version and address data. Every field starts as an empty string, so a field no
 * setter touches keeps that value, while a setter stores whatever it is given, null included. Only
 * three fields have getters; the rest are read as public fields.
 */
package com.zk.sjkp.others;

import java.io.Serializable;

/**
 * 登陆返回信息，字段均以空串开始，报文中没有的字段保持为空串
 */
public class LoginIO implements Serializable {
	/**
	 * Fixed, so serialized copies stay readable while the field set remains compatible.
	 */
	private static final long serialVersionUID = 6309414567412318541L;

	public String returnCode = "";
	public String returnMessage = "";
	public String nsrmc = "";
	public String swjgdm = "";
	public String czrydm = "";
	public String nsrsbh = "";
	public String yhqx = "";
	public String dzjdh = "";
	public String yhjzh = "";
	public String version = "";
	public String describe = "";
	public String addr = "";
	public String qzgxbz = "";

	public String getNsrmc() {
		return nsrmc;
	}

	public String getCzrydm() {
		return czrydm;
	}

	public String getNsrsbh() {
		return nsrsbh;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}

	public void setSwjgdm(String swjgdm) {
		this.swjgdm = swjgdm;
	}

	public void setCzrydm(String czrydm) {
		this.czrydm = czrydm;
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	public void setYhqx(String yhqx) {
		this.yhqx = yhqx;
	}

	public void setDzjdh(String dzjdh) {
		this.dzjdh = dzjdh;
	}

	public void setYhjzh(String yhjzh) {
		this.yhjzh = yhjzh;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setQzgxbz(String qzgxbz) {
		this.qzgxbz = qzgxbz;
	}
}
