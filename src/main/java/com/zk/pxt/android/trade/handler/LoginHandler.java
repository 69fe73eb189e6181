/*
 * Maps a flat XML login reply onto a LoginIO. The "wap" start tag creates the result, and each
 * recognised end tag copies the text gathered since the latest tag into the matching setter.
 * Nothing is nested, so there is no list or current-entry bookkeeping. Tags before "wap" are
 * skipped because the result is still null, and names are compared case-insensitively on
 * localName.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.io.LoginIO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginHandler extends DefaultHandler {
	private StringBuilder builder;
	/**
	 * Null until "wap" starts; startDocument leaves it alone, so a reused handler returns the
	 * previous reply until a new "wap" arrives.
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
		// Only the first matching name in the chain is applied; unknown tags fall through and just
		// clear the buffer.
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
								if (localName.equalsIgnoreCase("nsrsbh")) {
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

			// Together with the fresh buffer at each start tag, this means an end tag that
			// directly follows another end tag reads only the text between the two.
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
	 * Returns the reply from the last parse, or null if it held no "wap" element.
	 */
	public LoginIO getLoginReturn() {
		return loginReturn;
	}

}
