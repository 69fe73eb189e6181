/*
 * Parses a response document into a YjSqIO with SAX, keeping a text buffer per element and a flag
 * for the section that is open. A wap tag creates the result and an fpyj tag creates the single
 * FpYj header. Each mxxx tag adds a FpYjMx or a Kbzffp, depending on whether the last section tag
 * seen was fpyjmx or kbzffp. At each end tag the buffered text goes to a field chosen by the tag
 * name, and for fphmq, fphmz, kprqq and kprqz by the flag as well. Totals such as zffp, hzfp, hj,
 * Zje and zse go straight onto the result.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.FpYj;
import com.zk.pxt.android.trade.bean.FpYjMx;
import com.zk.pxt.android.trade.bean.Kbzffp;
import com.zk.pxt.android.trade.io.YjSqIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class YjSqHandler extends DefaultHandler {
	private StringBuilder builder;
	private YjSqIO yjsqIO;
	/**
	 * Name of the last fpyj, fpyjmx or kbzffp start tag. It is never cleared at the matching end
	 * tag, so it governs all later elements until another of those tags appears.
	 */
	private String flag;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// One element's text may arrive in several chunks, so the chunks are appended.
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
		// Reset here so each end tag sees only its own element's text; for example,
		// <fphmq>1</fphmq> yields "1".
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("wap")) {
			yjsqIO = new YjSqIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			yjsqIO.setReturnState(new ReturnStateModel());
		} else if (localName.equalsIgnoreCase("fpyj")) {
			yjsqIO.setFpyj(new FpYj());
			flag = "fpyj";
		} else if (localName.equalsIgnoreCase("fpyjmx")) {
			// fpyjmx and kbzffp only set the flag; the list entries themselves are created by
			// their mxxx children.
			flag = "fpyjmx";
		} else if (localName.equalsIgnoreCase("kbzffp")) {
			flag = "kbzffp";
		} else if (localName.equalsIgnoreCase("mxxx")) {
			// An mxxx seen while the flag is fpyj or still null adds nothing, so its fields have
			// no list entry to go into.
			if ("fpyjmx".equalsIgnoreCase(flag)) {
				yjsqIO.getFpyjMxList().add(new FpYjMx());
			} else if ("kbzffp".equalsIgnoreCase(flag)) {
				yjsqIO.getKbzffpList().add(new Kbzffp());
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// End tags seen before the wap root are ignored.
		if (yjsqIO == null) {
			return;
		}
		if (localName.equalsIgnoreCase("returnCode")) {
			yjsqIO.getReturnState().setReturnCode(builder.toString());
		} else if (localName.equalsIgnoreCase("returnMessage")) {
			yjsqIO.getReturnState().setReturnMessage(builder.toString());
		} else if (localName.equalsIgnoreCase("fpzlmc")) {
			// fpzlmc and fpdm go to the header whatever the flag is, so they need an fpyj start
			// tag before them.
			yjsqIO.getFpyj().setFpzlmc(builder.toString());
		} else if (localName.equalsIgnoreCase("fpdm")) {
			yjsqIO.getFpyj().setFpdm(builder.toString());
		} else if (localName.equalsIgnoreCase("fphmq")) {
			// One tag name feeds three targets. With flag fpyj it sets the header, with fpyjmx the
			// last FpYjMx and with kbzffp the last Kbzffp. With no flag the value is dropped.
			if ("fpyj".equalsIgnoreCase(flag)) {
				yjsqIO.getFpyj().setFphmq(builder.toString());
			} else if ("fpyjmx".equalsIgnoreCase(flag)) {
				FpYjMx fpyjMx = yjsqIO.getFpyjMxList().get(yjsqIO.getFpyjMxList().size() - 1);
				fpyjMx.setFphmq(builder.toString());
			} else if ("kbzffp".equalsIgnoreCase(flag)) {
				Kbzffp _kbzffp = yjsqIO.getKbzffpList().get(yjsqIO.getKbzffpList().size() - 1);
				_kbzffp.setFphmq(builder.toString());
			}
		} else if (localName.equalsIgnoreCase("fphmz")) {
			if ("fpyj".equalsIgnoreCase(flag)) {
				yjsqIO.getFpyj().setFphmz(builder.toString());
			} else if ("fpyjmx".equalsIgnoreCase(flag)) {
				FpYjMx fpyjMx = yjsqIO.getFpyjMxList().get(yjsqIO.getFpyjMxList().size() - 1);
				fpyjMx.setFphmz(builder.toString());
			} else if ("kbzffp".equalsIgnoreCase(flag)) {
				Kbzffp _kbzffp = yjsqIO.getKbzffpList().get(yjsqIO.getKbzffpList().size() - 1);
				_kbzffp.setFphmz(builder.toString());
			}
		} else if (localName.equalsIgnoreCase("kprqq")) {
			// Only the header and FpYjMx entries take kprqq; under kbzffp the value is dropped.
			if ("fpyj".equalsIgnoreCase(flag)) {
				yjsqIO.getFpyj().setKprqq(builder.toString());
			} else if ("fpyjmx".equalsIgnoreCase(flag)) {
				FpYjMx fpyjMx = yjsqIO.getFpyjMxList().get(yjsqIO.getFpyjMxList().size() - 1);
				fpyjMx.setKprqq(builder.toString());
			}
		} else if (localName.equalsIgnoreCase("kprqz")) {
			if ("fpyj".equalsIgnoreCase(flag)) {
				yjsqIO.getFpyj().setKprqz(builder.toString());
			} else if ("fpyjmx".equalsIgnoreCase(flag)) {
				FpYjMx fpyjMx = yjsqIO.getFpyjMxList().get(yjsqIO.getFpyjMxList().size() - 1);
				fpyjMx.setKprqz(builder.toString());
			}
		} else if (localName.equalsIgnoreCase("fs")) {
			// fs, je and se go to the last FpYjMx whatever the flag is, so at least one FpYjMx
			// entry must exist by then.
			FpYjMx fpyjMx = yjsqIO.getFpyjMxList().get(yjsqIO.getFpyjMxList().size() - 1);
			fpyjMx.setFs(builder.toString());
		} else if (localName.equalsIgnoreCase("je")) {
			FpYjMx fpyjMx = yjsqIO.getFpyjMxList().get(yjsqIO.getFpyjMxList().size() - 1);
			fpyjMx.setJe(builder.toString());
		} else if (localName.equalsIgnoreCase("se")) {
			FpYjMx fpyjMx = yjsqIO.getFpyjMxList().get(yjsqIO.getFpyjMxList().size() - 1);
			fpyjMx.setSe(builder.toString());
		} else if (localName.equalsIgnoreCase("zffp")) {
			yjsqIO.setZffp(builder.toString());
		} else if (localName.equalsIgnoreCase("hzfp")) {
			yjsqIO.setHzfp(builder.toString());
		} else if (localName.equalsIgnoreCase("hj")) {
			yjsqIO.setHj(builder.toString());
		} else if (localName.equalsIgnoreCase("Zje")) {
			// Matching ignores case, as it does for every tag, so both Zje and zje reach this
			// branch.
			yjsqIO.setZje(builder.toString());
		} else if (localName.equalsIgnoreCase("zse")) {
			yjsqIO.setZse(builder.toString());
		} else if (localName.equalsIgnoreCase("zfyy")) {
			// zfyy goes to the last Kbzffp entry, so an mxxx under kbzffp must come before it.
			Kbzffp _kbzffp = yjsqIO.getKbzffpList().get(yjsqIO.getKbzffpList().size() - 1);
			_kbzffp.setZfyy(builder.toString());
		}
	}

	/**
	 * Stays null until a wap element is seen; a later wap tag replaces the previous result.
	 */
	public YjSqIO getYjsqIO() {
		return yjsqIO;
	}
}
