/*
 * Contract for one server request: request text, reply parsing with a success flag, service path,
 * and parsed result.
 */
package com.zk.pxt.android.trade;

public interface Trade {
	//得到入参数据
	String getData();

	//格式化返回数据，正确返回true，异常返回false
	boolean formatData(String parseString);

	//得到服务
	String getSID();

	//得到返回数据
	Object getReturn();

}
