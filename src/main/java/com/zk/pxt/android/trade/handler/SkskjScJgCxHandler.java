/*
 * Parses an XML reply into a SkskjScJgCxIO with a ReturnState and a list of ScXxMx entries,
 * assigning public fields directly. "wap" creates the result, "returnState" installs its status
 * object and each "scxxmx" appends an entry. At end tags, status texts go to the ReturnState, and
 * scsj, zfs, cgfs and sbfs go to the newest entry. The builder is renewed at start tags and
 * cleared after end tags.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.ScXxMx;
import com.zk.pxt.android.trade.io.ReturnState;
import com.zk.pxt.android.trade.io.SkskjScJgCxIO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SkskjScJgCxHandler extends DefaultHandler {
	private StringBuilder builder;
	private SkskjScJgCxIO returnIO;

	public SkskjScJgCxIO getIO() {
		return returnIO;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	public void startDocument() throws SAXException {
		super.startDocument();
	}

	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		builder = new StringBuilder();

		// "returnState" and "scxxmx" dereference returnIO, so they must come after "wap"; a
		// repeated "returnState" replaces the earlier one.
		if (localName.equalsIgnoreCase("wap")) {
			returnIO = new SkskjScJgCxIO();
		} else {
			if (localName.equalsIgnoreCase("returnState")) {
				returnIO.returnState=(new ReturnState());
			} else {

				if (localName.equalsIgnoreCase("scxxmx")) {
					returnIO.scXxMxList.add(new ScXxMx());
				}

			}
		}
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		if (returnIO != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				returnIO.returnState.returnCode=(builder.toString());
			} else {
				if (localName.equalsIgnoreCase("returnMessage")) {
					returnIO.returnState.returnMessage=(
							builder.toString());
				} else {
					if (localName.equalsIgnoreCase("zys")) {
						returnIO.returnState.zys=(builder.toString());
					} else {
						// Entry fields target index size()-1, so after two "scxxmx" tags they land
						// at index 1; a field before any "scxxmx" would use index -1.
						if (localName.equalsIgnoreCase("scsj")) {
							returnIO.scXxMxList.get(returnIO.scXxMxList.size() - 1).scsj=(builder
									.toString());
						} else {
							if (localName
									.equalsIgnoreCase("zfs")) {
								returnIO.scXxMxList.get(returnIO.scXxMxList.size() - 1).zfs=(builder
										.toString());
							} else {
								if (localName
										.equalsIgnoreCase("cgfs")) {
									returnIO.scXxMxList.get(returnIO.scXxMxList.size() - 1).cgfs=(builder
											.toString());
								} else {

									if (localName.equalsIgnoreCase("sbfs")) {
										returnIO.scXxMxList.get(returnIO.scXxMxList.size() - 1).sbfs=(builder
												.toString());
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
	

}
