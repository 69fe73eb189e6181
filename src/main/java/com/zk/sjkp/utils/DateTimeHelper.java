/*
 * Converts between Date and text using SimpleDateFormat patterns. The one-argument forms default
 * to a date-only pattern or a date-and-time pattern. The parsing methods return null instead of
 * failing, and each call builds its own formatter.
 */
package com.zk.sjkp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeHelper {
	
	public static String date2String(Date date){		
		return date2String(date, "yyyy-MM-dd");
	}
	public static String date2String(Date date, String formatString){		
		//每次使用一个新的局部变量，避免跟其他函数使用全局变量时相互影响
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
		return simpleDateFormat.format(date);
	}
	
	public static Date string2Date(String dateStr) throws ParseException{
		return string2Date(dateStr, "yyyy-MM-dd");
	}
	public static Date string2Date(String dateStr, String formatString) throws ParseException{
		Date _return = null;
		// Null text, empty text, a pattern mismatch and an invalid pattern all give null, because
		// every exception is caught here. The declared ParseException is never thrown from this
		// body.
		if(dateStr!=null && !"".equals(dateStr)){
			try{
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);				
				_return = simpleDateFormat.parse(dateStr);
			}catch(Exception e){
				e.printStackTrace();
			}		
		}
		return _return;
	}
	
	public static String time2String(Date date){
		return time2String(date, "yyyy-MM-dd HH:mm:ss");
	}
	public static String time2String(Date date, String formatString){
		//每次使用一个新的局部变量，避免跟其他函数使用全局变量时相互影响
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);	
		return simpleDateFormat.format(date);
	}
	
	/**
	 * Follows the same null rules as string2Date, but the pattern is fixed to yyyy-MM-dd HH:mm:ss,
	 * so text without a time part returns null.
	 */
	public static Date string2Time(String dateStr) throws ParseException{
		Date _return = null;
		if(dateStr!=null && !"".equals(dateStr)){
			try{
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				
				_return = simpleDateFormat.parse(dateStr);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return _return;
	}
}
