/*
 * SAX handler that builds a FpzfYyIO holding a status and a list of void reasons. wap creates the
 * result, returnState creates its ReturnStateModel, and each zfyymx appends a new FpzfYy. Later
 * yydm and yymc values go into the most recently appended entry, so reasons stay in document
 * order. It assumes wap opens before returnState and zfyymx, and that returnState and zfyymx open
 * before their child fields.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.FpzfYy;
import com.zk.pxt.android.trade.io.FpzfYyIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 发票作废原因查询响应数据解析类。
 */
public class FpzfYyHandler extends DefaultHandler {
	private StringBuilder builder;
	private FpzfYyIO returnIO;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			returnIO = new FpzfYyIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			// Dereferences returnIO, so a returnState element before wap throws
			// NullPointerException.
			returnIO.returnState = new ReturnStateModel();
		} else if (localName.equalsIgnoreCase("zfyymx")) {
			// Each zfyymx opening adds one entry. With two zfyymx blocks the list has size 2, and
			// the second block's yydm lands at index 1.
			returnIO.fpzfYyList.add(new FpzfYy());
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (returnIO != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				returnIO.returnState.returnCode = builder.toString();
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				returnIO.returnState.returnMessage = builder.toString();
			} else if (localName.equalsIgnoreCase("yydm")) {
				// size() - 1 targets the entry opened by the latest zfyymx. A yydm or yymc before
				// any zfyymx would call get(-1) and throw.
				returnIO.fpzfYyList.get(returnIO.fpzfYyList.size() - 1).yydm = builder.toString();
			} else if (localName.equalsIgnoreCase("yymc")) {
				returnIO.fpzfYyList.get(returnIO.fpzfYyList.size() - 1).yymc = builder.toString();
			}
			builder.setLength(0);
		}
	}

	public FpzfYyIO getIO() {
		return returnIO;
	}
}
