/*
 * Fills DycsCxServer from a SAX reply. dyjxx starts returnDyCsArray, each dyj appends an entry,
 * and the dyjlx, dyjms, xbj and ybj closing tags fill the newest entry. Anything else goes to
 * endElementReturnState, and values are stored only once returnState has opened.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.DyCsModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DycsCxServerHandler extends SuperServerHandler implements Serializable 
{
	private static final long serialVersionUID = 2372336558936298968L;
	
	private DycsCxServer mServer;

	public DycsCxServerHandler(DycsCxServer mServer) 
	{
		super();
		this.mServer = mServer;
	}
	
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		
		if (localName.equalsIgnoreCase("returnState"))
		{
			this.mServer.returnState = new ReturnStateModel();
		}
		else if (localName.equalsIgnoreCase("dyjxx"))
		{
			this.mServer.returnDyCsArray = new ArrayList<DyCsModel>();
		}
		else if (localName.equalsIgnoreCase("dyj"))
		{
			this.mServer.returnDyCsArray.add(new DyCsModel());
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
		if (this.mServer.returnState != null) 
		{
			if (localName.equalsIgnoreCase("dyjlx"))
				getLast().dyjLx = builder.toString();
			else if (localName.equalsIgnoreCase("dyjms"))
				getLast().dyjMs = builder.toString();
			else if (localName.equalsIgnoreCase("xbj"))
				getLast().zbj = builder.toString();
			else if (localName.equalsIgnoreCase("ybj"))
				getLast().sbj = builder.toString();
			else 
			endElementReturnState(this.mServer, localName);
			builder.setLength(0);
		}
	}
	
	/**
	 * Requires dyjxx and a dyj before any field tag; otherwise the list is null or the index is
	 * -1.
	 */
	private DyCsModel getLast() 
	{
		return this.mServer.returnDyCsArray.get(this.mServer.returnDyCsArray.size() - 1);
	}

}
