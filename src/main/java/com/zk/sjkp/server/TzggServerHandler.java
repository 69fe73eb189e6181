/*
 * SAX handler that fills the single TzggModel of a TzggServer. An fpxx element creates the model,
 * and the closing tags of xh, fbrq, zhuti and text copy the collected text into it. Every other
 * closing tag goes to endElementReturnState, which reads the return state.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.ReturnStateModel;
import com.zk.sjkp.model.TzggModel;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TzggServerHandler extends SuperServerHandler implements Serializable {
	private static final long serialVersionUID = -7101390361714518327L;
	
	private TzggServer mServer;

	public TzggServerHandler(TzggServer activity) {
		this.mServer = activity;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes att) throws SAXException {
		super.startElement(uri, localName, name, att);
		// Each opening tag gets an empty builder, so only text that follows the latest opening tag
		// reaches endElement.
		builder = new StringBuilder();
		if (localName.equalsIgnoreCase("returnState")) {
			mServer.returnState = new ReturnStateModel();
		}else if(localName.equalsIgnoreCase("fpxx")){
			mServer.retrunTzgg =new TzggModel();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (mServer.returnState == null) {
			return;
		}
		// These writes assume fpxx came first. Without it retrunTzgg is null, the write throws and
		// formatData returns false.
		if (localName.equalsIgnoreCase("xh")) {
			mServer.retrunTzgg.xh= builder.toString();
		} else if (localName.equalsIgnoreCase("fbrq")) {
			mServer.retrunTzgg.fbrq= builder.toString();
		} else if(localName.equalsIgnoreCase("zhuti")){
			mServer.retrunTzgg.zhuti = builder.toString();
		} else if(localName.equalsIgnoreCase("text")){
			mServer.retrunTzgg.text = builder.toString();
		}else {
			endElementReturnState(mServer, localName);
		}
		builder.setLength(0);
	}

}
