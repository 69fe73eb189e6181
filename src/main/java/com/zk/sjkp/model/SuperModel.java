/*
 * Base class for the model types, giving reflective field access, a printable field dump, a
 * serialization round-trip deep copy and string conversion helpers. The reflective methods see
 * only fields declared by the runtime subclass itself. The conversion helpers return 0 or null
 * instead of throwing, so callers cannot tell empty input from bad input.
 */
package com.zk.sjkp.model;

import com.zk.sjkp.utils.DateTimeHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class SuperModel {

	/**
	 * Looks the name up among the runtime class's own declared fields; an unknown name or a field
	 * this class cannot access prints a stack trace and yields null.
	 */
	public Object get(String _field) {
		Object _value = null;
		try {
			Field _f = this.getClass().getDeclaredField(_field);
			_value = _f.get(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _value;
	}

	/**
	 * Iterates this object's declared fields but reads the values from object, so object must be
	 * of the same class or each read throws and is skipped. Fields typed exactly java.util.Date go
	 * through DateTimeHelper. Every pair ends with a comma, e.g. a field xh holding "1" gives
	 * "xh=1,".
	 */
	public String objectToString(Object object) {
		StringBuffer _sb = new StringBuffer();
		Field[] _fields = this.getClass().getDeclaredFields();
		for (Field _f : _fields) {
			try {
				Object _value = _f.get(object);
				String _name = _f.getName();
				if ("class java.util.Date".equals(_f.getGenericType().toString())) {
					_sb.append(_name + "=" + DateTimeHelper.date2String((Date)_value) + ",");
				}
				else {
					_sb.append(_name + "=" + _value + ",");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _sb.toString();
	}

	/***
	 * TAG，返回调用方的类名
	 * @return
	 */
	protected static String TAG() {
		// Index 1 of a fresh stack trace is the frame that called TAG, so the caller's class name
		// comes back.
		return new Throwable().getStackTrace()[1].getClassName();
	}

	// 深复制
	public Object deepCopy(Object _obj) throws Exception {
		// 将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
		// 写入字节流
		ByteArrayOutputStream _bo = new ByteArrayOutputStream();
		// Every object reachable from _obj must be serializable, otherwise writeObject throws and
		// the exception reaches the caller.
		ObjectOutputStream _oo = new ObjectOutputStream(_bo);
		_oo.writeObject(_obj);
		// 读出二进制流产生的新对象
		ByteArrayInputStream _bi = new ByteArrayInputStream(_bo.toByteArray());
		ObjectInputStream _oi = new ObjectInputStream(_bi);
		return (_oi.readObject());
	}
	
	/**
	 * The same round trip applied to this; SuperModel itself is not Serializable, so on reading it
	 * is rebuilt through its implicit no-argument constructor.
	 */
	public Object deepCopy() throws Exception {
		// 将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
		// 写入字节流
		ByteArrayOutputStream _bo = new ByteArrayOutputStream();
		ObjectOutputStream _oo = new ObjectOutputStream(_bo);
		_oo.writeObject(this);
		// 读出二进制流产生的新对象
		ByteArrayInputStream _bi = new ByteArrayInputStream(_bo.toByteArray());
		ObjectInputStream _oi = new ObjectInputStream(_bi);
		return (_oi.readObject());
	}
	
	/***
	 * 将字符串转换为Double，空值、解析失败返回0，不抛出异常
	 * @param str
	 * @return
	 */
	protected double string2Double(String str) {
		// Example: "12.5" gives 12.5, while null, "" and "abc" all give 0, and only "abc" prints a
		// stack trace.
		double _return = 0;
		if (str != null) {
			try {
				if (!"".equals(str))
					_return = Double.parseDouble(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _return;
	}
	
	/***
	 * Double格式化为两位小数
	 * @param _double
	 * @return
	 */
	protected String doubleFormat(double _double) {
		// Uses the default locale, so 1.5 gives "1.50" and the decimal mark follows that locale.
		return String.format("%.2f", _double);
	}
	
	/***
	 * 将字符串转换为int，空值、解析失败返回0，不抛出异常
	 * @param str
	 * @return
	 */
	protected int string2Integer(String str) {
		// Decimal or out-of-range text such as "1.5" or "3000000000" fails Integer.parseInt and
		// yields 0.
		int _return = 0;
		if (str != null) {
			try {
				if (!"".equals(str))
					_return = Integer.parseInt(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _return;
	}
	
	/***
	 * 将日期转换为到日的字符串
	 * @param date
	 * @return
	 */
	protected String date2String(Date date) {
		return date2String(date, "yyyy-MM-dd");
	}
	
	/***
	 * 将日期按指定格式转换为字符串
	 * @param date
	 * @param formatString
	 * @return
	 */
	protected String date2String(Date date, String formatString) {
		return (new SimpleDateFormat(formatString)).format(date);
	}

	/***
	 * 将字符转换为到日的日期，空值、解析失败返回null
	 * @param dateStr
	 * @return
	 * @throws ParseException
	 */
	protected Date string2Date(String dateStr) throws ParseException {
		return string2Date(dateStr, "yyyy-MM-dd");
	}
	
	/***
	 * 将字符按指定格式转换为日期，空值、解析失败返回null
	 * @param dateStr
	 * @return
	 * @throws ParseException
	 */
	protected Date string2Date(String dateStr, String formatString) throws ParseException {
		// The declared ParseException never leaves this method: every parse failure is caught here
		// and gives null.
		Date _return = null;
		if (dateStr != null) {
			try {
				if (!"".equals(dateStr)) {
					_return = (new SimpleDateFormat(formatString)).parse(dateStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _return;
	}

	/***
	 * 将日期转换为具体到时分秒的字符串
	 * @param date
	 * @return
	 */
	protected String time2String(Date date) {
		return time2String(date, "yyyy-MM-dd HH:mm:ss");
	}
	
	/***
	 * 将日期按指定格式转换为字符串
	 * @param date
	 * @param formatString
	 * @return
	 */
	protected String time2String(Date date, String formatString) {
		return (new SimpleDateFormat(formatString)).format(date);
	}

	/***
	 * 将字符转换为具体到时分秒的日期，空值、解析失败返回null
	 * @param dateStr
	 * @return
	 * @throws ParseException
	 */
	protected Date string2Time(String dateStr) throws ParseException {
		// The pattern is fixed to date plus time, so a string holding only a date fails to parse
		// and yields null.
		Date _return = null;
		if (dateStr != null) {
			try {
				if (!"".equals(dateStr))
					_return = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(dateStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _return;
	}

}
