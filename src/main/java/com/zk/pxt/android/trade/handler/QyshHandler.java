/*
 * Parses a flat XML reply into the LoginIO type from the com.zk.sjkp.others package, using the
 * same flow as LoginHandler. "wap" creates the result, and each known end tag stores the text
 * gathered since the latest tag. The element set matches, except that setNsrsbh is fed from
 * "sh_nsrsbh" and a plain "nsrsbh" element is ignored. Comparisons are case-insensitive on
 * localName.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.sjkp.others.LoginIO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QyshHandler extends DefaultHandler {
	private StringBuilder builder;
	/**
	 * Null until "wap" starts, so earlier end tags are skipped; startDocument does not reset it,
	 * so a reused handler keeps the last reply until a new "wap".
	 */
	private LoginIO loginReturn = null;

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (loginReturn != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				loginReturn.setReturnCode(builder.toString());
			} else {
				if (localName.equalsIgnoreCase("returnMessage")) {
					loginReturn.setReturnMessage(builder.toString());
				} else {
					if (localName.equalsIgnoreCase("nsrmc")) {
						loginReturn.setNsrmc(builder.toString());
					} else {
						if (localName.equalsIgnoreCase("swjgdm")) {
							loginReturn.setSwjgdm(builder.toString());
						} else {
							if (localName.equalsIgnoreCase("czrydm")) {
								loginReturn.setCzrydm(builder.toString());
							} else {
								// The text of "sh_nsrsbh" goes to setNsrsbh; an element called
								// just "nsrsbh" matches nothing in this chain.
								if (localName.equalsIgnoreCase("sh_nsrsbh")) {
									loginReturn.setNsrsbh(builder.toString());
								} else {
									if (localName.equalsIgnoreCase("yhqx")) {
										loginReturn.setYhqx(builder.toString());
									} else {
										if (localName.equalsIgnoreCase("dzjdh")) {
											loginReturn.setDzjdh(builder
													.toString());
										} else {
											if (localName
													.equalsIgnoreCase("yhjzh")) {
												loginReturn.setYhjzh(builder
														.toString());
											} else {

												if (localName
														.equalsIgnoreCase("version")) {
													loginReturn
															.setVersion(builder
																	.toString());
												} else {
													if (localName
															.equalsIgnoreCase("describe")) {
														loginReturn
																.setDescribe(builder.toString());
													} else {

														if (localName
																.equalsIgnoreCase("addr")) {
															loginReturn
																	.setAddr(builder
																			.toString());
														} else {
															if (localName
																	.equalsIgnoreCase("qzgxbz")) {
																loginReturn
																		.setQzgxbz(builder
																				.toString());
															}
														}

													}
												}

											}
										}
									}
								}
							}
						}
					}
				}

			}

			// Emptied after every end tag handled while a result exists, so consecutive end tags
			// read only the text between them; start tags also install a fresh buffer.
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
			loginReturn = new LoginIO();
		}
	}

	/**
	 * Null when the parsed document had no "wap" element; otherwise holds the fields filled in by
	 * the last parse.
	 */
	public LoginIO getLoginReturn() {
		return loginReturn;
	}

}
