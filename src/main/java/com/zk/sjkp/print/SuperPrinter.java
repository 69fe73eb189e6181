/*
 * Base class for invoice printers, plus a static routine that prints an old-invoice verification
 * form through an ESCAPI built on the caller's OutputStream. printYjcdd emits the form strictly
 * from top to bottom as a long sequence of esc.Text calls, one per label, value, vertical bar or
 * escaped row string, so the order of the calls is the layout. The detail rows and the voided and
 * red invoice strings make the form longer, and the two strings are split into 63-character pieces
 * by staticSubBySeven. When every row is written, the ESCAPI is reset, a form-feed byte is
 * appended and the ESCAPI is returned. Subclasses implement validate and override printFpxx, and
 * the constructor stores the application in a static field that every instance shares.
 */
package com.zk.sjkp.print;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.model.CddModel;
import com.zk.sjkp.model.FpxxModel;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public abstract class SuperPrinter {

	/**
	 * Every constructor call writes this field, so it holds the application passed to the most
	 * recently constructed printer. printYjcdd does not read it and uses its own _app argument
	 * instead.
	 */
	protected static ZkApplication static_app;

	/**
	 * These are values for the _printType argument of printFpxx and validate. The base printFpxx
	 * accepts a type but ignores it.
	 */
	public static final int PrintType_ESC = 1;
	public static final int PrintType_BX = 2;

	/**
	 * 设置文字打印位置：0左，1中，2右
	 */
	protected static final int ALIGN_Left = 0;
	protected static final int ALIGN_Middle = 1;
	protected static final int ALIGN_Right = 2;
	/**
	 * 后置命令类型
	 */
	protected static final int END_ChangeLine = 0;
	protected static final int END_Enter = 1;// 普通换行
	protected static final int END_MainBlackMark = 2;// 主机找黑标位
	protected static final int END_SlaveBlackMark = 3;// 副机找黑标位
	protected static final int END_NextTable = 4;// 下一票据
	protected static final int END_FeedLine = 5;// 走指定行
	protected static final int END_FeedDot = 6;// 走指定点数

	/**
	 * 文字样式
	 */
	protected static final int TEXT_Underline = 1;
	protected static final int TEXT_Emphasized = 1;
	protected static final int TEXT_DoubleWidth = 1;
	protected static final int TEXT_DoubleHeight = 1;

	/**
	 * The base printFpxx sets these from _sbj and _zbj. Subclass code that reads them sees 0
	 * unless super.printFpxx has already run on this instance.
	 */
	protected int sbj = 0;
	protected int zbj = 0;

	/**
	 * _app goes into a static field, not an instance field, so constructing a second printer also
	 * changes what the first printer sees.
	 */
	public SuperPrinter(ZkApplication _app) {
		static_app = _app;
	}

	/**
	 * 打印函数，基类只记录上边距和左边距
	 */
	public ESCAPI printFpxx(FpxxModel _fpxx, OutputStream _os,
			int _printType, int _sbj, int _zbj)
			throws UnsupportedEncodingException {
		// This version only records the two offsets and writes nothing to _os. An override that
		// delegates here and returns its result hands null to its caller.
		zbj = _zbj;
		sbj = _sbj;
		return null;
	}

	/**
	 * 验旧(缴销)信息传递单打印
	 * 
	 * @param _app
	 * @param _yjcdd
	 * @param _os
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static ESCAPI printYjcdd(ZkApplication _app,
			CddModel _yjcdd, OutputStream _os)
			throws UnsupportedEncodingException {
		// Every element of the form goes through this one ESCAPI, in the exact order it is
		// printed.
		ESCAPI esc = new ESCAPI(_os);
		// top is passed only in the very first Text call, and every later call passes 0 in that
		// slot. The right edge 442 is a literal, so changing ileft moves the left bars but not the
		// right border.
		int ileft = 20;
		int top = 130;
		esc.Text("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510",
				1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, top, 0, 0, 0);
		// In each row the calls run through bars and texts with x as the eleventh argument. The
		// last call of a row carries 0 in the fourth-from-last argument where earlier calls carry
		// 9, and the bar at 442 often carries 1. This pattern repeats through the whole form.
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);
		esc.Text("上海市普通发票验旧(缴销)信息传递单", 1, 0, 0, 0, 0, 0, 0, 0, 0,
				150, 0, 0, 0, 0);
		esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524",
				1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 101, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 280, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 361, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);
		esc.Text("企业名称（盖章）", 1, 0, 0, 0, 0, 0, 0, 0, 0,
				30, 0, 0, 9, 0);
		// Company name and taxpayer number come from the _app parameter's loginReturn, not from
		// static_app.
		esc.Text(_app.loginReturn.nsrmc, 1, 0, 0, 0, 0, 0, 0, 0, 0,
				110, 0, 0, 9, 0);
		esc.Text("纳税人识别号", 1, 0, 0, 0, 0, 0, 0, 0, 0, 290, 0, 0,
				9, 0);
		esc.Text(_app.loginReturn.nsrsbh, 1, 0, 0, 0, 0, 0, 0, 0, 0,
				368, 0, 0, 0, 0);
		// The escaped row string and the bar x positions must stay aligned. Here the bars at 65,
		// 137, 182, 245, 298, 343 and 397 split the row into four label/value pairs, ending at the
		// right bar at 442.
		esc.Text("\u251c\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2534\u2500\u252c\u2500\u2500\u2500\u2500\u252c\u2500\u2534\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2524",
				1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 137, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 182, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 245, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 298, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 343, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 397, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);

		// Each text starts 7 or 8 units right of the bar that opens its cell. For example, this
		// label sits at 27 after the bar at 20, and its value sits at 72 after the bar at 65.
		esc.Text("发票种类", 1, 0, 0, 0, 0, 0, 0, 0, 0, 27, 0, 0, 9, 0);
		// Prints at most the first 6 characters of the type name.
		esc.Text(_yjcdd.fpzlmc.substring(0, Math.min(6, _yjcdd.fpzlmc.length())), 1, 0, 0, 0, 0, 0, 0, 0, 0,
				72, 0, 0, 9, 0);
		esc.Text("发票代码", 1, 0, 0, 0, 0, 0, 0, 0, 0, 144, 0, 0, 9, 0);
		esc.Text(_yjcdd.fpdm, 1, 0, 0, 0, 0, 0, 0, 0, 0, 189, 0, 0, 9, 0);
		esc.Text("发票号码起", 1, 0, 0, 0, 0, 0, 0, 0, 0, 253, 0, 0, 9, 0);
		esc.Text(_yjcdd.fphmq, 1, 0, 0, 0, 0, 0, 0, 0, 0, 306, 0, 0, 9, 0);
		esc.Text("发票号码止", 1, 0, 0, 0, 0, 0, 0, 0, 0, 351, 0, 0, 9, 0);
		esc.Text(_yjcdd.fphmz, 1, 0, 0, 0, 0, 0, 0, 0, 0, 405, 0, 0, 0, 0);
		// This header row has bars at 65, 119, 173, 209, 262, 316 and 379 for seven columns. The
		// first column, between ileft and 65, gets no header text and is kept for the single 验旧
		// label.
		esc.Text("\u251c\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2534\u2500\u2500\u2500\u252c\u2534\u2500\u2500\u252c\u2500\u2500\u2500\u2534\u2500\u252c\u2500\u2500\u2500\u2534\u2500\u252c\u2500\u2500\u2534\u2500\u2500\u2500\u252c\u2500\u2534\u2500\u2500\u2500\u2500\u2524",
				1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 119, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 173, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 209, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 262, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 316, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 379, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);
		esc.Text("开票日期起", 1, 0, 0, 0, 0, 0, 0, 0, 0, 72, 0, 0, 9, 0);
		esc.Text("开票日期止", 1, 0, 0, 0, 0, 0, 0, 0, 0, 126, 0, 0, 9, 0);
		esc.Text("份数", 1, 0, 0, 0, 0, 0, 0, 0, 0, 180, 0, 0, 9, 0);
		esc.Text("发票号码起", 1, 0, 0, 0, 0, 0, 0, 0, 0, 216, 0, 0, 9, 0);
		esc.Text("发票号码止", 1, 0, 0, 0, 0, 0, 0, 0, 0, 270, 0, 0, 9, 0);
		esc.Text("金额", 1, 0, 0, 0, 0, 0, 0, 0, 0, 324, 0, 0, 9, 0);
		esc.Text("税额", 1, 0, 0, 0, 0, 0, 0, 0, 0, 387, 0, 0, 0, 0);
		// 倒数到 0 的那一行打印“验旧”标题
		int posOfTit = (_yjcdd.yjmxArray.size() + 5) / 2;

		// The label is drawn exactly once for any list size. The loop draws it on the row whose
		// index equals (size+5)/2, and that row exists only when size is 6 or more. Otherwise the
		// counter ends at (size+5)/2 - size, which is 0 or more, and the check after the loop
		// draws it. With 3 rows the counter goes 4 to 1; with 6 rows it reaches 0 on the last row
		// and ends at -1; with no rows it stays 2.
		for (CddModel.FpyjMxModel t : _yjcdd.yjmxArray) {
			esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
			// x 40 puts the label in the first column, between the bar at ileft and the separators
			// that start at 65.
			if (posOfTit == 0) {
				esc.Text("验旧", 1, 0, 0, 0, 0, 0, 0, 0, 0, 40, 0, 0, 9, 0);
			}
			// Separators inside the detail block start at x 65, not at ileft, so the first column
			// stays open across all detail rows.
			esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2524",
					1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 0, 0);
			esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
			esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
			esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 119, 0, 0, 9, 0);
			esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 173, 0, 0, 9, 0);
			esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 209, 0, 0, 9, 0);
			esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 262, 0, 0, 9, 0);
			esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 316, 0, 0, 9, 0);
			esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 379, 0, 0, 9, 0);
			esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);
			// Detail values print as given, with no length limit, at the same x positions as the
			// header labels above them.
			esc.Text(t.kprqq, 1, 0, 0, 0, 0, 0, 0, 0, 0, 72, 0, 0, 9, 0);
			esc.Text(t.kprqz, 1, 0, 0, 0, 0, 0, 0, 0, 0, 126, 0, 0, 9, 0);
			esc.Text(t.fs, 1, 0, 0, 0, 0, 0, 0, 0, 0, 180, 0, 0, 9, 0);
			esc.Text(t.fphmq, 1, 0, 0, 0, 0, 0, 0, 0, 0, 216, 0, 0, 9, 0);
			esc.Text(t.fphmz, 1, 0, 0, 0, 0, 0, 0, 0, 0, 270, 0, 0, 9, 0);
			esc.Text(t.je, 1, 0, 0, 0, 0, 0, 0, 0, 0, 324, 0, 0, 9, 0);
			esc.Text(t.se, 1, 0, 0, 0, 0, 0, 0, 0, 0, 387, 0, 0, 0, 0);
			posOfTit = posOfTit - 1;
		}
		// The closing bar and separator are printed even when yjmxArray is empty.
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u252c\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2524",
				1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		// Fallback for short lists, when the counter had not gone below zero after the loop (see the
		// worked numbers above).
		if (posOfTit >= 0) {
			esc.Text("验旧", 1, 0, 0, 0, 0, 0, 0, 0, 0, 30, 0, 0, 9, 0);
		}

		// 作废发票
		ArrayList<String> zffpArray = staticSubBySeven(_yjcdd.zffp);
		// A null or empty zffp gives an empty list. In that case neither the 其中作废发票 label nor any
		// of its rows is printed.
		int timerZffp = zffpArray.size();
		for (int i = 0; i < timerZffp; i++) {
			// The first piece skips the bar at ileft because the call before the optional 验旧 label
			// already emitted it. Later pieces emit their own.
			if (i == 0) {
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 137, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);
				esc.Text("其中作废发票", 1, 0, 0, 0, 0, 0, 0, 0, 0, 72, 0, 0,
						9, 0);
				// Each piece has at most 63 characters and is printed in a single call at x 144,
				// after the bar at 137.
				esc.Text(zffpArray.get(i), 1, 0, 0, 0, 0, 0, 0, 0, 0, 144, 0,
						0, 0, 0);

			} else {
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 137, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);
				esc.Text(zffpArray.get(i), 1, 0, 0, 0, 0, 0, 0, 0, 0, 144, 0,
						0, 0, 0);
			}
		}

		// With an empty zffp list, this bar comes straight after the ileft bar emitted before the
		// list.
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524",
				1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 0, 0);

		// 红字发票
		ArrayList<String> hzfpArray = staticSubBySeven(_yjcdd.hzfp);
		int timerHzfp = hzfpArray.size();
		for (int i = 0; i < timerHzfp; i++) {
			// Unlike the voided list, every red-invoice piece, including the first, emits its own
			// bar at ileft. This is because the call before this loop ends with an escaped row
			// string, not a bar.
			if (i == 0) {
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 137, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);
				esc.Text("其中红字发票", 1, 0, 0, 0, 0, 0, 0, 0, 0, 72, 0, 0,
						9, 0);
				esc.Text(hzfpArray.get(i), 1, 0, 0, 0, 0, 0, 0, 0, 0, 144, 0,
						0, 0, 0);

			} else {
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 137, 0, 0, 9, 0);
				esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);
				esc.Text(hzfpArray.get(i), 1, 0, 0, 0, 0, 0, 0, 0, 0, 144, 0,
						0, 0, 0);
			}
		}

		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		// This row starts the blank-invoice void section. Its bars at 137, 209 and 280 place the
		// start number, end number and reason columns.
		esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524",
				1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 137, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 209, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 280, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);
		esc.Text("作废发票起号", 1, 0, 0, 0, 0, 0, 0, 0, 0, 144, 0, 0, 9, 0);
		esc.Text("作废发票止号", 1, 0, 0, 0, 0, 0, 0, 0, 0, 216, 0, 0, 9, 0);
		esc.Text("作废原因", 1, 0, 0, 0, 0, 0, 0, 0, 0, 288, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
		esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524",
				1, 0, 0, 0, 0, 0, 0, 0, 0, 137, 0, 0, 1, 0);
		esc.Text("空白发票作废", 1, 0, 0, 0, 0, 0, 0, 0, 0, 72, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 137, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 209, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 280, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 1, 0);
		// The three blank-void fields may be null and then print as empty strings. The voided and
		// red strings above, when null, instead produce no rows.
		esc.Text(_yjcdd.kbzffp_fphmq == null ? "" : _yjcdd.kbzffp_fphmq, 1,
				0, 0, 0, 0, 0, 0, 0, 0, 144, 0, 0, 9, 0);
		esc.Text(_yjcdd.kbzffp_fphmz == null ? "" : _yjcdd.kbzffp_fphmz, 1,
				0, 0, 0, 0, 0, 0, 0, 0, 216, 0, 0, 9, 0);
		esc.Text(_yjcdd.kbzffp_zfyy == null ? "" : _yjcdd.kbzffp_zfyy, 1,
				0, 0, 0, 0, 0, 0, 0, 0, 288, 0, 0, 0, 0);
		esc.Text("\u251c\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524",
				1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		// The signature and handling area has no data from _yjcdd; it prints only fixed labels
		// between the outer bars.
		esc.Text("纳税人盖章", 1, 0, 0, 0, 0, 0, 0, 0, 0, 300, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("经办人：", 1, 0, 0, 0, 0, 0, 0, 0, 0, 150, 0, 0, 9, 0);
		esc.Text("经办日期：", 1, 0, 0, 0, 0, 0, 0, 0, 0, 250, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 0, 0);
		esc.Text("\u251c\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524",
				1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		// This label includes a leading bar inside the text, so it draws its own column bar at 65
		// instead of using a separate call.
		esc.Text("│验旧情况：", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 0, 0);
		esc.Text("│税务机关", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 0, 0);
		esc.Text("│验旧记录", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 0, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 65, 0, 0, 9, 0);
		esc.Text("验旧人：", 1, 0, 0, 0, 0, 0, 0, 0, 0, 150, 0, 0, 9, 0);
		esc.Text("验旧日期：", 1, 0, 0, 0, 0, 0, 0, 0, 0, 300, 0, 0, 9, 0);
		esc.Text("│", 1, 0, 0, 0, 0, 0, 0, 0, 0, 442, 0, 0, 0, 0);
		esc.Text("\u2514\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518",
				1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 0, 0);
		// After the bottom border the ESCAPI is reset and byte 0x0C, the ASCII form-feed code, is
		// appended. The caller then gets the ESCAPI built on _os.
		esc.Reset();
		esc.Add((byte) 0x0C);
		return esc;
	}

	/**
	 * 将作废发票、红字发票字符串按每段63个字符切分
	 * 
	 * @param string
	 * @return
	 */
	protected static ArrayList<String> staticSubBySeven(String string) {
		ArrayList<String> array = new ArrayList<String>();
		// A null string skips the split, and an empty list is returned.
		if (string != null) {
			// The piece count is the ceiling of length/63. For example, 130 characters give 2 + 1
			// = 3 pieces of 63, 63 and 4; 126 characters give exactly 2; an empty string gives 0
			// pieces.
			int timer = string.length()
					/ 63
					+ ((string.length() % 63) == 0 ? 0 : 1);
			for (int i = 0; i < timer; i++) {
				// The last piece takes the remainder with substring(i * 63). The ceiling above
				// keeps it between 1 and 63 characters, so no substring index passes the end.
				if ((i + 1) == timer)
					array.add(string.substring(i * 63));
				else
					array.add(string.substring(i * 63, i * 63 + 63));
			}
			return array;
		}
		return array;
	}

	/**
	 * 产生指定长度的空格字符串
	 * 
	 * @param number
	 * @return
	 */
	protected static String staticGetBlackSpace(int number) {
		// A zero or negative count skips the loop and returns an empty string.
		StringBuffer _sb = new StringBuffer();
		for (int i = 0; i < number; i++) {
			_sb.append(" ");
		}
		return _sb.toString();
	}

	/**
	 * 在字符串后面补空格至指定长度
	 * 
	 * @param str
	 * @param length
	 * @return
	 */
	protected static String staticGetMxString(String str, int length) {
		// Pads with length - str.length() spaces, so ("ab", 5) gives "ab" followed by three
		// spaces. A str already at or over length comes back unchanged, not shortened.
		// str.length() is read directly, so str must not be null.
		String _return = str + staticGetBlackSpace(length - str.length());
		return _return;
	}

	/**
	 * Each concrete printer defines this check for an invoice and a PrintType_ value. Nothing in
	 * this class calls it.
	 */
	public abstract boolean validate(FpxxModel _fpxx, int _printType);

}
