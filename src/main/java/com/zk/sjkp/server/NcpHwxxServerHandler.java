/*
 * SAX handler that fills NcpHwxxServer. A returnState element opens the return-state model, ncpxx
 * creates the list, and each ncphwxx appends an empty map. endElement stores each goods field's
 * text into the newest map under a fixed lower-case key and passes any other element to the shared
 * return-state parsing.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NcpHwxxServerHandler extends SuperServerHandler implements Serializable {
	
	private static final long serialVersionUID = -6923876273801800107L;
	
	private NcpHwxxServer mServer;
	
	public NcpHwxxServerHandler(NcpHwxxServer _server) {
		this.mServer = _server;
	}
	
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		
		// End tags are ignored until a returnState element has opened, so fields before it are
		// neither stored nor cleared.
		if (mServer.returnState != null) {
			// Tags match ignoring case, but keys are always stored lower-case, such as "hwmc".
			// These branches need ncpxx and at least one ncphwxx opened earlier, because getLast
			// reads the list's last map.
			if (localName.equalsIgnoreCase("hwmcdm")) {
				HashMap<String, String> _map = getLast();
				_map.put("hwmcdm", builder.toString());
			} else if (localName.equalsIgnoreCase("hwmc")) {
				HashMap<String, String> _map = getLast();
				_map.put("hwmc", builder.toString());
			} else if (localName.equalsIgnoreCase("dengj")) {
				HashMap<String, String> _map = getLast();
				_map.put("dengj", builder.toString());
			} else if (localName.equalsIgnoreCase("dangw")) {
				HashMap<String, String> _map = getLast();
				_map.put("dangw", builder.toString());
			} else if (localName.equalsIgnoreCase("dj")) {
				HashMap<String, String> _map = getLast();
				_map.put("dj", builder.toString());
			} else if (localName.equalsIgnoreCase("qybz")) {
				HashMap<String, String> _map = getLast();
				_map.put("qybz", builder.toString());
			} else {
				endElementReturnState(mServer, localName);
			}
			// Reset after each handled element so the next element's text starts empty.
			builder.setLength(0);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		if (localName.equalsIgnoreCase("returnState")) {
			mServer.returnState = new ReturnStateModel();
		}
		 
		if (localName.equalsIgnoreCase("ncpxx")) {
			// A later ncpxx replaces the list, dropping any maps gathered before it.
			mServer.ncpHwxxArray = new ArrayList<HashMap<String, String>>();
		}
		
		if (localName.equalsIgnoreCase("ncphwxx")) {
			mServer.ncpHwxxArray.add(new HashMap<String, String>());
		}
		
	}
	
	/**
	 * Map opened by the most recent ncphwxx.
	 */
	private HashMap<String, String> getLast() {
		return mServer.ncpHwxxArray.get(mServer.ncpHwxxArray.size() - 1);
	}

}
