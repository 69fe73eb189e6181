/*
 * Text formatters for printed fields. doGo dispatches a template's format name, compared
 * case-insensitively, to toDateString or cmycurD. toDateString rewrites yyyy-MM-dd dates in
 * Chinese form, and cmycurD writes an amount in Chinese capital numerals with 元/角/分 units.
 */
package com.zk.sjkp.print.wyp;

import com.zk.sjkp.model.SuperModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintFormatEr extends SuperModel {

	/**
	 * 
	 * @param _formatType
	 * @param _obj
	 * @return
	 */
	public static String doGo(String _formatType, Object _obj) {
		// Any other format name yields "", so the field prints empty.
		String _returnString = "";
		
		if ("toDateString".equalsIgnoreCase(_formatType)) {
			_returnString = toDateString(String.valueOf(_obj));
		} else if ("cmycurD".equalsIgnoreCase(_formatType)) {
			_returnString = cmycurD(Double.parseDouble(_obj.toString()));
		}
		
		return _returnString;
	}
	
	/**
	 * 日期格式转换
	 * @param _dateStr yyyy-MM-dd
	 * @return yyyy年MM月dd日
	 */
	public static String toDateString(String _dateStr) {
		// Empty, null or unparsable input gives "".
		String _returnStr = "";
		
		try {
			if (_dateStr != null && !"".equals(_dateStr)) {
			    Date _return = new SimpleDateFormat("yyyy-MM-dd").parse(_dateStr);
			    _returnStr = new SimpleDateFormat("yyyy年MM月dd日").format(_return);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return _returnStr;
	}
	
	public static String formatMoney(String money) {
		DecimalFormat df = new DecimalFormat("#.00");
		Double valuetemp = Double.valueOf(money);
		if (!valuetemp.isNaN()) {
			return df.format(valuetemp);
		} else {
			return money;
		}
	} 
	
	public static String cmycurD(double num) {
		String C[] = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };// 零,一,二,三,四,五,六,七,八,九
		String W = "万仟佰拾亿仟佰拾万仟佰拾元角分";
		String M = "";// 转换后的数字
		String tmpstr = "";// 截断的字符

		int nzero = 0;/* 统计连续0的个数 */

		// A negative amount, as on a red invoice, is written by its absolute value.
		BigDecimal bNum = new BigDecimal(Math.abs(num));
		BigDecimal bNum1 = new BigDecimal("1");
		// Rounds half-up to cents, and movePointRight makes a digit string. For 12.5 it is "1250",
		// W becomes "拾元角分", and the digits give 壹拾, 贰元, 伍角, then the trailing 0 adds 整: "壹拾贰元伍角整".
		bNum = bNum.divide(bNum1, 2, BigDecimal.ROUND_HALF_UP);
		double data = bNum.doubleValue();
		String mx_M = bNum.movePointRight(2).toString();// 乘以100，转变个数字
		int mx_size = mx_M.length();// 数字的位数

		// Amounts with more than 15 digits in cents give "溢出".
		if (mx_size <= 15) {// 最多支持十五位数字

			W = W.substring(15 - mx_size);// 取与数字位数对应的单位

			for (int i = 0; i < mx_size; i++) {
				String numTemp = mx_M.substring(i, i + 1);
				int NumTemp = Integer.parseInt(numTemp);
				String lastNum = "";
				// These positions carry the 元, 万, 亿 and 万 units, which are kept for a zero digit
				// unless three or more zeros precede it. nzero counts skipped zeros so one "零"
				// goes before the next non-zero digit.
				if (i == mx_size - 3 || i == mx_size - 7 || i == mx_size - 11
						|| i == mx_size - 15) {            
					if (!"0".equals(numTemp) && nzero != 0) {
						lastNum = "零" + C[1 * NumTemp]; // 补0
						tmpstr = W.substring(i, i + 1);
						nzero = 0;
					} else {
						if (!"0".equals(numTemp) && nzero == 0) {
							lastNum = C[1 * NumTemp]; // 加上本位的数字
							tmpstr = W.substring(i, i + 1);
							nzero = 0;	//有效位前面不要零
						} else {
							if ("0".equals(numTemp) && nzero >= 3) {
								// 连续多个0时, 本位单位也舍去
								tmpstr = "";
								lastNum = "";
								nzero += 1;
							}
							else if (mx_size >= 11) {
								lastNum = "";
								tmpstr = W.substring(i, i + 1);
								nzero += 1;
							} else {            //其他情况单位只加0 
								lastNum = "";
								tmpstr = W.substring(i, i + 1);
								nzero += 1;
							}
						} 
					}
				} else {
					if ("0".equals(numTemp)) { // 非单位位上的0先不输出, 只累计个数
						tmpstr = "";
						lastNum = "";
						nzero += 1;
					} else {
						if (!"0".equals(numTemp) && nzero != 0) { // 补0
							lastNum = "零" + C[1 * NumTemp];
							tmpstr = W.substring(i, i + 1);
							nzero = 0;
						} else {
							lastNum = C[1 * NumTemp];
							tmpstr = W.substring(i, i + 1);
							nzero = 0;
						}
					}
				}
				// 亿 and 元 are written even after a run of zeros cleared the unit, e.g. 100 gives
				// "壹佰元整".
				if( i == mx_size - 11 || i == mx_size -3 ){       //到了亿或到了元,需要单位
					tmpstr = W.substring(i, i + 1);
				}
				M += lastNum + tmpstr;
				if (i == mx_size - 1 && "0".equals(numTemp)) {
					M += '整';
				}
			}
		} else {
			M = "溢出";
		}
		if (data == 0) {
			M = "零元整";
		}
		return M;
	} 
}
