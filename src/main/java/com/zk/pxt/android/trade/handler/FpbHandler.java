/*
 * Turns an XML response into an FpbIO that lists FpbMx entries. The wap element creates the IO,
 * returnState attaches a ReturnStateModel, and each fpbmx element appends an entry. Closing
 * returnCode, returnMessage and zys tags fill the return state, while fpdm, fphmq, fphmz, zhkjfph,
 * fpkpr, qybz and fpzlmc fill the entry appended last. getFpbIO returns the built object, or null
 * if the input had no wap element.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.FpbMx;
import com.zk.pxt.android.trade.io.FpbIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 发票本查询解析类
 * 
 */
public class FpbHandler extends DefaultHandler {
	private StringBuilder builder;
	/**
	 * Null until the wap start tag is seen; end tags that arrive earlier are ignored.
	 */
	private FpbIO fpbIO = null;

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
		// A fresh buffer for each start tag means a leaf's value is exactly the text between its
		// own tags. For example, <fphmq>  12</fphmq> yields "  12" with the spaces kept, since
		// nothing trims it.
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			fpbIO = new FpbIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			// returnState must come after wap, because the status object is attached to the IO
			// that wap creates.
			fpbIO.setReturnState(new ReturnStateModel());
		} else if (localName.equalsIgnoreCase("fpbmx")) {
			fpbIO.getFpbMxList().add(new FpbMx());
		}
	}

	public FpbIO getFpbIO() {
		return fpbIO;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (fpbIO != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				fpbIO.getReturnState().setReturnCode(builder.toString());
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				fpbIO.getReturnState().setReturnMessage(builder.toString());
			} else if (localName.equalsIgnoreCase("zys")) {
				fpbIO.getReturnState().setZys(builder.toString());
			} else if (localName.equalsIgnoreCase("fpdm")) {
				// Example: two fpbmx blocks give a list of size 2, so an fpdm inside the second
				// block writes to index 1.
				FpbMx fpbmx = fpbIO.getFpbMxList().get(
						fpbIO.getFpbMxList().size() - 1);
				fpbmx.setFpdm(builder.toString());
			} else if (localName.equalsIgnoreCase("fphmq")) {
				FpbMx fpbmx = fpbIO.getFpbMxList().get(
						fpbIO.getFpbMxList().size() - 1);
				fpbmx.setFphmq(builder.toString());
			} else if (localName.equalsIgnoreCase("fphmz")) {
				FpbMx fpbmx = fpbIO.getFpbMxList().get(
						fpbIO.getFpbMxList().size() - 1);
				fpbmx.setFphmz(builder.toString());
			} else if (localName.equalsIgnoreCase("zhkjfph")) {
				FpbMx fpbmx = fpbIO.getFpbMxList().get(
						fpbIO.getFpbMxList().size() - 1);
				fpbmx.setZhkjfph(builder.toString());
			} else if (localName.equalsIgnoreCase("fpkpr")) {
				FpbMx fpbmx = fpbIO.getFpbMxList().get(
						fpbIO.getFpbMxList().size() - 1);
				fpbmx.setFpkpr(builder.toString());
			} else if (localName.equalsIgnoreCase("qybz")) {
				FpbMx fpbmx = fpbIO.getFpbMxList().get(
						fpbIO.getFpbMxList().size() - 1);
				fpbmx.setQybz(builder.toString());
			} else if (localName.equalsIgnoreCase("fpzlmc")) {
				FpbMx fpbmx = fpbIO.getFpbMxList().get(
						fpbIO.getFpbMxList().size() - 1);
				fpbmx.setFpzlmc(builder.toString());
			}
			// The buffer is emptied after every handled end tag, so leftover text cannot carry
			// into the next field.
			builder.setLength(0);
		}
	}

}
