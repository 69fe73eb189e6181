/*
 * Fills FpCxLbServer from a SAX reply. fpxx creates returnFpxxArray, each fpxxmx appends a
 * FpxxModel, and closing field tags fill the newest item. Any unmatched tag goes to
 * endElementReturnState, and nothing is stored until returnState has opened.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 发票查询列表的处理逻辑
 * @ClassName FpCxLbServerHandler 
 */
public class FpCxLbServerHandler extends SuperServerHandler implements Serializable 
{
	private static final long serialVersionUID = -8861849359624613146L;
	
	private FpCxLbServer mServer;
	
	public FpCxLbServerHandler(FpCxLbServer _server)
	{
		this.mServer = _server;
	}
	
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		
		// A second returnState replaces the earlier state object, and a second fpxx replaces the
		// list, dropping the rows gathered so far.
		if (localName.equalsIgnoreCase("returnState"))
		{
			this.mServer.returnState = new ReturnStateModel();
		}
		else if (localName.equalsIgnoreCase("fpxx"))
		{
			this.mServer.returnFpxxArray = new ArrayList<FpxxModel>();
		}
		else if (localName.equalsIgnoreCase("fpxxmx"))
		{
			this.mServer.returnFpxxArray.add(new FpxxModel());
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
		if (this.mServer.returnState != null) 
		{
			if (localName.equalsIgnoreCase("zjlsh"))
				getLast().zjlsh 	= builder.toString();
			else if (localName.equalsIgnoreCase("kprq"))
				getLast().kprq 		= builder.toString();
			else if (localName.equalsIgnoreCase("fpdm"))
				getLast().fpdm 		= builder.toString();
			else if (localName.equalsIgnoreCase("fphm"))
				getLast().fphm 		= builder.toString();
			else if (localName.equalsIgnoreCase("fpje"))
				getLast().fpje 		= builder.toString();
			else if (localName.equalsIgnoreCase("ghfmc"))
				getLast().ghfmc 	= builder.toString();
			else if (localName.equalsIgnoreCase("kjfsbh"))
				getLast().nsrsbh 	= builder.toString();
			else if (localName.equalsIgnoreCase("zfbz"))
				getLast().zfbz 		= builder.toString();
			else if (localName.equalsIgnoreCase("hyfl_dm"))
				getLast().hyfl_dm 	= builder.toString();
			else if (localName.equalsIgnoreCase("hyfl_mc"))
				getLast().hyfl_mc 	= builder.toString();
			else 
				endElementReturnState(this.mServer, localName);
			// builder is cleared after every closing tag, whether or not it matched, once
			// returnState exists.
			builder.setLength(0);
		}
	}
	
	/**
	 * Requires fpxx and an fpxxmx before any field tag; otherwise the list is null or the index is
	 * -1.
	 */
	private FpxxModel getLast() 
	{
		return this.mServer.returnFpxxArray.get(this.mServer.returnFpxxArray.size() - 1);
	}
}
