/*
 * Collects a SAX-parsed response into an FpHcYyIO by writing its public fields directly. The wap
 * element creates the IO, returnState sets its returnState, and each hcyymx appends an FpHcYy
 * whose yydm, yymc and zldm come from the matching closing tags. The result is read with getIO
 * after parsing.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.FpHcYy;
import com.zk.pxt.android.trade.io.FpHcYyIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 发票红冲原因查询响应数据解析类。
 * 
 * @see FpHcYyIO
 * @see FpHcYy
 * 
 */
public class FpHcYyHandler extends DefaultHandler {

	private FpHcYyIO fpHcYyIO;
	private StringBuilder sb;

	/**
	 * 默认无参构造函数
	 */
	public FpHcYyHandler() {
		super();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		this.sb.append(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);

		this.sb = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			fpHcYyIO = new FpHcYyIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			// Fields are assigned directly rather than through setters. Because the IO and model
			// classes are in other packages, these fields must stay public.
			fpHcYyIO.returnState = new ReturnStateModel();
		} else if (localName.equalsIgnoreCase("hcyymx")) {
			fpHcYyIO.fpHcYyList.add(new FpHcYy());
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		if (fpHcYyIO != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				fpHcYyIO.returnState.returnCode = sb.toString();
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				fpHcYyIO.returnState.returnMessage = sb.toString();
			} else if (localName.equalsIgnoreCase("yydm")) {
				fpHcYyIO.fpHcYyList.get(fpHcYyIO.fpHcYyList.size() - 1).yydm = sb
						.toString();
			} else if (localName.equalsIgnoreCase("yymc")) {
				fpHcYyIO.fpHcYyList.get(fpHcYyIO.fpHcYyList.size() - 1).yymc = sb
						.toString();
			} else if (localName.equalsIgnoreCase("zldm")) {
				fpHcYyIO.fpHcYyList.get(fpHcYyIO.fpHcYyList.size() - 1).zldm = sb
						.toString();
			}
		}

		// Unlike the result updates, the buffer is cleared on every end tag, even before wap has
		// been seen.
		sb.setLength(0);
	}

	public FpHcYyIO getIO() {
		return this.fpHcYyIO;
	}

}
