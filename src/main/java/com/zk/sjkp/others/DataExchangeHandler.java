/*
 * SAX handler that builds a DataExchange from a dataExchangePackage document. The section elements
 * envelopeInfo, transferInfo, contentControl and returnState set current on start and clear it on
 * end. On each end element, the leaf's text goes into the field of the object for the section
 * named in current, and leaves outside any section map to packageInfo or signatureInfo. Callers
 * read dataExchange after parsing.
 */
package com.zk.sjkp.others;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DataExchangeHandler extends DefaultHandler {
	/**
	 * Replaced at every start and emptied at every end, so it holds only the text since the last
	 * tag, which is the text of a leaf element.
	 */
	private StringBuilder builder;
	/**
	 * Name of the open section exactly as written in the document; it is compared case-sensitively
	 * below, while tags match in any case.
	 */
	private String current;
	public DataExchange dataExchange = null;
	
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
		// A new dataExchangePackage discards any earlier object, so only the last package in a
		// document is kept.
		if (localName.equalsIgnoreCase("dataExchangePackage")) {
			dataExchange = new DataExchange();
		}
		else if (localName.equalsIgnoreCase("envelopeInfo")) {
			current = localName;
		}
		else if (localName.equalsIgnoreCase("transferInfo")) {
			current = localName;
		}
		else if (localName.equalsIgnoreCase("contentControl")) {
			current = localName;
		}
		else if (localName.equalsIgnoreCase("returnState")) {
			current = localName;
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		// A section's end clears current before the dispatch below, so the section element itself
		// falls to the last branch and assigns nothing.
		if (localName.equalsIgnoreCase("envelopeInfo")) {
			current = "";
		}
		else if (localName.equalsIgnoreCase("transferInfo")) {
			current = "";
		}
		else if (localName.equalsIgnoreCase("contentControl")) {
			current = "";
		}
		else if (localName.equalsIgnoreCase("returnState")) {
			current = "";
		}
		// Leaves that end before dataExchangePackage starts are dropped because no object exists
		// yet.
		if (null != dataExchange) {
			// A section written in other letter case, such as EnvelopeInfo, leaves current unequal
			// to each literal here, so its children fall to the last branch and are not stored.
			if (current.equals("envelopeInfo")) {
				if (localName.equalsIgnoreCase("sourceID")) {
					dataExchange.envelopeInfo.sourceID = builder.toString();
				}
				else if (localName.equalsIgnoreCase("destinationID")) {
					dataExchange.envelopeInfo.destinationID = builder.toString();
				}
				else if (localName.equalsIgnoreCase("destinationAppID")) {
					dataExchange.envelopeInfo.destinationAppID = builder.toString();
				}
				else if (localName.equalsIgnoreCase("globalBusinessID")) {
					dataExchange.envelopeInfo.globalBusinessID = builder.toString();
				}
				else if (localName.equalsIgnoreCase("securekey")) {
					dataExchange.envelopeInfo.securekey = builder.toString();
				}
				else if (localName.equalsIgnoreCase("version")) {
					dataExchange.envelopeInfo.version = builder.toString();
				}
			}
			else if (current.equals("transferInfo")) {
				if (localName.equalsIgnoreCase("communicationID")) {
					dataExchange.transferInfo.communicationID = builder.toString();
				}
				else if (localName.equalsIgnoreCase("isRetry")) {
					dataExchange.transferInfo.isRetry = builder.toString();
				}
				else if (localName.equalsIgnoreCase("messageID")) {
					dataExchange.transferInfo.messageID = builder.toString();
				}
				else if (localName.equalsIgnoreCase("receiverID")) {
					dataExchange.transferInfo.receiverID = builder.toString();
				}
				else if (localName.equalsIgnoreCase("sendTime")) {
					dataExchange.transferInfo.sendTime = builder.toString();
				}
			}
			else if (current.equals("contentControl")) {
				if (localName.equalsIgnoreCase("isCode")) {
					dataExchange.contentControl.isCode = builder.toString();
				}
				else if (localName.equalsIgnoreCase("isEncrypt")) {
					dataExchange.contentControl.isEncrypt = builder.toString();
				}
				else if (localName.equalsIgnoreCase("isZip")) {
					dataExchange.contentControl.isZip = builder.toString();
				}
			}
			else if (current.equals("returnState")) {
				if (localName.equalsIgnoreCase("returnCode")) {
					dataExchange.returnState.returnCode = builder.toString();
				}
				else if (localName.equalsIgnoreCase("returnMessage")) {
					dataExchange.returnState.returnMessage = builder.toString();
				}
			}
			else {
				// Outside a section only packageInfo and signatureInfo are taken; other tags there
				// are ignored.
				if (localName.equalsIgnoreCase("packageInfo")) {
					dataExchange.packageInfo = builder.toString();
				}
				else if (localName.equalsIgnoreCase("signatureInfo")) {
					dataExchange.signatureInfo = builder.toString();
				}
			}
		}
		builder.setLength(0);
	}

}
