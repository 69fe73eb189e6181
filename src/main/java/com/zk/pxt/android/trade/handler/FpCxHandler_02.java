/*
 * Parses a list-style query response into an FpCxIO_02 holding a ReturnStateModel and a list of
 * Fpxx records. A wap start tag creates the result, returnState attaches the status object, and
 * each fpxxmx start tag appends an empty Fpxx. Closing tags then copy the text buffered since the
 * latest start tag either into the status (returnCode, returnMessage, zys) or into the Fpxx
 * appended last. Callers parse first and then read getFpcxReturn, which is null if the input had
 * no wap element.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.pxt.android.trade.io.FpCxIO_02;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 第二版发票查询解析类。
 * 
 * @see FpCxIO_02
 */
public class FpCxHandler_02 extends DefaultHandler {
	private StringBuilder builder;
	/**
	 * The result being built. It is null until a wap start tag is seen, and it is replaced if
	 * another wap element appears.
	 */
	private FpCxIO_02 fpcxReturn = null;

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
		// Matching uses localName and ignores case, so the SAX parser must report local names, and
		// tags such as WAP or Wap also match.
		if (localName.equalsIgnoreCase("wap")) {
			fpcxReturn = new FpCxIO_02();
		} else if (localName.equalsIgnoreCase("returnState")) {
			fpcxReturn.setReturnState(new ReturnStateModel());
		} else if (localName.equalsIgnoreCase("fpxxmx")) {
			// Every detail tag is written to the last Fpxx in the list, so each fpxxmx must open
			// before any of its detail tags.
			fpcxReturn.getFpxxList().add(new Fpxx());
		}
	}

	public FpCxIO_02 getFpcxReturn() {
		return fpcxReturn;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (fpcxReturn != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				fpcxReturn.getReturnState().setReturnCode(builder.toString());
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				fpcxReturn.getReturnState().setReturnMessage(
						builder.toString());
			} else if (localName.equalsIgnoreCase("zys")) {
				fpcxReturn.getReturnState().setZys(builder.toString());
			} else if (localName.equalsIgnoreCase("zjlsh")) {
				Fpxx fpxx = fpcxReturn.getFpxxList().get(
						fpcxReturn.getFpxxList().size() - 1);
				fpxx.setZjlsh(builder.toString());
			} else if (localName.equalsIgnoreCase("kprq")) {
				Fpxx fpxx = fpcxReturn.getFpxxList().get(
						fpcxReturn.getFpxxList().size() - 1);
				fpxx.setKprq(builder.toString());
			} else if (localName.equalsIgnoreCase("fpdm")) {
				Fpxx fpxx = fpcxReturn.getFpxxList().get(
						fpcxReturn.getFpxxList().size() - 1);
				fpxx.setFpdm(builder.toString());
			} else if (localName.equalsIgnoreCase("fphm")) {
				Fpxx fpxx = fpcxReturn.getFpxxList().get(
						fpcxReturn.getFpxxList().size() - 1);
				fpxx.setFphm(builder.toString());
			} else if (localName.equalsIgnoreCase("fpje")) {
				Fpxx fpxx = fpcxReturn.getFpxxList().get(
						fpcxReturn.getFpxxList().size() - 1);
				fpxx.setFpje(builder.toString());
			} else if (localName.equalsIgnoreCase("ghfmc")) { // Buyer
				Fpxx fpxx = fpcxReturn.getFpxxList().get(
						fpcxReturn.getFpxxList().size() - 1);
				fpxx.setGhfmc(builder.toString());
			} else if (localName.equalsIgnoreCase("kjfsbh")) { // Seller
				// The kjfsbh tag does not have a setter of its own name; its value is stored in
				// the record's nsrsbh property.
				Fpxx fpxx = fpcxReturn.getFpxxList().get(
						fpcxReturn.getFpxxList().size() - 1);
				fpxx.setNsrsbh(builder.toString());
			} else if (localName.equalsIgnoreCase("zfbz")) {
				Fpxx fpxx = fpcxReturn.getFpxxList().get(
						fpcxReturn.getFpxxList().size() - 1);
				fpxx.setZfbz(builder.toString());
			} else if (localName.equalsIgnoreCase("hyfl_dm")) {
				Fpxx fpxx = fpcxReturn.getFpxxList().get(
						fpcxReturn.getFpxxList().size() - 1);
				fpxx.setHyfl_dm(builder.toString());
			} else if (localName.equalsIgnoreCase("hyfl_mc")) {
				Fpxx fpxx = fpcxReturn.getFpxxList().get(
						fpcxReturn.getFpxxList().size() - 1);
				fpxx.setHyfl_mc(builder.toString());
			}
			// Clearing after each handled end tag keeps text between sibling tags out of the next
			// value; the next start tag also replaces the buffer.
			builder.setLength(0);
		}
	}
}
