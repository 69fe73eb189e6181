/*
 * Parses an XML reply into an FpcxIO holding one Fpxx record with its list of Hwmxxx entries.
 * startElement creates the result on "wap", replaces the Fpxx on "fpxx" and appends a Hwmxxx on
 * "HWMXXX". endElement then routes each leaf element's text by name: status fields go onto the
 * FpcxIO, record fields onto the current Fpxx, and entry fields onto the last Hwmxxx. The shared
 * builder is created at every start tag and emptied after every end tag while a result exists, so
 * a value covers only the text since the latest tag. Names are compared case-insensitively on
 * localName.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.pxt.android.trade.bean.Hwmxxx;
import com.zk.pxt.android.trade.io.FpcxIO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FpcxHandler extends DefaultHandler {


	/**
	 * Character data collector; startElement creates it, and SAX reports character data only
	 * inside elements, so characters always finds it set.
	 */
	private StringBuilder builder;
	/**
	 * Null until "wap" opens, and endElement ignores every tag before that; startDocument does not
	 * reset it, so a reused handler exposes the previous result until a new "wap" arrives.
	 */
	private FpcxIO fpcxReturn = null;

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

		// A later "wap" discards everything collected so far and starts a fresh FpcxIO.
		if (localName.equalsIgnoreCase("wap")) {
			fpcxReturn = new FpcxIO();
		} else {
			// A second "fpxx" replaces the earlier Fpxx rather than adding one, so only the last
			// record and its entries survive. Both this case and "HWMXXX" dereference the result,
			// and "HWMXXX" also its Fpxx, so "wap" and then "fpxx" must have opened first.
			if (localName.equalsIgnoreCase("fpxx")) {
				fpcxReturn.setFpxx(new Fpxx());
			} else {
				if (localName.equalsIgnoreCase("HWMXXX")) {
					fpcxReturn.getFpxx().getHwmxxxList().add(new Hwmxxx());
				}

			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// Dispatch is one long else-if chain on the element name; an unmatched name, including
		// container tags such as "fpxx" or "wap", stores nothing but still empties the builder
		// below.
		if (fpcxReturn != null) {
			// returnCode, returnMessage and cxxh belong to the reply itself and are written even
			// when no Fpxx exists.
			if (localName.equalsIgnoreCase("returnCode")) {
				fpcxReturn.setReturnCode(builder.toString());
			} else {
				if (localName.equalsIgnoreCase("returnMessage")) {
					fpcxReturn.setReturnMessage(builder.toString());
				} else {
					if (localName.equalsIgnoreCase("cxxh")) {
						fpcxReturn.setCxxh(builder.toString());
					} else {
						// From here through "fplc" each field is written on the current Fpxx,
						// which must have been set by an "fpxx" start tag; "nsrsbh" alone checks
						// for null.
						if (localName.equalsIgnoreCase("fpzl_dm")) {
							fpcxReturn.getFpxx().setFpzl_dm(builder.toString());
						} else {
							if (localName.equalsIgnoreCase("fpzl_dm_ctais")) {
								fpcxReturn.getFpxx().setFpzl_dm_ctais(
										builder.toString());
							} else {
								if (localName.equalsIgnoreCase("fpzl_mc")) {
									fpcxReturn.getFpxx().setFpzl_mc(
											builder.toString());
								} else {
									if (localName.equalsIgnoreCase("kprq")) {
										fpcxReturn.getFpxx().setKprq(
												builder.toString());
									} else {

										if (localName.equalsIgnoreCase("fpdm")) {
											fpcxReturn.getFpxx().setFpdm(
													builder.toString());
										} else {
											if (localName
													.equalsIgnoreCase("fphm")) {
												fpcxReturn.getFpxx().setFphm(
														builder.toString());
											} else {
												if (localName
														.equalsIgnoreCase("fpje")) {
													fpcxReturn
															.getFpxx()
															.setFpje(
																	builder.toString());
												} else {
													if (localName
															.equalsIgnoreCase("nsrmc")) {
														fpcxReturn
																.getFpxx()
																.setNsrmc(
																		builder.toString());
													} else {
														if (localName
																.equalsIgnoreCase("ghfmc")) {
															fpcxReturn
																	.getFpxx()
																	.setGhfmc(
																			builder.toString());
														} else {
															if (localName.equalsIgnoreCase("ghfsbh")) {
																fpcxReturn
																		.getFpxx()
																		.setGhfsbh(
																				builder.toString());
															} else {
																if (localName
																		.equalsIgnoreCase("zfbz")) {
																	fpcxReturn
																			.getFpxx()
																			.setZfbz(
																					builder.toString());
																} else {

																	if (localName
																			.equalsIgnoreCase("nsrsbh")) {
																		// With this guard an "nsrsbh" that arrives while no
																		// Fpxx is set, for example before the "fpxx" tag, is
																		// dropped instead of dereferencing null.
																		if(fpcxReturn
																				.getFpxx()!=null){
																		fpcxReturn
																				.getFpxx()
																				.setNsrsbh(
																						builder.toString());
																		}
																	} else {
																		if (localName
																				.equalsIgnoreCase("tablename")) {
																			fpcxReturn
																					.getFpxx()
																					.setTablename(
																							builder.toString());
																		} else {
																			if (localName
																					.equalsIgnoreCase("hyfl_dm")) {
																				fpcxReturn
																						.getFpxx()
																						.setHyfl_dm(
																								builder.toString());
																			} else {

																				if (localName
																						.equalsIgnoreCase("hyfl_mc")) {
																					fpcxReturn
																							.getFpxx()
																							.setHyfl_mc(
																									builder.toString());
																				} else {

																					if (localName
																							.equalsIgnoreCase("fpgg")) {
																						fpcxReturn
																								.getFpxx()
																								.setFpgg(
																										builder.toString());
																					} else {

																						if (localName
																								.equalsIgnoreCase("fplc")) {
																							fpcxReturn
																									.getFpxx()
																									.setFplc(
																											builder.toString());
																						} else {
																							// The entry fields HWMC, SL, DJ, JE, GG and DW go to
																							// the last Hwmxxx: with two "HWMXXX" start tags seen
																							// the index is 1. They need at least one "HWMXXX" in
																							// the current Fpxx's list, or the lookup uses index
																							// -1.
																							if (localName
																									.equalsIgnoreCase("HWMC")) {
																								fpcxReturn
																										.getFpxx()
																										.getHwmxxxList()
																										.get(
																												fpcxReturn
																														.getFpxx()
																														.getHwmxxxList()
																														.size() - 1)
																										.setHwmc(
																												builder.toString());
																							} else {
																								if (localName
																										.equalsIgnoreCase("SL")) {
																									fpcxReturn
																											.getFpxx()
																											.getHwmxxxList()
																											.get(
																													fpcxReturn
																															.getFpxx()
																															.getHwmxxxList()
																															.size() - 1)
																											.setSl(
																													builder.toString());
																								} else {
																									if (localName
																											.equalsIgnoreCase("DJ")) {
																										fpcxReturn
																												.getFpxx()
																												.getHwmxxxList()
																												.get(
																														fpcxReturn
																																.getFpxx()
																																.getHwmxxxList()
																																.size() - 1)
																												.setDj(
																														builder
																																.toString());
																									} else {
																										if (localName
																												.equalsIgnoreCase("JE")) {
																											fpcxReturn
																													.getFpxx()
																													.getHwmxxxList()
																													.get(
																															fpcxReturn
																																	.getFpxx()
																																	.getHwmxxxList()
																																	.size() - 1)
																													.setJe(
																															builder
																																	.toString());
																										} else {
																											if (localName
																													.equalsIgnoreCase("GG")) {
																												fpcxReturn
																														.getFpxx()
																														.getHwmxxxList()
																														.get(
																																fpcxReturn
																																		.getFpxx()
																																		.getHwmxxxList()
																																		.size() - 1)
																														.setGg(
																																builder
																																		.toString());
																											} else {
																												if (localName
																														.equalsIgnoreCase("DW")) {
																													fpcxReturn
																															.getFpxx()
																															.getHwmxxxList()
																															.get(
																																	fpcxReturn
																																			.getFpxx()
																																			.getHwmxxxList()
																																			.size() - 1)
																															.setDw(
																																	builder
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

			// Together with the new buffer at each start tag, clearing here means an end tag that
			// follows another end tag reads only the text between them, such as whitespace between
			// the end of HWMC and the end of HWMXXX.
			builder.setLength(0);

		}

	}

	/**
	 * Returns the result of the last parse, or null if no "wap" element was seen; fields fill in
	 * as end tags arrive, so read it after parsing finishes.
	 */
	public FpcxIO getFpcxReturn() {
		return fpcxReturn;
	}

}
