/*
 * Builds a DyjSzcsCxIO from SAX events. The wap element creates it, returnState gives it a
 * ReturnStateModel, and each dyj element appends a DyjSzcs to its szcs list. Closing returnCode
 * and returnMessage tags set the return state, while closing dyjlx, dyjms, xbj and ybj tags fill
 * the DyjSzcs appended last. All other tag names are ignored.
 */
package com.zk.pxt.android.trade.handler;

import com.zk.pxt.android.trade.bean.DyjSzcs;
import com.zk.pxt.android.trade.io.DyjSzcsCxIO;
import com.zk.sjkp.model.ReturnStateModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 打印机设置查询解析类
 * 
 */
public class DyjSzcsCxHandler extends DefaultHandler {
	private StringBuilder builder;
	private DyjSzcsCxIO dyjSzcsCxIO;

	/**
	 * 默认无参构造函数
	 */
	public DyjSzcsCxHandler() {
		super();
	}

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
		if (localName.equalsIgnoreCase("wap")) {
			dyjSzcsCxIO = new DyjSzcsCxIO();
		} else if (localName.equalsIgnoreCase("returnState")) {
			dyjSzcsCxIO.setReturnState(new ReturnStateModel());
		} else if (localName.equalsIgnoreCase("dyj")) {
			dyjSzcsCxIO.getSzcsList().add(new DyjSzcs());
		}
	}

	public DyjSzcsCxIO getDyjSzcsCxIO() {
		return dyjSzcsCxIO;
	}

	/**
	 * Replaces the result object. If a wap start tag arrives later during parsing, it still
	 * overwrites this with a fresh instance.
	 */
	public void setDyjSzcsCxIO(DyjSzcsCxIO dyjSzcsCxIO) {
		this.dyjSzcsCxIO = dyjSzcsCxIO;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// Until a wap start tag arrives there is no result, so closing tags are skipped and the
		// buffer is left as it is.
		if (dyjSzcsCxIO != null) {
			if (localName.equalsIgnoreCase("returnCode")) {
				dyjSzcsCxIO.getReturnState().setReturnCode(builder.toString());
			} else if (localName.equalsIgnoreCase("returnMessage")) {
				dyjSzcsCxIO.getReturnState().setReturnMessage(
						builder.toString());
			} else if (localName.equalsIgnoreCase("dyjlx")) {
				// Example: for <dyj><xbj>5</xbj></dyj>, the dyj start tag appends an empty
				// DyjSzcs, and the closing xbj tag stores "5" in it via get(size - 1).
				DyjSzcs dyjSzcs = dyjSzcsCxIO.getSzcsList().get(
						dyjSzcsCxIO.getSzcsList().size() - 1);
				dyjSzcs.setDyjlx(builder.toString());
			} else if (localName.equalsIgnoreCase("dyjms")) {
				DyjSzcs dyjSzcs = dyjSzcsCxIO.getSzcsList().get(
						dyjSzcsCxIO.getSzcsList().size() - 1);
				dyjSzcs.setDyjms(builder.toString());
			} else if (localName.equalsIgnoreCase("xbj")) {
				DyjSzcs dyjSzcs = dyjSzcsCxIO.getSzcsList().get(
						dyjSzcsCxIO.getSzcsList().size() - 1);
				dyjSzcs.setXbj(builder.toString());
			} else if (localName.equalsIgnoreCase("ybj")) {
				DyjSzcs dyjSzcs = dyjSzcsCxIO.getSzcsList().get(
						dyjSzcsCxIO.getSzcsList().size() - 1);
				dyjSzcs.setYbj(builder.toString());
			}
			builder.setLength(0);
		}
	}
}
