/*
 * Builds the invoice-issuing request from one shared fpxxModel. setFphm copies the chosen number,
 * setFpzl copies the chosen type, and setDelegate copies the login data; callers set the remaining
 * fields directly. getData then serialises the model into gb2312 XML for the service named by
 * getUrl, passing every value through escapeXml, and FpkjServerHandler parses the reply back into
 * this server. getData reads only fpxxModel, so the setters and setDelegate must run before the
 * request is built.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.FphmModel;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.FpzlModel;
import com.zk.sjkp.model.HwmxModel;

import java.io.Serializable;

public class FpkjServer extends SuperServer implements Serializable {

	private static final long serialVersionUID = 1090375846730947561L;

	/**
	 * Single model holding every request field; the setters write into it rather than replacing
	 * it, so values set earlier survive later setter calls.
	 */
	public FpxxModel fpxxModel = new FpxxModel();
	
	public void setFphm(FphmModel _fphm) {
		fpxxModel.fpdm = _fphm.fpdm;
		fpxxModel.fphm = _fphm.fphm;
		fpxxModel.kprq = _fphm.kprq;
	}
	
	public void setFpzl(FpzlModel _fpzl) {
		fpxxModel.fpzldm_big = _fpzl.fpzldm_big;
		fpxxModel.fpzldm_smail = _fpzl.fpzldm_smaill;
		
		// Character class that splits on '(', ',' and ')'. For "X(Y,Z)" the parts are X, Y and Z,
		// and Z is kept; a name with fewer than three parts, such as "X(Y)" giving X and Y, is
		// kept whole.
		String _splitStr = "[\\(,\\)]";
		String [] _zlmc = _fpzl.fpzl_mc.split(_splitStr);
		if (_zlmc.length > 2) {
			fpxxModel.fpzl_mc = _zlmc[2];
		} else {
			fpxxModel.fpzl_mc = _fpzl.fpzl_mc;
		}
		fpxxModel.hyfl_dm = _fpzl.hyfl_dm;
		fpxxModel.hyfl_mc = _fpzl.hyfl_mc;
	}
	
	@Override
	public void setDelegate(SuperActivity _activity, ServerDelegate _delegate) {
		// Base setup runs first, then the seller's name, taxpayer number, address/phone and bank
		// account are copied from the login reply so getData can send them.
		super.setDelegate(_activity, _delegate);
		fpxxModel.nsrmc = app.loginReturn.nsrmc;
		fpxxModel.nsrsbh = app.loginReturn.nsrsbh;
		fpxxModel.kpfdzjdh = app.loginReturn.dzjdh;
		fpxxModel.kpfyhjzh = app.loginReturn.yhjzh;
	}
	
	@Override
	protected String getUrl() {
		return "zkxx.tax.wap.fpkj.new";
	}
	
	@Override
	protected String getData() {
		StringBuilder _sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
		_sb.append("<wap><head>\n");
		_sb.append("<nsrsbh>" + escapeXml(fpxxModel.nsrsbh) + "</nsrsbh>\n");
		_sb.append("<fpzl>" + escapeXml(fpxxModel.fpzldm_big) + "</fpzl>\n");
		_sb.append("</head>\n<fpxx>");

		_sb.append("<fpdm>" + escapeXml(fpxxModel.fpdm) + "</fpdm>\n");
		_sb.append("<fphm>" + escapeXml(fpxxModel.fphm) + "</fphm>\n");
		_sb.append("<fpzl_dm>" + escapeXml(fpxxModel.fpzldm_big) + "</fpzl_dm>\n");
		_sb.append("<fpzl_ctais_dm>" + escapeXml(fpxxModel.fpzldm_smail) + "</fpzl_ctais_dm>\n");
		_sb.append("<kprq>" + escapeXml(fpxxModel.kprq) + "</kprq>\n");
		_sb.append("<je>" + escapeXml(fpxxModel.fpje) + "</je>\n");
		_sb.append("<ghfmc>" + escapeXml(fpxxModel.ghfmc) + "</ghfmc>\n");
		_sb.append("<ghfsbh>" + escapeXml(fpxxModel.ghfsbh) + "</ghfsbh>\n");
		_sb.append("<hyfl_dm>" + escapeXml(fpxxModel.hyfl_dm) + "</hyfl_dm>\n");
		_sb.append("<lzfpdm>" + escapeXml(fpxxModel.lzfpdm) + "</lzfpdm>\n");
		_sb.append("<lzfphm>" + escapeXml(fpxxModel.lzfphm) + "</lzfphm>\n");
		_sb.append("<kpfdzjdh>" + escapeXml(fpxxModel.kpfdzjdh) + "</kpfdzjdh>\n");
		_sb.append("<kpfyhjzh>" + escapeXml(fpxxModel.kpfyhjzh) + "</kpfyhjzh>\n");
		_sb.append("<hcyy>" + escapeXml(fpxxModel.hcyy) + "</hcyy>\n");
		// The kpr and skr elements both carry the same ZkApplication.yhmc value.
		_sb.append("<kpr>" + escapeXml(ZkApplication.yhmc) + "</kpr>\n");
		_sb.append("<skr>" + escapeXml(ZkApplication.yhmc) + "</skr>\n");
		// kcl, se and jsje are sent only when kcl and se are both non-empty; jsje is then set
		// equal to fpje, so building the request also changes the model.
		if (fpxxModel.kcl != null && !"".equals(fpxxModel.kcl) &&
				fpxxModel.se != null && !"".equals(fpxxModel.se)) {
			_sb.append("<kcl>" + escapeXml(fpxxModel.kcl) + "</kcl>\n");
			_sb.append("<se>" + escapeXml(fpxxModel.se) + "</se>\n");
			fpxxModel.jsje = fpxxModel.fpje;
			_sb.append("<jsje>" + escapeXml(fpxxModel.jsje) + "</jsje>\n");
		}

		_sb.append("<hwxx>");
		for (HwmxModel _h : fpxxModel.hwmxArray) {
			_sb.append("<HWMXXX>");
			_sb.append("<HWMC>" + escapeXml(_h.hwmc) + "</HWMC>");
			_sb.append("<SL>" + escapeXml(_h.sl) + "</SL>");
			_sb.append("<DJ>" + escapeXml(_h.dj) + "</DJ>");
			_sb.append("<JE>" + escapeXml(_h.je) + "</JE>");
			// DENGJ and DANGW are added to a goods line only when both values are non-empty; the
			// DANGW tag is filled from the danw field.
			if (_h.dengj != null && !"".equals(_h.dengj) &&
					_h.danw != null && !"".equals(_h.danw)) {
				_sb.append("<DENGJ>" + escapeXml(_h.dengj) + "</DENGJ>");
				_sb.append("<DANGW>" + escapeXml(_h.danw) + "</DANGW>");
			}
			_sb.append("</HWMXXX>\n");
		}
		_sb.append("</hwxx></fpxx></wap>");
		return _sb.toString();

	}

	/**
	 * & is replaced first so the entities produced by the later replacements are not escaped
	 * again; a null value becomes the text null via String.valueOf.
	 */
	private static String escapeXml(Object _value) {
		return String.valueOf(_value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new FpkjServerHandler(this);
	}

}
