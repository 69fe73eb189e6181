/*
 * Fills a TzggcxIO from SAX events. The "wap" start tag creates it, and "returnState" and "xxmx"
 * create the objects that later end tags write into. endElement routes returnCode, returnMessage
 * and zys to the status object, and xh, fbrq and zhuti to the newest list entry. A buffer shared
 * with characters holds the text since the latest tag.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.Tzggxx;
import com.zk.pxt.android.trade.io.TzggcxIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler building a TzggcxIO with a ReturnStateModel and a list of Tzggxx entries opened by
 * "xxmx".
 */
public class TzggcxHandler extends DefaultHandler {
	private StringBuilder builder;
	/**
	 * Null until "wap", which always creates a new instance; end tags seen while it is null are
	 * ignored.
	 */
	private TzggcxIO tzggcxReturn = null;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			tzggcxReturn = new TzggcxIO();
		} else {
			// Both cases dereference the result, so "returnState" and "xxmx" need an earlier
			// "wap".
			if (localName.equalsIgnoreCase("returnState")) {
				tzggcxReturn.setReturnState(new ReturnStateModel());
			} else {
				if (localName.equalsIgnoreCase("xxmx")) {
					tzggcxReturn.getTzggxxList().add(new Tzggxx());
				}

			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (tzggcxReturn != null) {
			// Status fields need the ReturnStateModel set by a prior "returnState" start tag.
			if (localName.equalsIgnoreCase("returnCode")) {
				tzggcxReturn.getReturnState().setReturnCode(builder.toString());
			} else {
				if (localName.equalsIgnoreCase("returnMessage")) {
					tzggcxReturn.getReturnState().setReturnMessage(
							builder.toString());
				} else {
					if (localName.equalsIgnoreCase("zys")) {
						tzggcxReturn.getReturnState().setZys(builder.toString());
					} else {
						// Entry fields land in the last Tzggxx: with three "xxmx" tags seen, the
						// index is 2.
						if (localName.equalsIgnoreCase("xh")) {
							Tzggxx tzggxx = tzggcxReturn.getTzggxxList().get(
									tzggcxReturn.getTzggxxList().size() - 1);
							tzggxx.setXh(builder.toString());
						} else {
							if (localName.equalsIgnoreCase("fbrq")) {
								Tzggxx tzggxx = tzggcxReturn.getTzggxxList()
										.get(tzggcxReturn.getTzggxxList().size() - 1);
								tzggxx.setFbrq(builder.toString());
							} else {

								if (localName.equalsIgnoreCase("zhuti")) {
									Tzggxx tzggxx = tzggcxReturn.getTzggxxList().get(
											tzggcxReturn.getTzggxxList().size() - 1);
									tzggxx.setZhuti(builder.toString());
								}

							}
						}
					}
				}
			}

			// Clearing here means an end tag that follows another end tag reads only the text
			// between them.
			builder.setLength(0);
		}
	}
	public TzggcxIO getTzggcxReturn() {
		return tzggcxReturn;
	}

	/**
	 * Lets a caller supply the result; elements before a "wap" start tag then write into the
	 * supplied object, and a later "wap" replaces it.
	 */
	public void setTzggcxReturn(TzggcxIO tzggcxReturn) {
		this.tzggcxReturn = tzggcxReturn;
	}

}
