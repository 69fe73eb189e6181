/*
 * Parses a detail response holding a single Fpxx and its Hwmxxx line items into an FpCxMxIO. A wap
 * start tag creates the IO, returnState attaches a ReturnStateModel, fpxx sets the record, and
 * each HWMXXX start tag appends a Hwmxxx to that record's list. On closing tags, status values and
 * cxxh go onto the IO, record tags go to getFpxx(), and HWMC, SL, DJ, JE, dw and gg go to the line
 * item appended last. A second fpxx element replaces the earlier record.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.pxt.android.trade.bean.Hwmxxx;
import com.zk.pxt.android.trade.io.FpCxMxIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 发票查询明细解析类。
 * 
 * @see FpCxMxIO
 */
public class FpCxMxHandler extends DefaultHandler {
	/**
	 * Text of the current element. It is recreated on each start tag and emptied after each end
	 * tag once a result exists.
	 */
	private StringBuilder builder;
	private FpCxMxIO fpcxMxReturn = null;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// End tags that arrive before the wap start tag are ignored, because there is no IO to
		// write into yet.
		if (fpcxMxReturn != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				fpcxMxReturn.getReturnState().setReturnCode(builder.toString());
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				fpcxMxReturn.getReturnState().setReturnMessage(
						builder.toString());
			} else if (localName.equalsIgnoreCase("cxxh")) {
				// cxxh is kept on the IO itself, not on the Fpxx record.
				fpcxMxReturn.setCxxh(builder.toString());
			} else if (localName.equalsIgnoreCase("zjlsh")) {
				// These record fields assume an fpxx start tag has already set the record on the
				// IO.
				fpcxMxReturn.getFpxx().setZjlsh(builder.toString());
			} else if (localName.equalsIgnoreCase("fpzl_dm")) {
				fpcxMxReturn.getFpxx().setFpzl_dm(builder.toString());
			} else if (localName.equalsIgnoreCase("fpzl_mc")) {
				fpcxMxReturn.getFpxx().setFpzl_mc(builder.toString());
			} else if (localName.equalsIgnoreCase("kprq")) {
				fpcxMxReturn.getFpxx().setKprq(builder.toString());
			} else if (localName.equalsIgnoreCase("fpdm")) {
				fpcxMxReturn.getFpxx().setFpdm(builder.toString());
			} else if (localName.equalsIgnoreCase("fphm")) {
				fpcxMxReturn.getFpxx().setFphm(builder.toString());
			} else if (localName.equalsIgnoreCase("fpje")) {
				fpcxMxReturn.getFpxx().setFpje(builder.toString());
			} else if (localName.equalsIgnoreCase("nsrmc")) {
				fpcxMxReturn.getFpxx().setNsrmc(builder.toString());
			} else if (localName.equalsIgnoreCase("ghfmc")) {
				fpcxMxReturn.getFpxx().setGhfmc(builder.toString());
			} else if (localName.equalsIgnoreCase("ghfsbh")) {
				fpcxMxReturn.getFpxx().setGhfsbh(builder.toString());
			} else if (localName.equalsIgnoreCase("zfbz")) {
				fpcxMxReturn.getFpxx().setZfbz(builder.toString());
			} else if (localName.equalsIgnoreCase("nsrsbh")) {
				if (fpcxMxReturn.getFpxx() != null)// fpxx 可能为空
					fpcxMxReturn.getFpxx().setNsrsbh(builder.toString());
			} else if (localName.equalsIgnoreCase("tablename")) {
				fpcxMxReturn.getFpxx().setTablename((builder.toString()));
			} else if (localName.equalsIgnoreCase("hyfl_dm")) {
				fpcxMxReturn.getFpxx().setHyfl_dm((builder.toString()));
			} else if (localName.equalsIgnoreCase("hyfl_mc")) {
				fpcxMxReturn.getFpxx().setHyfl_mc((builder.toString()));
			} else if (localName.equalsIgnoreCase("HWMC")) {
				// Tag names match in any case, so HWMC and hwmc both land here. The value goes to
				// the line item appended by the latest HWMXXX start tag.
				Hwmxxx hwmxxx = fpcxMxReturn.getFpxx().getHwmxxxList()
						.get(fpcxMxReturn.getFpxx().getHwmxxxList().size() - 1);
				hwmxxx.setHwmc(builder.toString());
			} else if (localName.equalsIgnoreCase("SL")) {
				Hwmxxx hwmxxx = fpcxMxReturn.getFpxx().getHwmxxxList()
						.get(fpcxMxReturn.getFpxx().getHwmxxxList().size() - 1);
				hwmxxx.setSl(builder.toString());
			} else if (localName.equalsIgnoreCase("DJ")) {
				Hwmxxx hwmxxx = fpcxMxReturn.getFpxx().getHwmxxxList()
						.get(fpcxMxReturn.getFpxx().getHwmxxxList().size() - 1);
				hwmxxx.setDj(builder.toString());
			} else if (localName.equalsIgnoreCase("JE")) {
				Hwmxxx hwmxxx = fpcxMxReturn.getFpxx().getHwmxxxList()
						.get(fpcxMxReturn.getFpxx().getHwmxxxList().size() - 1);
				hwmxxx.setJe(builder.toString());
			} else if (localName.equalsIgnoreCase("dw")) {
				Hwmxxx hwmxxx = fpcxMxReturn.getFpxx().getHwmxxxList()
						.get(fpcxMxReturn.getFpxx().getHwmxxxList().size() - 1);
				hwmxxx.setDw(builder.toString());
			} else if (localName.equalsIgnoreCase("gg")) {
				Hwmxxx hwmxxx = fpcxMxReturn.getFpxx().getHwmxxxList()
						.get(fpcxMxReturn.getFpxx().getHwmxxxList().size() - 1);
				hwmxxx.setGg(builder.toString());
			}
			// With the buffer emptied here, a parent such as fpxx ends up holding only the text
			// after its last child, and that text is not used.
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
			fpcxMxReturn = new FpCxMxIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			fpcxMxReturn.setReturnState(new ReturnStateModel());
		} else if (localName.equalsIgnoreCase("fpxx")) {
			// A new Fpxx comes with its own line-item list, so HWMXXX entries read after this tag
			// attach to this record.
			fpcxMxReturn.setFpxx(new Fpxx());
		} else if (localName.equalsIgnoreCase("HWMXXX")) {
			// fpxx must have opened first, because line items are added to the current record's
			// list.
			fpcxMxReturn.getFpxx().getHwmxxxList().add(new Hwmxxx());
		}
	}

	public FpCxMxIO getFpcxMxReturn() {
		return fpcxMxReturn;
	}

}
