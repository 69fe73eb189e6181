/*
 * Formats invoice data from an FpxxModel into printer commands on an ESCAPI object bound to the
 * caller's OutputStream, and returns that object. printFpxx first runs the base class version,
 * then chooses a layout by print type: type 1 places each field at offsets from the inherited zbj
 * and sbj values, while any other type lays out lines with tab stops. Both layouts read the
 * model's fields directly and format money through PrintFormatEr.
 */
package com.zk.sjkp.print;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.HwmxModel;
import com.zk.sjkp.print.wyp.PrintFormatEr;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class FjPrinter extends SuperPrinter {

    public FjPrinter(ZkApplication _app) {
        super(_app);
    }

    /**
     * Every invoice is accepted for either print type, because this method returns true without
     * checking anything.
     */
    @Override
    public boolean validate(FpxxModel _fpxx, int _printType) {
        return true;
    }

    @Override
    public ESCAPI printFpxx(FpxxModel _fpxx, OutputStream _os, int _printType, int _sbj, int _zbj) throws UnsupportedEncodingException {
        // The base call runs before either layout, and the layouts only begin after it returns.
        super.printFpxx(_fpxx, _os, _printType, _sbj, _zbj);
        ESCAPI _returnESC = null;
        // Only type 1 gets the offset layout; 0, 2 or any other value falls to the tab-stop
        // layout.
        if (_printType == 1) {
            _returnESC = _print4Esc(_fpxx, _os);
        } else {
            _returnESC = _print4Bx(_fpxx, _os);
        }
        return _returnESC;
    }

    /**
     * 按坐标套打发票；fplc 为 "2" 时连续打印两联，最多打印 5 条货物明细。
     */
    private ESCAPI _print4Esc(FpxxModel _fp, OutputStream _os) throws UnsupportedEncodingException, NumberFormatException {
        ESCAPI esc = new ESCAPI(_os);
        // The inherited zbj is the left offset and sbj the top offset; every column position below
        // is ileft plus a fixed amount.
        int ileft = zbj, itop = sbj;
        int timer = 1;
        // fplc must not be null, since equals is called on it; "2" prints the whole layout twice,
        // and any other value prints it once.
        if (_fp.fplc.equals("2")) {
            timer = 2;
        }
        for (int n = 0; n < timer; n++) {
            esc.Text(_fp.fphm, 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft + 330, itop, 0, 0, 0);
            esc.PrintEnd(0);
            esc.PrintEnd(0);
            // A void mark prints when zfbz is "Y" in any case or "0"; otherwise a blank line is
            // printed instead, so both cases use the same number of lines.
            if ("Y".equalsIgnoreCase(_fp.zfbz) || "0".equals(_fp.zfbz)) {
                esc.Text("作废", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0, 0, 0);
            } else {
                esc.PrintEnd(0);
            }
            esc.Text(_fp.kprq, 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft + 40, 0, 0, 9, 0);
            esc.Text(_fp.hyfl_mc, 1, 0, 0, 0, 0, 0, 0,
                    0, 0, ileft + 150, 0, 0, 9, 0);
            esc.Text("网络发票号：" + _fp.zjlsh, 1, 0, 0, 0, 0, 0,
                    0, 0, 0, ileft + 250, 0, 0, 0, 0);
            esc.PrintEnd(0);
            esc.Text("客户名称：", 0, 0, 0, 0, 0, 0, 0, 0, 0, ileft,
                    0, 0, 9, 0);
            // Names longer than 16 characters are cut: a 20-character name prints its first 16,
            // and a 10-character name prints whole.
            esc.Text(_fp.ghfmc.substring(0,
                    _fp.ghfmc.length() > 16 ? 16 : _fp.ghfmc.length()), 1,
                    0, 0, 0, 0, 0, 0, 0, 0, ileft + 60, 0, 0, 9, 0);
            esc.Text("│ 税号：" + _fp.ghfsbh, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    ileft + 200, 0, 0, 0, 0);
            esc.Text("-----------------------------------------------------------------------------------", 1, 0, 0, 0, 0, 0, 0, 0, 0, ileft,
                    0, 0, 0, 0);
            esc.Text("品名", 0, 0, 0, 0, 0, 0, 0, 0, 0, ileft + 100, 0,
                    0, 9, 0);
            esc.Text("数量", 0, 0, 0, 0, 0, 0, 0, 0, 0, ileft + 240, 0,
                    0, 9, 0);
            esc.Text("单价", 0, 0, 0, 0, 0, 0, 0, 0, 0, ileft + 290, 0,
                    0, 9, 0);
            esc.Text("金额", 0, 0, 0, 0, 0, 0, 0, 0, 0, ileft + 340, 0,
                    0, 9, 0);
            esc.PrintEnd(0);
            esc.PrintEnd(0);
            // At most 5 goods lines print; a list of 8 items shows only the first 5.
            int size = 0;
            if (_fp.hwmxArray.size() > 5) {
                size = 5;
            } else
                size = _fp.hwmxArray.size();
            for (int m = 0; m < size; m++) {
                HwmxModel mx = _fp.hwmxArray.get(m);
                esc.Text(mx.hwmc, 0, 0, 0, 0, 0, 0, 0, 0, 0, ileft, 0, 0,
                        9, 0);
                esc.Text(mx.sl, 0, 0, 0, 0, 0, 0, 0, 0, 2, ileft + 240,
                        0, 0, 9, 0);
                esc.Text(mx.dj, 0, 0, 0, 0, 0, 0, 0, 0, 2, ileft + 290,
                        0, 0, 9, 0);
                esc.Text(mx.je, 0, 0, 0, 0, 0, 0, 0, 0, 2, ileft + 340,
                        0, 0, 9, 0);
                esc.PrintEnd(0);
            }
            // Blank lines pad the table to 5 rows, so with 3 items 2 blank lines follow and the
            // totals stay at a fixed position.
            for (int i = 0; i < 5 - size; i++) {
                esc.PrintEnd(0);
            }
            esc.PrintEnd(0);
            esc.PrintEnd(0);
            esc.PrintEnd(0);
            // fpje must be numeric text, or parseDouble throws NumberFormatException, which this
            // method declares.
            esc.Text("合计人民币（大写）：  "
                    + PrintFormatEr.cmycurD(Double
                    .parseDouble(_fp.fpje)), 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    ileft, 0, 0, 9, 0);
            esc.Text("(小写):￥ " + PrintFormatEr.formatMoney(_fp.fpje), 0, 0, 0, 0, 0, 0, 0, 0, 2,
                    ileft + 260, 0, 0, 0, 0);
            esc.PrintEnd(0);
            esc.Text("备  注：  ", 0, 0, 0, 0, 0, 0, 0, 0, 0, ileft,
                    0, 0, 0, 0);
            esc.PrintEnd(0);
            esc.Text("销货单位名称： " + _fp.nsrmc, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    ileft, 0, 0, 9, 0);
            esc.Text("纳税人识别号： " + _fp.nsrsbh, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    ileft + 210, 0, 0, 0, 0);
            esc.PrintEnd(0);
            // The bank and account text is limited to 16 characters, like the buyer name.
            esc.Text("开户银行及帐号： "
                    + _fp.kpfyhjzh.substring(
                    0,
                    _fp.kpfyhjzh.length() > 16 ? 16 : _fp.kpfyhjzh
                            .length()), 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    ileft, 0, 0, 0, 0);
            esc.PrintEnd(0);
            esc.Text("收款人： " + ZkApplication.yhmc, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, ileft + 20, 0, 0, 9, 0);
            esc.Text("开票人： " + _fp.kpr, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, ileft + 150, 0, 0, 9, 0);
            esc.Text("开票单位（未盖章无效）", 0, 0, 0, 0, 0, 0, 0, 0,
                    2, ileft + 270, 0, 0, 9, 0);
            esc.PrintEnd(0);
            esc.PrintEnd(0);
            esc.PrintEnd(0);
            // The next copy's first line uses a top value 10 higher than the one before it.
            itop = itop + 10;
        }
        // 0x0C is the ASCII form feed, added once after all copies have been printed.
        esc.Reset();
        esc.Add((byte) 0x0C);
        return esc;
    }

    /**
     * Prints a layout of successive lines that takes no positions from zbj or sbj and prints every
     * goods item without a limit.
     */
    private ESCAPI _print4Bx(FpxxModel _fp, OutputStream _os) throws UnsupportedEncodingException {
        ESCAPI _esc = new ESCAPI(_os);

        _esc.Reset();
        _esc.Text(_fp.fpzl_mc, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 9, 0, 0);
        _esc.Text("发票代码：" + _fp.fpdm, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        _esc.Text("发票号码：" + _fp.fphm, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Two tab stops put the industry field and the issue date on one line, with HT jumping
        // between them.
        _esc.SetAlignTablePosition(new byte[]{1, 21});
        _esc.Text("行业分类：" + _fp.hyfl_mc);
        _esc.HT();
        _esc.Text("开票日期：" + _fp.kprq);
        _esc.PrintEnd(0);

        _esc.Text("付款方名称：" + _fp.ghfmc, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        _esc.Text("付款方识别号：" + _fp.ghfsbh, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // The column stops are set here for the header row, and the leading HT moves each heading
        // to its first stop.
        _esc.SetAlignTablePosition(new byte[]{1, 16, 25, 33});
        _esc.HT();
        _esc.Text("品名");
        _esc.HT();
        _esc.Text("数量");
        _esc.HT();
        _esc.Text("单价");
        _esc.HT();
        _esc.Text("金额");
        _esc.PrintEnd(0);
        for (HwmxModel mx : _fp.hwmxArray) {
            // The same stops are set again for each row, so every item lines up under the header.
            _esc.SetAlignTablePosition(new byte[]{1, 16, 25, 33});
            _esc.HT();
            _esc.Text(mx.hwmc);
            _esc.HT();
            _esc.Text(mx.sl);
            _esc.HT();
            _esc.Text(PrintFormatEr.formatMoney(mx.dj));
            _esc.HT();
            _esc.Text(PrintFormatEr.formatMoney(mx.je));
            _esc.PrintEnd(0);
        }
        // As with the offset layout, fpje must parse as a double, or printing stops with a
        // NumberFormatException.
        _esc.Text("金额(大写) " + PrintFormatEr.cmycurD(Double.parseDouble(_fp.fpje)) + "  " + PrintFormatEr.formatMoney(_fp.fpje), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        _esc.Text("开票单位：" + _fp.nsrmc, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        _esc.Text("网络发票号：" + _fp.zjlsh, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        _esc.Text("开票方识别号：" + _fp.nsrsbh, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        _esc.Text("开票人：" + _fp.kpr, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        _esc.Text("开票单位（未盖章无效）：", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The closing call here takes a second argument, unlike the single-argument PrintEnd calls
        // used elsewhere.
        _esc.PrintEnd(0, 2);

        return _esc;
    }
}
