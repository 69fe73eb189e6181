/*
 * Builds printer command streams that lay out invoice records for four invoice type codes,
 * choosing a layout from the print type and the code. validate accepts print type 1 for codes 601,
 * 603, 604 and 606, and print type 2 only for 606. printFpxx calls the superclass method, then
 * dispatches to one private layout method, which writes to an ESCAPI wrapped around the given
 * stream and returns it. Layouts read the inherited zbj and sbj offsets and the static
 * ZkApplication.yhmc user name. Type-1 layouts place text at column positions, while bx_606 builds
 * padded plain lines.
 */
package com.zk.sjkp.print;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.HwmxModel;
import com.zk.sjkp.print.wyp.PrintFormatEr;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class HbPrinter extends SuperPrinter {

	public HbPrinter(ZkApplication _app) {
		super(_app);
	}
	
	@Override
	public boolean validate(FpxxModel _fpxx, int _printType) {
		// String.matches needs the whole trimmed code to match, so under type 1 any of the four
		// codes passes and "6010" fails. A print type other than 1 or 2 returns false before
		// fpzldm_big is read.
		return (_printType == 1 || _printType == 2 )
				&& ( _printType == 1 ?  _fpxx.fpzldm_big.trim().matches("^601|603|604|606$")  : true)
				&& ( _printType == 2 ?  _fpxx.fpzldm_big.trim().matches("^606$")  : true);
	}
	
	@Override
	public ESCAPI printFpxx(FpxxModel _fpxx, OutputStream _os, int _printType,int _sbj,int _zbj) throws UnsupportedEncodingException {
		super.printFpxx(_fpxx, _os, _printType, _sbj, _zbj);
		ESCAPI _returnESC = null;
		if (_printType == 1) {
			// Codes are compared here without trimming. A code that matches no branch leaves
			// _returnESC null, and null is returned.
			if ("601".equals(_fpxx.fpzldm_big)) {
				_returnESC = _esc_601(_fpxx, _os);
			} else if ("603".equals(_fpxx.fpzldm_big)) {
				_returnESC = _esc_603(_fpxx, _os);
			} else if ("604".equals(_fpxx.fpzldm_big)) {
				_returnESC = _esc_604(_fpxx, _os);
			} else if ("606".equals(_fpxx.fpzldm_big)) {
				_returnESC = _esc_606(_fpxx, _os);
			}
		} else {
			// Any print type other than 1 lands here, and only code 606 has a layout for it.
			if ("606".equals(_fpxx.fpzldm_big)) {
				_returnESC = bx_606(_fpxx, _os);
			}
		}
		return _returnESC;
	}

	private ESCAPI bx_606(FpxxModel _fpxx, OutputStream _os) throws UnsupportedEncodingException {
		// The type-2 layout writes plain lines: each field is preceded by a run from
		// staticGetBlackSpace, and PrintEnd(0) ends the line.
		ESCAPI _esc = new ESCAPI(_os);
		// Reset
		_esc.Reset();
		// 开始打印
		_esc.PrintEnd(4);
		final int ITEMSPACE = 6;
		final int SPACE10 = 10;
		final int SPACE2 = 2;

		// The first two lines use the ten-wide indent; the labelled lines after them use the
		// two-wide one.
		String spaceStr10 = staticGetBlackSpace(SPACE10);
		String spaceStr2 = staticGetBlackSpace(SPACE2);
		// 1.付款单位
		String spaceStr = spaceStr10;
		_esc.Text(spaceStr + _fpxx.ghfmc);
		_esc.PrintEnd(0);
		// 2 发票号码
		_esc.Text(spaceStr + _fpxx.fphm);
		_esc.PrintEnd(0);
		// 3 开票日期/收款人
		spaceStr = spaceStr2;
		String g_a = spaceStr + "开票日期" + spaceStr + PrintFormatEr.toDateString(_fpxx.kprq);
		String skr = spaceStr + "收款人" + spaceStr + ZkApplication.yhmc;
		_esc.Text(g_a + skr);
		_esc.PrintEnd(0);
		// 4 收款单位
		_esc.Text(spaceStr + "收款单位" + spaceStr + _fpxx.nsrmc);
		_esc.PrintEnd(0);
		// 5 税务登记号
		_esc.Text(spaceStr + "税务登记号" + spaceStr + _fpxx.nsrsbh);
		_esc.PrintEnd(0);

		_esc.Text(spaceStr + "网络发票号" + spaceStr + _fpxx.zjlsh);

		_esc.PrintEnd(0);
		// 7货物明细标题
		/** 品名 */
		int a_length = 19;
		// Title widths are 19 for the item column and ITEMSPACE (6) for quantity and price. The
		// amount title comes last and is not padded.
		String f = "项目";
		String pm_a_title = staticGetMxString(f, a_length);
		/** 单价 */
		a_length = ITEMSPACE;
		f = "单价";
		String dj_a_title = staticGetMxString(f, a_length);
		/** 数量 */
		f = "数量";
		String sl_a_title = staticGetMxString(f, a_length);
		/** 金额 */
		String je_a_title = "金额";

		f = pm_a_title + sl_a_title + dj_a_title + je_a_title;
		_esc.Text(f);
		_esc.PrintEnd(0);
		// 明细
		for (int i = 0; i < 10; i++) {
			// Exactly ten detail lines are written. For a missing index get(i) throws, the empty
			// catch drops that row and finally still ends the line, so three items give rows 3 to
			// 9 as blank lines and the totals stay at one height.
			try {
				HwmxModel _hmmx = _fpxx.hwmxArray.get(i);
				/** 1 品名 */
				a_length = 21;
				// Row values are padded to 21 for the name and to 8 each for quantity and price.
				f = _hmmx.hwmc;
				String pm_a_value = staticGetMxString(f, a_length);
				/** 2 数量 */
				a_length = 8;
				String sl_a_value = staticGetMxString(_hmmx.sl, a_length);
				/** 3 单价 */
				String dj_a_value = staticGetMxString(_hmmx.dj, a_length);
				/** 4 金额 */
				String je_a_value = _hmmx.je;
				// Values go out as quantity then unit price, matching the title row above them.
				f = pm_a_value + sl_a_value + dj_a_value + je_a_value;
				_esc.Text(f);
			} catch (Exception e) {
			} finally {
				_esc.PrintEnd(0);
			}

		}
		// Two blank lines separate the table from the totals.
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);
		String spaceStr12 = staticGetBlackSpace(12);
		_esc.Text((spaceStr2 + "小写合计" + spaceStr12 + _fpxx.fpje).trim());
		_esc.PrintEnd(0);
		// Double.parseDouble throws NumberFormatException for a non-numeric fpje, and nothing here
		// catches it.
		_esc.Text((spaceStr2 + "大写合计" + spaceStr10 + PrintFormatEr.cmycurD(Double.parseDouble(_fpxx.fpje)).trim()).trim());
		_esc.PrintEnd(0);
		// The layout ends with PrintEnd(5) and sends no Reset or form feed, unlike the type-1
		// layouts.
		_esc.PrintEnd(5);
		return _esc;
	}

	private ESCAPI _esc_606(FpxxModel _fp, OutputStream _os) throws UnsupportedEncodingException {
		// startX and startY derive from the inherited zbj and sbj. Only the first Text call passes
		// a vertical coordinate; later calls pass just a column.
		ESCAPI _esc = new ESCAPI(_os);
		/** start相对位置坐标 */
		int startX = zbj + 5;
		int startY = sbj + 25;
		String spaceStr_2 = staticGetBlackSpace(2);
		_esc.Text(_fp.fpdm, startX + 70, startY);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		// This line prints the seller name nsrmc, which also appears on the 收款单位 line below.
		_esc.Text(_fp.nsrmc, startX + 50);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);
		// 3 开票日期/收款人
		String g_a = "开票日期 " + _fp.kprq + " ";
		String skr = "收款人 " + ZkApplication.yhmc;
		_esc.Text(g_a + skr, startX + 20);
		_esc.PrintEnd(0);
		// 4 收款单位
		_esc.Text("收款单位" + spaceStr_2 + _fp.nsrmc, startX + 20);
		_esc.PrintEnd(0);
		// 5 税务登记号
		_esc.Text("税务登记号" + spaceStr_2 + _fp.nsrsbh, startX + 20);
		_esc.PrintEnd(0);
		_esc.Text("网络发票号" + spaceStr_2 + _fp.zjlsh, startX + 20);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);
		// 货物明细标题
		_esc.Text("项目", startX + 20);
		_esc.Text("数量", startX + 60);
		_esc.Text("单价", startX + 100);
		_esc.Text("金额", startX + 140);
		_esc.PrintEnd(0);
		// 货物明细
		int _size = _fp.hwmxArray.size();
		// Every item is printed with no row cap, and the inner check is always true inside this
		// loop. One extra blank line follows the last item, so an empty list adds none and the
		// totals come right after the title row.
		for (int i = 0; i < _size; i++) {
			if (i < _size) {
				HwmxModel _mx = _fp.hwmxArray.get(i);
				/** 1 品名 */
				_esc.Text(_mx.hwmc, startX + 20);
				/** 2 数量 */
				_esc.Text(_mx.sl, startX + 60);
				/** 3 单价 */
				_esc.Text(_mx.dj, startX + 100);
				/** 4 金额 */
				_esc.Text(_mx.je, startX + 140);
				_esc.PrintEnd(0);
				if (i == _size - 1) {
					_esc.PrintEnd(0);
				}
			}
		}
		_esc.Text("小写合计", startX + 20);
		_esc.Text(_fp.fpje, startX + 100);
		_esc.PrintEnd(0);
		_esc.Text("大写合计", startX + 20);
		_esc.Text(PrintFormatEr.cmycurD(Double.parseDouble(_fp.fpje)).trim(), startX + 100);
		_esc.PrintEnd(0);
		_esc.Reset();
		_esc.Add((byte) 12);// 换页
		return _esc;
	}

	private ESCAPI _esc_604(FpxxModel _fp, OutputStream _os) throws UnsupportedEncodingException {
		// Layout origin is zbj + 60, sbj + 20. The seller name comes with empty ID and phone
		// labels, and the address is read from static_app.loginReturn.
		ESCAPI _esc = new ESCAPI(_os);
		int _iLeft = zbj + 60;
		int _iTop = sbj + 20;
		_esc.Text(_fp.fpdm + "/" + _fp.fphm, _iLeft + 10, _iTop);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		_esc.Text("网络发票号：" + _fp.zjlsh, _iLeft + 10);
		_esc.PrintEnd(0);
		_esc.Text(PrintFormatEr.toDateString(_fp.kprq), _iLeft + 50);
		_esc.Text(_fp.hyfl_mc, _iLeft + 200);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		_esc.Text("出售人姓名   " + _fp.nsrmc, _iLeft + 10);
		_esc.Text("身份证号   ", _iLeft + 190);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		_esc.Text("地      址   " + static_app.loginReturn.dzjdh, _iLeft + 10);
		_esc.Text("电话   ", _iLeft + 200);
		_esc.PrintEnd(0);

		_esc.Text("--------------------------------------------------------------------------------", _iLeft + 10);
		_esc.PrintEnd(0);
		_esc.Text("品名", _iLeft + 45);
		_esc.Text("等级", _iLeft + 110);
		_esc.Text("单位", _iLeft + 145);
		_esc.Text("数量", _iLeft + 175);
		_esc.Text("单价", _iLeft + 220);
		_esc.Text("金额", _iLeft + 255);
		_esc.Text("计算抵扣税额", _iLeft + 310);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		// Five rows are always written. A missing item throws inside try and the empty catch
		// swallows it, but finally still writes jsje, kcl and se on rows 0, 2 and 4 and ends the
		// line, so those figures print even for an empty list.
		for (int i = 0; i < 5; i++) {
			try {
				HwmxModel _h = _fp.hwmxArray.get(i);
				_esc.Text(_h.hwmc, _iLeft + 45);
				_esc.Text(_h.dengj, _iLeft + 110);
				_esc.Text(_h.danw, _iLeft + 145);
				_esc.Text(_h.sl, _iLeft + 175);
				_esc.Text(_h.dj, _iLeft + 220);
				_esc.Text(_h.je, _iLeft + 255);
			} catch (Exception e) {
			} finally {
				if (i == 0)
					_esc.Text("计税金额：" + _fp.jsje, _iLeft + 310);
				else if (i == 2)
					_esc.Text("扣除率：" + _fp.kcl, _iLeft + 310);
				else if (i == 4)
					_esc.Text("税额：" + _fp.se, _iLeft + 310);
				_esc.PrintEnd(0);
			}
		}
		_esc.PrintEnd(0);
		_esc.Text("金额（大写）：" + PrintFormatEr.cmycurD(Double.parseDouble(_fp.fpje)), _iLeft + 20);
		_esc.Text("￥ " + _fp.fpje, _iLeft + 270);

		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		_esc.Text("开票单位盖章 ", _iLeft + 10);
		// Payer and drawer both show the same ZkApplication.yhmc.
		_esc.Text("付款人：" + ZkApplication.yhmc, _iLeft + 150);
		_esc.Text("开票人： " + ZkApplication.yhmc, _iLeft + 285);

		_esc.PrintEnd(0);
		_esc.Reset();
		_esc.Add((byte) 12);// 换页
		return _esc;
	}

	private ESCAPI _esc_603(FpxxModel _fp, OutputStream _os) throws UnsupportedEncodingException {
		// Same grid as the 604 layout. It differs in a blank line after the network invoice
		// number, buyer name and tax number in place of seller fields, and 收款人 in the signature
		// row.
		ESCAPI _esc = new ESCAPI(_os);
		int _iLeft = zbj + 60;
		int _iTop = sbj + 20;
		_esc.Text(_fp.fpdm + "/" + _fp.fphm, _iLeft + 10, _iTop);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		_esc.Text("网络发票号：" + _fp.zjlsh, _iLeft + 10);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		_esc.Text(PrintFormatEr.toDateString(_fp.kprq), _iLeft + 50);
		_esc.Text(_fp.hyfl_mc, _iLeft + 200);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		_esc.Text("购方单位：" + _fp.ghfmc, _iLeft + 10);
		_esc.Text("税号：" + _fp.ghfsbh, _iLeft + 200);
		_esc.PrintEnd(0);

		_esc.Text("-----------------------------------------------------------------------------------", _iLeft + 10);
		_esc.PrintEnd(0);

		_esc.Text("品名", _iLeft + 45);
		_esc.Text("等级", _iLeft + 110);
		_esc.Text("单位", _iLeft + 145);
		_esc.Text("数量", _iLeft + 175);
		_esc.Text("单价", _iLeft + 220);
		_esc.Text("金额", _iLeft + 255);
		_esc.Text("计算抵扣税额", _iLeft + 310);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		for (int i = 0; i < 5; i++) {
			try {
				HwmxModel _h = _fp.hwmxArray.get(i);
				_esc.Text(_h.hwmc, _iLeft + 45);
				_esc.Text(_h.dengj, _iLeft + 110);
				_esc.Text(_h.danw, _iLeft + 145);
				_esc.Text(_h.sl, _iLeft + 175);
				_esc.Text(_h.dj, _iLeft + 220);
				_esc.Text(_h.je, _iLeft + 255);
			} catch (Exception e) {
				// The continue still runs the finally block, so a missing item gives a line
				// holding only that row's tax figure, as in the 604 layout.
				continue;
			} finally {
				if (i == 0) {
					_esc.Text("计税金额：" + _fp.jsje, _iLeft + 310);
				} else if (i == 2) {
					_esc.Text("扣除率：" + _fp.kcl, _iLeft + 310);
				} else if (i == 4) {
					_esc.Text("税额：" + _fp.se, _iLeft + 310);
				}
				_esc.PrintEnd(0);
			}
		}
		_esc.PrintEnd(0);
		_esc.Text("金额（大写）：" + PrintFormatEr.cmycurD(Double.parseDouble(_fp.fpje)), _iLeft + 20);
		_esc.Text("￥ " + _fp.fpje, _iLeft + 270);

		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		_esc.Text("开票单位盖章 ", _iLeft + 10);
		_esc.Text("收款人： " + ZkApplication.yhmc, _iLeft + 150);
		_esc.Text("开票人： " + ZkApplication.yhmc, _iLeft + 285);

		_esc.PrintEnd(0);
		_esc.Reset();
		_esc.Add((byte) 12);// 换页
		return _esc;
	}

	private ESCAPI _esc_601(FpxxModel _fp, OutputStream _os) throws UnsupportedEncodingException {
		// Starts lower, at sbj + 130. The category name hyfl_mc is split into 8-character pieces,
		// and the buyer name is split after 10 characters.
		ESCAPI _esc = new ESCAPI(_os);
		int _iLeft = zbj + 60;
		int _iTop = sbj + 130;
		_esc.Text(_fp.fpdm + "/" + _fp.fphm, _iLeft + 20, _iTop);
		_esc.PrintEnd(0);

		String[] _hyflArray;
		{
			// 行业分类名称按每 8 个字符分段
			int timer = Math.max(1, _fp.hyfl_mc.length() / 8 + (_fp.hyfl_mc.length() % 8 == 0 ? 0 : 1));
			_hyflArray = new String[timer];
			for (int i = 0; i < timer; i++) {
				if (i + 1 == timer) {
					_hyflArray[i] = _fp.hyfl_mc.substring(i * 8);
				} else {
					_hyflArray[i] = _fp.hyfl_mc.substring(i * 8, i * 8 + 8);
				}
			}
		}
		// With two or more pieces the first goes on this line and the second on the date line, and
		// pieces past the second are not printed. With one piece this line stays blank and the
		// piece goes on the date line.
		if (_hyflArray.length > 1) {
			_esc.Text(_hyflArray[0], _iLeft + 175);
		}
		_esc.PrintEnd(0);

		_esc.Text(PrintFormatEr.toDateString(_fp.kprq), _iLeft + 50);
		if (_hyflArray.length > 1)
			_esc.Text(_hyflArray[1], _iLeft + 175);
		else
			_esc.Text(_hyflArray[0], _iLeft + 175);
		_esc.Text("网络发票号：" + _fp.zjlsh, _iLeft + 250);

		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		ArrayList<String> _ghfmcArray = new ArrayList<>();
		// substring(0, 10) throws for names shorter than 10, and the catch keeps the whole name as
		// one piece. Exactly 10 characters also give one piece, while 15 give 10 plus 5.
		try {
			_ghfmcArray.add(_fp.ghfmc.substring(0, 10));
			if (_fp.ghfmc.length() > 10) {
				_ghfmcArray.add(_fp.ghfmc.substring(10, _fp.ghfmc.length()));
			}
		} catch (Exception e) {
			_ghfmcArray.add(_fp.ghfmc);
		}
		_esc.Text("购货方名称：" + _ghfmcArray.get(0), _iLeft + 20);
		_esc.Text("购货方识别号或证件号：" + _fp.ghfsbh, _iLeft + 180);
		_esc.PrintEnd(0);

		if (_ghfmcArray.size() > 1) {
			// Six U+3000 ideographic spaces match the width of the six full-width characters in
			// 购货方名称：, so the rest of the name sits under its start.
			_esc.Text("\u3000\u3000\u3000\u3000\u3000\u3000" + _ghfmcArray.get(1), _iLeft + 20);
			_esc.PrintEnd(0);
		}
		_esc.Text("---------------------------------------------------------------------------", _iLeft + 20);
		_esc.PrintEnd(0);

		_esc.Text("品号及规格", _iLeft + 20);
		_esc.Text("货物或劳务名称", _iLeft + 100);
		_esc.Text("单位", _iLeft + 200);
		_esc.Text("数量", _iLeft + 240);
		_esc.Text("单价", _iLeft + 280);
		_esc.Text("金额", _iLeft + 325);
		_esc.PrintEnd(0);
		_esc.PrintEnd(0);

		for (int i = 0; i < 5; i++) {
			// Five item lines are always written. Only name, quantity, price and amount are
			// filled, so the 品号及规格 and 单位 columns stay empty.
			try {
				HwmxModel _h = _fp.hwmxArray.get(i);
				_esc.Text(_h.hwmc, _iLeft + 100);
				_esc.Text(_h.sl, _iLeft + 240);
				_esc.Text(_h.dj, _iLeft + 280);
				_esc.Text(_h.je, _iLeft + 325);
			} catch (Exception e) {
				continue;
			} finally {
				_esc.PrintEnd(0);
			}
		}

		// When the buyer name fit on one line, this blank line stands in for the continuation
		// line, keeping the total line at the same height either way.
		if (_ghfmcArray.size() < 2)_esc.PrintEnd(0);
		_esc.Text("金额（大写）：" + PrintFormatEr.cmycurD(Double.parseDouble(_fp.fpje)), _iLeft + 20);
		_esc.Text("￥ " + _fp.fpje, _iLeft + 295);

		_esc.PrintEnd(0);
		_esc.Text("开票单位盖章 ", _iLeft + 20);
		_esc.Text("收款人： " + ZkApplication.yhmc, _iLeft + 120);
		_esc.Text("开票人： " + ZkApplication.yhmc, _iLeft + 220);

		_esc.PrintEnd(0);
		_esc.Reset();
		_esc.Add((byte) 12);// 换页
		return _esc;
	}

}
