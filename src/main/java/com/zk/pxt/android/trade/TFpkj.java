/*
 * Builds the XML request whose fpxx element carries one Fpxx record and its HWMXXX detail rows,
 * and parses the reply into an FpkjIO. The instance holds either a ready Fpxx or a LoginIO,
 * FphmIO, Fpzl and raw strings; getData turns the raw inputs into an Fpxx on its first call and
 * then serialises it. With the raw-input constructors, getData must run before formatData, because
 * formatData writes the returned zjlsh into that Fpxx.
 */
package com.zk.pxt.android.trade;

import android.text.TextUtils;
import android.util.Log;

import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.pxt.android.trade.bean.Fpzl;
import com.zk.pxt.android.trade.bean.Hwmxxx;
import com.zk.pxt.android.trade.handler.FpkjHandler;
import com.zk.pxt.android.trade.io.FphmIO;
import com.zk.pxt.android.trade.io.FpkjIO;
import com.zk.sjkp.others.LoginIO;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 开票
 * 
 */

public class TFpkj {
	FphmIO fphm = null; // 发票号码页面对象
	// kpfxx
	LoginIO login = null; // 登陆页面对象
	public FpkjIO fpkjReturn = null; // 开票页面对象

	// fpxx
	private Fpxx fp = null;

	String fpje;
	String ghfmc;
	String ghfsbh;
	String fpmx;
	Fpzl fpzl;
	String hcyy;

	/**
	 * 上传本地发票
	 * 
	 * @param fpxx
	 */
	public TFpkj(Fpxx fpxx) {
		// fp is set here, so getData sends it as given and never reads the raw fields, fphm, fpzl
		// or login, which stay null.
		fp = fpxx;
	}

	/**
	 * 联网开票的构造方法
	 * 
	 * @param vlogin
	 * @param vfpje
	 * @param vghfmc
	 * @param vghfsbh
	 * @param vfpmx
	 * @param vfpzl
	 * @param vfphm
	 */
	public TFpkj(LoginIO vlogin, String vfpje, String vghfmc, String vghfsbh,
			String vfpmx, Fpzl vfpzl, FphmIO vfphm) {
		login = vlogin;
		fpje = vfpje;
		ghfmc = vghfmc;
		ghfsbh = vghfsbh;
		fpmx = vfpmx;
		fpzl = vfpzl;
		fphm = vfphm;
	}

	/**
	 * Also keeps hcyy for the hcyy element; the other constructors leave it null, and xml then
	 * sends the text null.
	 */
	public TFpkj(LoginIO vlogin, String vfpje, String vghfmc, String vghfsbh,
			String vfpmx, Fpzl vfpzl, FphmIO vfphm, String hcyy) {
		login = vlogin;
		fpje = vfpje;
		ghfmc = vghfmc;
		ghfsbh = vghfsbh;
		fpmx = vfpmx;
		fpzl = vfpzl;
		fphm = vfphm;
		this.hcyy = hcyy;
	}

