/*
 * Fills CzryCxServer from a SAX reply. fpxx starts a new list, each czryxx appends an entry, and
 * the czrydm, czrymc and czrylb closing tags fill the newest entry. Any other closing tag goes to
 * the base endElementReturnState.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.CzryModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CzryCxServerHandler extends SuperServerHandler implements Serializable 
{
	private static final long serialVersionUID = -6776244465085091370L;
	
	private CzryCxServer mServer;
	
	public CzryCxServerHandler(CzryCxServer _server)
	{
		this.mServer = _server;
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
		else if (localName.equalsIgnoreCase("fpxx"))
		{
			this.mServer.returnCzryArray = new ArrayList<CzryModel>();
		}
		else if (localName.equalsIgnoreCase("czryxx"))
		{
			this.mServer.returnCzryArray.add(new CzryModel());
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
		// Before returnState opens, closing tags neither store values nor clear builder here.
		if (this.mServer.returnState != null) 
		{
			if (localName.equalsIgnoreCase("czrydm"))
				getLast().czrydm = builder.toString();
			else if (localName.equalsIgnoreCase("czrymc"))
				getLast().czrymc = builder.toString();
			else if (localName.equalsIgnoreCase("czrylb"))
				getLast().czrylb = builder.toString();
			else 
				endElementReturnState(this.mServer, localName);
			builder.setLength(0);
		}
	}
	
	/**
	 * Newest entry. It requires fpxx and at least one czryxx before any field tag; otherwise the
	 * list is null or the index is -1.
	 */
	private CzryModel getLast() 
	{
		return this.mServer.returnCzryArray.get(this.mServer.returnCzryArray.size() - 1);
	}
}
