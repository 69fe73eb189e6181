/*
 * SAX handler that builds a SkskjScJgCxIO from a query reply. wap creates the result, returnState
 * creates its status object, and each scxxmx appends a new ScXxMx. Status leaves are copied into
 * returnState and detail leaves into the record appended last, so each record's fields must follow
 * its own scxxmx start.
 */
package com.zk.sjkp.others;

import com.zk.sjkp.model.ReturnStateModel;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SkskjScJgCxHandler extends DefaultHandler {
	private SkskjScJgCxIO returnIO;
	private StringBuilder builder;
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			returnIO = new SkskjScJgCxIO();
		}
		else if (localName.equalsIgnoreCase("returnState")) {
			returnIO.returnState = new ReturnStateModel();
		}
		else if (localName.equalsIgnoreCase("scxxmx")) {
			// Example: with two scxxmx blocks the list grows to size 2 and the second block's scsj
			// lands at index 1.
			returnIO.scXxMxList.add(new ScXxMx());
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		if (null != returnIO) {
			// returnCode, returnMessage and zys are written into the object made at returnState's
			// start, so that element has to come first.
			if (localName.equalsIgnoreCase("returnCode")) {
				returnIO.returnState.returnCode = builder.toString();
			}
			else if (localName.equalsIgnoreCase("returnMessage")) {
				returnIO.returnState.returnMessage = builder.toString();
			}
			else if (localName.equalsIgnoreCase("zys")) {
				returnIO.returnState.zys = builder.toString();
			}
			else if (localName.equalsIgnoreCase("scsj")) {
				returnIO.scXxMxList.get(returnIO.scXxMxList.size() - 1).scsj = builder.toString();
			}
			else if (localName.equalsIgnoreCase("zfs")) {
				returnIO.scXxMxList.get(returnIO.scXxMxList.size() - 1).zfs = builder.toString();
			}
			else if (localName.equalsIgnoreCase("cgfs")) {
				returnIO.scXxMxList.get(returnIO.scXxMxList.size() - 1).cgfs = builder.toString();
			}
			else if (localName.equalsIgnoreCase("sbfs")) {
				returnIO.scXxMxList.get(returnIO.scXxMxList.size() - 1).sbfs = builder.toString();
			}
			builder.setLength(0);
		}
	}
	
	/**
	 * Null until a wap element has been parsed.
	 */
	public SkskjScJgCxIO getIO() {
		return returnIO;
	}
	
}