	/**
	 * 返回需要传递的数据文档
	 * 
	 * @return 需要传递的数据文档
	 */
	public String getData() {
		Hwmxxx mx;
		// Builds the Fpxx only once, so a second call does not append the line items again.
		if (this.fp == null) {
			// 处理数据
			this.fp = new Fpxx();
			fp.setFpdm(fphm.fpdm);
			fp.setFphm(fphm.fphm);

			fp.setFpje(fpje);
			fp.setFpzl_dm(fpzl.fpzl);
			fp.setFpzl_dm_ctais(fpzl.fpzl_dm);
			fp.hcyy = hcyy;
			// The regex class splits on '(', ',' and ')', and split drops trailing empty parts;
			// "A(B)C" gives A, B, C and C becomes the name, while "A(B)" gives only two parts and
			// the whole string is kept.
			String[] _fpzl_mc = fpzl.fpzl_mc.split("[\\(,\\)]");
			if (_fpzl_mc.length > 2) {
				fp.setFpzl_mc(_fpzl_mc[2]);
			} else {
				fp.setFpzl_mc(fpzl.fpzl_mc);
			}
			fp.setGhfmc(ghfmc);
			fp.setGhfsbh(ghfsbh);
			fp.setHyfl_dm(fpzl.hyfl_dm);
			fp.setHyfl_mc(fpzl.hyfl_mc);

			fp.setKprq(fphm.kprq);
			fp.setNsrmc(login.nsrmc);
			fp.setNsrsbh(login.nsrsbh);
			fp.setKpfdzjdh(login.dzjdh);
			fp.setKpfyhjzh(login.yhjzh);

			String[] _xx = fpmx.split(";");
			for (int i = 0; i < _xx.length; i++) {
				// Rows are ';' separated and each needs six ',' fields, e.g. "pen,A4,box,2,3.5,7"
				// fills hwmc, gg, dw, sl, dj and je in that order; split drops trailing empties,
				// so a row whose last field is empty throws here.
				String[] _mx = _xx[i].split(",");
				mx = new Hwmxxx();
				mx.hwmc = _mx[0];
				mx.gg = _mx[1];
				mx.dw = _mx[2];
				mx.sl = _mx[3];
				mx.dj = _mx[4];
				mx.je = _mx[5];

				this.fp.getHwmxxxList().add(mx);
			}
		}

		String data = "";
		data += "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head><nsrsbh>" + xml(this.fp.getNsrsbh()) + "</nsrsbh>"
				+ "<fpzl>" + xml(this.fp.getFpzl_dm()) + "</fpzl>" + "</head>\n"
				+ "<fpxx>" + "<fpdm>" + xml(this.fp.getFpdm()) + "</fpdm>\n"
				+ "<fphm>" + xml(this.fp.getFphm()) + "</fphm>\n" + "<fpzl_dm>"
				+ xml(this.fp.getFpzl_dm()) + "</fpzl_dm>\n"
				+ "<fpzl_ctais_dm>" + xml(this.fp.getFpzl_dm_ctais()) + "</fpzl_ctais_dm>\n" +
				"<kprq>" + xml(this.fp.getKprq()) + "</kprq>\n" + "<je>"
				+ xml(this.fp.getFpje()) + "</je>\n" + "<ghfmc>"
				+ xml(this.fp.getGhfmc()) + "</ghfmc>\n" + "<ghfsbh>"
				+ xml(this.fp.getGhfsbh()) + "</ghfsbh>\n" + "<hyfl_dm>"
				+ xml(this.fp.getHyfl_dm()) + "</hyfl_dm>\n"
				+
				"<lzfpdm>" + xml(this.fp.getLzfpdm()) + "</lzfpdm>\n" + "<lzfphm>"
				+ xml(this.fp.getLzfphm()) + "</lzfphm>\n" +
				"<kpfdzjdh>" + xml(this.fp.getKpfdzjdh()) + "</kpfdzjdh>\n"
				+ "<kpfyhjzh>" + xml(this.fp.getKpfyhjzh()) + "</kpfyhjzh>\n"
				+ "<hcyy>" + xml(this.fp.hcyy) + "</hcyy>\n<hwxx>";
		ArrayList<Hwmxxx> _hList = this.fp.getHwmxxxList();
		int _hSize = _hList.size();
		for (int i = 0; i < _hSize; i++) {
			data += "<HWMXXX>" + "<HWMC>" + xml(_hList.get(i).hwmc) + "</HWMC>"
					+ "<GG>" + xml(_hList.get(i).gg) + "</GG>" + "<DW>"
					+ xml(_hList.get(i).dw) + "</DW>" + "<SL>" + xml(_hList.get(i).sl)
					+ "</SL>" + "<DJ>" + xml(_hList.get(i).dj) + "</DJ>" + "<JE>"
					+ xml(_hList.get(i).je) + "</JE>" + "</HWMXXX>\n";
		}
		data += "</hwxx></fpxx></wap>";
		return data;
	}

	private static String xml(Object value) {
		// String.valueOf turns null into the text null, and TextUtils.htmlEncode escapes &, <, >,
		// quotes and apostrophes.
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * 对XML进行分析组成FpkjIO对象
	 * 
	 * @param ret
	 *            页面返回的数据文档
	 * @return 解析是否成功
	 */
	public boolean formatData(String ret) {
		boolean result = false;
		if (ret != null) {
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser saxParser = spf.newSAXParser();
				StringReader read = new StringReader(ret);
				// 创建一个新的InputSource从字符流读读取
				InputSource source = new InputSource(read);
				// 获得一个XMLReader
				XMLReader xr = saxParser.getXMLReader();
				// 将XMLReader设置为供XMLHandler使用
				FpkjHandler handler = new FpkjHandler();
				xr.setContentHandler(handler);
				// 解析返回的XML
				xr.parse(source);

				this.fpkjReturn = handler.getFpkjReturn();
				// When getData has not built fp this throws; the catch then logs it and returns
				// false, although fpkjReturn is already assigned.
				this.fp.setZjlsh(this.fpkjReturn.zjlsh);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}

		}
		return result;
	}

	public Fpxx getFp() {
		return fp;
	}

	public void setFp(Fpxx fp) {
		this.fp = fp;
	}
}
