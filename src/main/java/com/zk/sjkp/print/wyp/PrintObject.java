/*
 * One printable item from a template: its type, its data reference and format, its before/after
 * wrapper string and horizontal position, and for goods-detail items the row index.
 */
package com.zk.sjkp.print.wyp;

import com.zk.sjkp.model.SuperModel;

import java.io.Serializable;

/**
 * 打印xml文件中的每一条打印项
 *
 */
public class PrintObject extends SuperModel implements Serializable {
	
	public static final long serialVersionUID = 9108105248360787973L;
	
  public enum Type{PRINT, TEXT, CHANGE_LINE, HWMXX, BITMAP, LINE};
  
  // 打印对象类型
	public Type type;
	
	// 需要处理的文本字符串
	public String formartString;
	
	// 数据参照对象
	public String ref;
	
	// 在文件中指定的位置(长度)
	public int position;
	
	// 输出前对数据进行的处理方法
	public String format;
	
	/**
	 * 如果当前输出为货物信息的话, 则需要指定货物明细标注索引
	 */
	public int hwmxIndex;
	
	public PrintObject() {
		super();
	}

}
