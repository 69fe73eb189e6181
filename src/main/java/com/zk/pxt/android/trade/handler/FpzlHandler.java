/*
 * Parses an XML reply into an FpzlIO holding status fields and a list of Fpzl entries, one per
 * "fpzl_mx" element. startElement creates the result on "wap" and appends an entry on each
 * "fpzl_mx". endElement writes each leaf's text into the last entry. The builder is renewed at
 * start tags and emptied after end tags, so each read covers only the text since the previous tag.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.Fpzl;
import com.zk.pxt.android.trade.io.FpzlIO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FpzlHandler extends DefaultHandler {
	private StringBuilder builder;
	private FpzlIO fpzlReturn = null;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (fpzlReturn != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				fpzlReturn.setReturnCode(builder.toString());
			} else {
				if (localName.equalsIgnoreCase("returnMessage")) {
					fpzlReturn.setReturnMessage(builder.toString());
				} else {
					if (localName.equalsIgnoreCase("fpzl")) {
						// With no entry yet the lookup would use index -1. Blank text, such as
						// whitespace left when "fpzl" wraps other elements, leaves the stored
						// value as it was. The fields below have neither check and need an open
						// "fpzl_mx".
						if (!fpzlReturn.fpzlmx.isEmpty() && !"".equals(builder.toString().trim())) {
							Fpzl fpzl = fpzlReturn.fpzlmx.get(fpzlReturn.fpzlmx
									.size() - 1);
							fpzl.fpzl = builder.toString();
						}
					} else {
						if (localName.equalsIgnoreCase("fpzl_dm")) {
							Fpzl fpzl = fpzlReturn.fpzlmx.get(fpzlReturn.fpzlmx
									.size() - 1);
							fpzl.fpzl_dm = builder.toString();
						} else {
							if (localName.equalsIgnoreCase("fpzl_mc")) {
								Fpzl fpzl = fpzlReturn.fpzlmx
										.get(fpzlReturn.fpzlmx.size() - 1);
								fpzl.fpzl_mc = builder.toString();
							} else {
								if (localName.equalsIgnoreCase("hyfl_dm")) {
									Fpzl fpzl = fpzlReturn.fpzlmx
											.get(fpzlReturn.fpzlmx.size() - 1);
									fpzl.hyfl_dm = builder.toString();
								} else {
									if (localName.equalsIgnoreCase("hyfl_mc")) {
										Fpzl fpzl = fpzlReturn.fpzlmx
												.get(fpzlReturn.fpzlmx.size() - 1);
										fpzl.hyfl_mc = builder.toString();
									}
								}

							}
						}
					}
				}

			}

			builder.setLength(0);

		}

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
			fpzlReturn = new FpzlIO();
		}
		// A separate if rather than an else; "fpzl_mx" dereferences fpzlReturn, so it must follow
		// "wap".
		if (localName.equalsIgnoreCase("fpzl_mx")) {
			Fpzl fpzlmx = new Fpzl();
			fpzlReturn.fpzlmx.add(fpzlmx);
		}
	}

	public FpzlIO getFpzlReturn() {
		return fpzlReturn;
	}

}
