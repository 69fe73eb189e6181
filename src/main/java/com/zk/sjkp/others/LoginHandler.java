/*
 * SAX handler that fills a LoginIO from a login reply. The wap element creates the object, and the
 * text of each recognised child is passed to the matching setter when that child ends. Tags match
 * in any case and unknown tags are ignored; getLoginReturn gives null when no wap element was
 * seen.
 */
package com.zk.sjkp.others;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginHandler extends DefaultHandler {
	private LoginIO loginReturn = null;
	private StringBuilder builder;
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		// Elements ending before wap starts are skipped, and only then is the buffer left as it
		// is; the next start replaces it anyway.
		if (null != loginReturn) {
			if (localName.equalsIgnoreCase("returnCode")) {
				loginReturn.setReturnCode(builder.toString());
			}
			else if (localName.equalsIgnoreCase("returnMessage")) {
				loginReturn.setReturnMessage(builder.toString());
			}
			else if (localName.equalsIgnoreCase("nsrmc")) {
				loginReturn.setNsrmc(builder.toString());
			}
			else if (localName.equalsIgnoreCase("swjgdm")) {
				loginReturn.setSwjgdm(builder.toString());
			}
			else if (localName.equalsIgnoreCase("czrydm")) {
				loginReturn.setCzrydm(builder.toString());
			}
			else if (localName.equalsIgnoreCase("nsrsbh")) {
				loginReturn.setNsrsbh(builder.toString());
			}
			else if (localName.equalsIgnoreCase("yhqx")) {
				loginReturn.setYhqx(builder.toString());
			}
			else if (localName.equalsIgnoreCase("dzjdh")) {
				loginReturn.setDzjdh(builder.toString());
			}
			else if (localName.equalsIgnoreCase("yhjzh")) {
				loginReturn.setYhjzh(builder.toString());
			}
			else if (localName.equalsIgnoreCase("version")) {
				loginReturn.setVersion(builder.toString());
			}
			else if (localName.equalsIgnoreCase("describe")) {
				loginReturn.setDescribe(builder.toString());
			}
			else if (localName.equalsIgnoreCase("addr")) {
				loginReturn.setAddr(builder.toString());
			}
			else if (localName.equalsIgnoreCase("qzgxbz")) {
				loginReturn.setQzgxbz(builder.toString());
			}
			builder.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// A fresh buffer per start means a parent's text before its first child is lost, so only
		// leaf text reaches the setters.
		builder = new StringBuilder();
		// Each wap start replaces the object, so with several the last one wins.
		if (localName.equalsIgnoreCase("wap")) {
			loginReturn = new LoginIO();
		}
	}
	
	public LoginIO getLoginReturn() {
		return loginReturn;
	}
	
}
