/*
 * Carries the status part of a reply: returnCode, where "00" means success per its comment, plus
 * the message, zys and cxxh. Setters exist for the first three, while cxxh is reached only as a
 * public field.
 */
package com.zk.sjkp.model;

import java.io.Serializable;

public final class ReturnStateModel extends SuperModel implements Serializable {
	private static final long serialVersionUID = 5286025125467659476L;
	public String returnCode; // 00：成功，其他失败
	public String returnMessage; // 成功或者失败详细信息
	public String zys; // 总页数
	public String cxxh; // 查询序号

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public String getZys() {
		return zys;
	}

	public void setZys(String zys) {
		this.zys = zys;
	}
	
	/**
	 * Joins all four fields, cxxh included, as name=value pairs separated by ", "; a null field
	 * prints as "null".
	 */
	@Override
	public String toString() {
		String _str = "returnCode=" + returnCode + ", ";
		_str += "returnMessage=" + returnMessage + ", ";
		_str += "zys=" + zys + ", ";
		_str += "cxxh=" + cxxh;
		return _str;
	}

}
