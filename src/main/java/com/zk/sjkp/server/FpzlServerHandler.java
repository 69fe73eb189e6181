/*
 * SAX handler that turns the invoice-type reply into FpzlModel entries on its FpzlServer.
 * startElement creates the state and the entries; endElement stores each element's collected text
 * into the newest entry, or hands the element to the shared return-state parsing.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FpzlModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FpzlServerHandler extends SuperServerHandler implements Serializable {
	
	private static final long serialVersionUID = -7089816269195092012L;
	
	private FpzlServer mServer;
	
	public FpzlServerHandler(FpzlServer _server) {
		this.mServer = _server;
	}
	
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		// Each wap root resets both the return state and the list, so every parse starts empty.
		if (localName.equalsIgnoreCase("wap")) {
			mServer.returnState = new ReturnStateModel();
			mServer.returnFzpArray = new ArrayList<FpzlModel>();
		}
		
		// Each fpzl_mx opens a new entry that the following field elements fill via getLast, so
		// those fields must come after at least one fpzl_mx.
		if (localName.equalsIgnoreCase("fpzl_mx")) {
			mServer.returnFzpArray.add(new FpzlModel());
		}
		
	}
	
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		
		// Nothing is stored until wap has created returnState.
		if (mServer.returnState != null) {
			if (localName.equalsIgnoreCase("fpzl")) {
				// fpzl is stored only when an entry exists and its text is not blank, so an fpzl
				// ahead of the first fpzl_mx is skipped.
				if (!mServer.returnFzpArray.isEmpty() && !"".equals(builder.toString().trim())) {
					FpzlModel _fpzl = getLast();
					_fpzl.fpzldm_big = builder.toString();
				}
			} else if (localName.equalsIgnoreCase("fpzl_dm")) {
				FpzlModel _fpzl = getLast();
				_fpzl.fpzldm_smaill = builder.toString();
			} else if (localName.equalsIgnoreCase("fpzl_mc")) {
				FpzlModel _fpzl = getLast();
				_fpzl.fpzl_mc = builder.toString();
			} else if (localName.equalsIgnoreCase("hyfl_dm")) {
				FpzlModel _fpzl = getLast();
				_fpzl.hyfl_dm = builder.toString();
			} else if (localName.equalsIgnoreCase("hyfl_mc")) {
				FpzlModel _fpzl = getLast();
				_fpzl.hyfl_mc = builder.toString();
			}  else {
				endElementReturnState(mServer, localName);
			}
			// Clearing after every handled end tag keeps one element's text from running into the
			// next.
			builder.setLength(0);
		}
	}
	
	/**
	 * Newest entry, the one opened by the most recent fpzl_mx.
	 */
	private FpzlModel getLast() {
		return mServer.returnFzpArray.get(mServer.returnFzpArray.size() - 1);
	}

}
