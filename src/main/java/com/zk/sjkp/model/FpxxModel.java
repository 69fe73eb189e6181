/*
 * Carries one issued invoice: type codes, date, code and number, seller and buyer, amounts, tax
 * rate, layout values, issuer and its goods lines. Every text field starts as an empty string and
 * hwmxArray as an empty list, so a fresh model has no null field. deepCopy leaves the copying to
 * SuperModel and narrows the type. getTestFpxx fills a sample invoice from a given invoice type.
 */
package com.zk.sjkp.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发票信息
 *
 */
public class FpxxModel extends SuperModel implements Serializable  {
	private static final long serialVersionUID = -5607496636361538L;
	/** 流水号（格式：无格式）*/
	public String zjlsh = "";
	/** 发票种类代码（大类）（格式：neatData）*/
	public String fpzldm_big = "";
	/** 发票种类代码（小类）（格式：neatData）*/
	public String fpzldm_smail = "";
	/** 发票种类名称（格式：无格式）*/
	public String fpzl_mc = "";
	/** 开票日期（格式：yyyy-MM-dd）*/
	public String kprq = "";
	/** 发票代码（格式：neatData）*/
	public String fpdm = "";
	/** 发票号码（格式：neatData）*/
	public String fphm = "";
	/** 发票金额（格式：无格式）*/
	public String fpje = "";
	/** 纳税人名称（格式：无格式）*/
	public String nsrmc = "";
	/** 购货方名称（格式：无格式）*/
	public String ghfmc = "";
	/** 购货方识别号（格式：无格式）*/
	public String ghfsbh = "";
	/** 作废标志（格式：neatData）*/
	public String zfbz = "";
	/** 纳税人识别号（格式：neatData）*/
	public String nsrsbh = "";
	/** 表名（格式：无格式）*/
	public String tablename = "";
	/** 行业分类代码（格式：neatData）*/
	public String hyfl_dm = "";
	/** 行业分类名称（格式：无格式）*/
	public String hyfl_mc = "";
	/** 计税金额（格式：无格式）*/
	public String jsje = "";
	/** 扣除率（格式：无格式）*/
	public String kcl = "";
	/** 税额（格式：无格式）*/
	public String se = "";
	/** 发票规格（格式：neatData）*/
	public String fpgg = "";
	/** 发票联次（格式：neatData）*/
	public String fplc = "";
	/** 货物明细列表*/
	public ArrayList<HwmxModel> hwmxArray = new ArrayList<HwmxModel>();
	/** 缓重原因名称（格式：无格式）*/
	public String hcyy = "";
	/** 冻结（灭票）发票代码（格式：neatData）*/
	public String lzfpdm = "";
	/** 冻结（灭票）发票号码（格式：neatData）*/
	public String lzfphm = "";
	/** 开票方地址及电话（格式：neatData）*/
	public String kpfdzjdh = "";
	/** 开票方银行及帐号信息（格式：neatData）*/
	public String kpfyhjzh = "";
	/** 开票人（格式：无格式）*/
	public String kpr = "";

	/**
	 * 获取发票信息的一个副本
	 * 
	 * @return 副本对象
	 */
	@Override
	public FpxxModel deepCopy() throws Exception {
		return (FpxxModel) super.deepCopy();
	}
	
