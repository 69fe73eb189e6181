/*
 * SAX handler that builds a SubPackage from the decrypted package XML. Inside verify, the elements
 * nsrsbh, yhmc and password go to the Verify object. businessType, sequence and content are taken
 * wherever they appear. DataExchange reads subPackage.content after parsing.
 */
package com.zk.sjkp.others;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SubPackageHandler extends DefaultHandler {
	private String current;
	private StringBuilder builder;
	public SubPackage subPackage = null;
	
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
		// The buffer is replaced at each start, so content must arrive as text, escaped or in
		// CDATA; child elements inside it would cut its text to what follows the last child.
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("subPackage")) {
			subPackage = new SubPackage();
		}
		else if (localName.equalsIgnoreCase("verify")) {
			current = localName;
		}
		else if (localName.equalsIgnoreCase("businessType")) {
			current = localName;
		}
		else if (localName.equalsIgnoreCase("sequence")) {
			current = localName;
		}
		else if (localName.equalsIgnoreCase("content")) {
			current = localName;
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		// Ending businessType, sequence or content first resets current to empty, so those three
		// always reach the else branch below.
		if (localName.equalsIgnoreCase("verify")) {
			current = "";
		}
		else if (localName.equalsIgnoreCase("businessType")) {
			current = "";
		}
		else if (localName.equalsIgnoreCase("sequence")) {
			current = "";
		}
		else if (localName.equalsIgnoreCase("content")) {
			current = "";
		}
		// Nothing is stored before subPackage starts, and a verify field outside verify is
		// ignored.
		if (null != subPackage) {
			if (current.equals("verify")) {
				if (localName.equalsIgnoreCase("nsrsbh")) {
					subPackage.verify.nsrsbh = builder.toString();
				}
				else if (localName.equalsIgnoreCase("yhmc")) {
					subPackage.verify.yhmc = builder.toString();
				}
				else if (localName.equalsIgnoreCase("password")) {
					subPackage.verify.password = builder.toString();
				}
			}
			else {
				if (localName.equalsIgnoreCase("businessType")) {
					subPackage.businessType = builder.toString();
				}
				else if (localName.equalsIgnoreCase("sequence")) {
					subPackage.sequence = builder.toString();
				}
				else if (localName.equalsIgnoreCase("content")) {
					subPackage.content = builder.toString();
				}
			}
		}
		builder.setLength(0);
	}

}
