/*
 * Turns an XML reply into an FpbYjCxIO through SAX callbacks. startElement creates the result on
 * "wap", a ReturnStateModel on "returnState" and a new FpbMx on each "fpbmx". endElement then
 * copies the collected text of leaf elements into whichever of these is current. The builder is
 * shared with characters, so each value read is the text seen since the latest start tag. Names
 * are matched case-insensitively against localName, so the parser must report local names.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.FpbMx;
import com.zk.pxt.android.trade.io.FpbYjCxIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FpbYjCxHandler extends DefaultHandler {
	/**
	 * Text buffer replaced at every start tag and never cleared at end tags; for a leaf element it
	 * holds exactly that element's content.
	 */
	private StringBuilder builder;
	/**
	 * Stays null until a "wap" start tag, and startDocument does not reset it, so a reused handler
	 * keeps the previous document's result until the next "wap".
	 */
	private FpbYjCxIO fpbYjCxIO;
	public FpbYjCxIO getFpbYjCxIO() {
		return fpbYjCxIO;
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

		// These cases only build structure; "returnState" and "fpbmx" dereference fpbYjCxIO, so
		// they must come after the "wap" start tag.
		if (localName.equalsIgnoreCase("wap")) {
			fpbYjCxIO = new FpbYjCxIO();
		} else {
			if (localName.equalsIgnoreCase("returnState")) {
				fpbYjCxIO.setReturnState(new ReturnStateModel());
			} else {

				if (localName.equalsIgnoreCase("fpbmx")) {
					fpbYjCxIO.getFpbMxList().add(new FpbMx());
				}

			}
		}
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		// End tags seen before "wap" are ignored.
		if (fpbYjCxIO != null) {
			// "returnCode", "returnMessage" and "zys" write into the ReturnStateModel created at
			// "returnState". If they arrive without it, getReturnState() may be null.
			if (localName.equalsIgnoreCase("returnCode")) {
				fpbYjCxIO.getReturnState().setReturnCode(builder.toString());
			} else {
				if (localName.equalsIgnoreCase("returnMessage")) {
					fpbYjCxIO.getReturnState().setReturnMessage(
							builder.toString());
				} else {
					if (localName.equalsIgnoreCase("zys")) {
						fpbYjCxIO.getReturnState().setZys(builder.toString());
					} else {
						// Each detail field goes to the last FpbMx in the list: after three
						// "fpbmx" start tags size() is 3 and the value lands at index 2, while
						// with no "fpbmx" yet the lookup uses index -1.
						if (localName.equalsIgnoreCase("fpdm")) {
							FpbMx fpbmx = fpbYjCxIO.getFpbMxList().get(
									fpbYjCxIO.getFpbMxList().size() - 1);
							fpbmx.setFpdm(builder.toString());
						} else {
							if (localName.equalsIgnoreCase("fphmq")) {
								FpbMx fpbmx = fpbYjCxIO.getFpbMxList().get(
										fpbYjCxIO.getFpbMxList().size() - 1);
								fpbmx.setFphmq(builder.toString());
							} else {
								if (localName.equalsIgnoreCase("fphmz")) {
									FpbMx fpbmx = fpbYjCxIO.getFpbMxList()
											.get(fpbYjCxIO.getFpbMxList().size() - 1);
									fpbmx.setFphmz(builder.toString());
								} else {

									if (localName.equalsIgnoreCase("zhkjfph")) {
										FpbMx fpbmx = fpbYjCxIO.getFpbMxList()
												.get(fpbYjCxIO.getFpbMxList()
														.size() - 1);
										fpbmx.setZhkjfph(builder.toString());
									} else {
										if (localName.equalsIgnoreCase("fpkpr")) {
											FpbMx fpbmx = fpbYjCxIO.getFpbMxList()
													.get(fpbYjCxIO
															.getFpbMxList()
															.size() - 1);
											fpbmx.setFpkpr(builder.toString());
										} else {

											if (localName
													.equalsIgnoreCase("qybz")) {
												FpbMx fpbmx = fpbYjCxIO
														.getFpbMxList()
														.get(
																fpbYjCxIO
																		.getFpbMxList()
																		.size() - 1);
												fpbmx.setQybz(builder
														.toString());
											} else {
												if (localName
														.equalsIgnoreCase("fpzlmc")) {
													FpbMx fpbmx = fpbYjCxIO
															.getFpbMxList()
															.get(
																	fpbYjCxIO
																			.getFpbMxList()
																			.size() - 1);
													fpbmx.setFpzlmc(builder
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