	/**
	 * 获取测试发票信息
	 * 
	 * @return 获取的测试发票信息
	 */
	public static FpxxModel getTestFpxx(FpzlModel _fpzl) {
		// The type codes and industry fields come from the given FpzlModel, so a null argument
		// throws NullPointerException; everything else is fixed sample text.
		FpxxModel _returnFpxx = new FpxxModel();
		_returnFpxx.fpzldm_big = _fpzl.fpzldm_big;
		_returnFpxx.fpzldm_smail = _fpzl.fpzldm_smaill;
		_returnFpxx.fpzl_mc = _fpzl.fpzl_mc;
		_returnFpxx.kprq = "2011-01-01";
		_returnFpxx.fpdm = "123456789012";
		_returnFpxx.fphm = "87654321";
		_returnFpxx.nsrsbh = "330012345678901";
		_returnFpxx.nsrmc = "测试纳税人名称";
		_returnFpxx.ghfsbh = "330012345678902";
		_returnFpxx.ghfsbh = "330012345678902";
		_returnFpxx.ghfmc = "测试购货方名称";
		_returnFpxx.zfbz = "N";
		_returnFpxx.tablename = "表名";
		_returnFpxx.hyfl_dm = _fpzl.hyfl_dm;
		_returnFpxx.hyfl_mc = _fpzl.hyfl_mc;
		
		_returnFpxx.zjlsh = "12345678";
		_returnFpxx.lzfpdm = "222222";
		_returnFpxx.lzfphm = "333333";
		_returnFpxx.kpfdzjdh = "浙江省杭州市西湖区文三路xxx号，电话0571-88888888";
		_returnFpxx.kpfyhjzh = "中国爱存不存银行，账号：1234567890123456";
		

		_returnFpxx.fpgg = "3";
		_returnFpxx.fplc = "1";
		
		// Replaces the list set by the field initializer with a fresh empty one before the five
		// sample lines are added.
		_returnFpxx.hwmxArray = new ArrayList<HwmxModel>();
		
		// The total is an int. Each += with a float is narrowed back to int, which loses nothing
		// here because every sample amount is whole.
		int _fpje = 0;
		// Each line's je equals sl times dj; for the first line that is 10 x 10 = 100.
		HwmxModel _hwmx = new HwmxModel();
		_hwmx.hwmc = "葡萄";
		_hwmx.dj = "10";
		_hwmx.danw = "斤";
		_hwmx.dengj = "高级";
		_hwmx.sl = "10";
		_hwmx.je = "100";
		_returnFpxx.hwmxArray.add(_hwmx);
		_fpje += Float.parseFloat(_hwmx.je);
		
		_hwmx = new HwmxModel();
		_hwmx.hwmc = "美酒";
		_hwmx.dj = "10";
		_hwmx.danw = "瓶";
		_hwmx.dengj = "高级";
		_hwmx.sl = "5";
		_hwmx.je = "50";
		_returnFpxx.hwmxArray.add(_hwmx);
		_fpje += Float.parseFloat(_hwmx.je);
		
		_hwmx = new HwmxModel();
		_hwmx.hwmc = "月光杯";
		_hwmx.dj = "50";
		_hwmx.danw = "只";
		_hwmx.dengj = "高级";
		_hwmx.sl = "5";
		_hwmx.je = "250";
		_returnFpxx.hwmxArray.add(_hwmx);
		_fpje += Float.parseFloat(_hwmx.je);
		
		_hwmx = new HwmxModel();
		_hwmx.hwmc = "琵琶";
		_hwmx.dj = "60";
		_hwmx.danw = "个";
		_hwmx.dengj = "高级";
		_hwmx.sl = "4";
		_hwmx.je = "240";
		_returnFpxx.hwmxArray.add(_hwmx);
		_fpje += Float.parseFloat(_hwmx.je);
		
		_hwmx = new HwmxModel();
		_hwmx.hwmc = "马";
		_hwmx.dj = "60";
		_hwmx.danw = "匹";
		_hwmx.dengj = "高级";
		_hwmx.sl = "1";
		_hwmx.je = "60";
		_returnFpxx.hwmxArray.add(_hwmx);
		_fpje += Float.parseFloat(_hwmx.je);
		
		// The lines add up to 100 + 50 + 250 + 240 + 60 = 700. So fpje and jsje become "700", kcl
		// becomes "0.1", and se is the double 700 x 0.1, printed as "70.0".
		_returnFpxx.fpje = String.valueOf(_fpje);
		_returnFpxx.jsje = _returnFpxx.fpje;
		_returnFpxx.kcl = String.valueOf(0.1);
		_returnFpxx.se = String.valueOf(_fpje*0.1);
		_returnFpxx.kpr = "开票人";
		
		return _returnFpxx;
	}
}
