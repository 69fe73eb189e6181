/*
 * Maps a SAX reply into the server's ReturnStateModel and CddModel. startElement creates models
 * and sets mFlag to the section being read (fpyj, fpyjmx or kbzffp). endElement uses that flag to
 * decide which field a shared tag name such as fphmq or kprqq fills. Text gathered in the base
 * class's builder is stored and cleared at each closing tag once returnState exists. Detail rows
 * under fpyjmx are appended per mxxx and filled through getLast.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.CddModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CddMxServer 返回XML的解析
 * @ClassName CddMxServerHandler 
 */
public class CddMxServerHandler extends SuperServerHandler implements Serializable 
{
	private static final long serialVersionUID = 5424226301936135250L;
	
	private CddMxServer mServer;
	/**
	 * Section marker. It starts as fpyj, so field tags seen before any section tag fill the
	 * summary model.
	 */
	private String mFlag = "fpyj";
	
	public CddMxServerHandler(CddMxServer _server)
	{
		this.mServer = _server;
	}
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException 
	{
		super.startElement(uri, localName, name, attributes);
		
		// returnState creates fresh state and model objects. An fpyj tag then creates the model
		// again, so any fields set on the earlier model are replaced along with it.
		if (localName.equalsIgnoreCase("returnState"))
		{
			this.mServer.returnState 	 = new ReturnStateModel();
			this.mServer.returnCddModel  = new CddModel();
		}
		else if (localName.equalsIgnoreCase("fpyj"))
		{
			this.mFlag = "fpyj";
			this.mServer.returnCddModel = new CddModel();
		}
		else if (localName.equalsIgnoreCase("fpyjmx"))
		{
			// Requires returnCddModel to exist already, which means returnState or fpyj must have
			// opened first; otherwise this assignment throws.
			this.mFlag = "fpyjmx";
			this.mServer.returnCddModel.yjmxArray = new ArrayList<CddModel.FpyjMxModel>();
		}
		else if ("fpyjmx".equals(this.mFlag) && localName.equalsIgnoreCase("mxxx"))
		{
			this.mServer.returnCddModel.yjmxArray.add(new CddModel.FpyjMxModel());
		}
		else if (localName.equalsIgnoreCase("kbzffp"))
		{
			this.mFlag = "kbzffp";
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException 
	{
		super.endElement(uri, localName, name);

		// Fields are stored, and builder cleared, only after returnState has opened.
		if (this.mServer.returnState != null) 
		{
			// Every field assignment below is gated on the result of endElementReturnState.
			if (endElementReturnState(this.mServer, localName))
			{
				// zffp, hzfp and the three totals are matched before the section checks, so they
				// fill the summary model whichever section is active.
				if (localName.equalsIgnoreCase("zffp"))
					this.mServer.returnCddModel.zffp = builder.toString();
				else if (localName.equalsIgnoreCase("hzfp"))
					this.mServer.returnCddModel.hzfp = builder.toString();
				else if (localName.equalsIgnoreCase("hj"))
					this.mServer.returnCddModel.zfs = str2DoubleStr(builder.toString());
				else if (localName.equalsIgnoreCase("zje"))
					this.mServer.returnCddModel.zje = str2DoubleStr(builder.toString());
				else if (localName.equalsIgnoreCase("zse"))
					this.mServer.returnCddModel.zse = str2DoubleStr(builder.toString());
				else if ("fpyj".equals(this.mFlag))
				{
					if ("fpzlmc".equalsIgnoreCase(localName))
						this.mServer.returnCddModel.fpzlmc = builder.toString();
					else if ("fpdm".equalsIgnoreCase(localName))
						this.mServer.returnCddModel.fpdm = builder.toString();
					else if ("fphmq".equalsIgnoreCase(localName))
						this.mServer.returnCddModel.fphmq = builder.toString();
					else if ("fphmz".equalsIgnoreCase(localName))
						this.mServer.returnCddModel.fphmz = builder.toString();
					else if ("kprqq".equalsIgnoreCase(localName))
						this.mServer.returnCddModel.kprqq = builder.toString();
					else if ("kprqz".equalsIgnoreCase(localName))
						this.mServer.returnCddModel.kprqz = builder.toString();
				}
				else if ("fpyjmx".equals(this.mFlag))
				{
					if ("kprqq".equalsIgnoreCase(localName))
						getLast().kprqq = builder.toString();
					else if ("kprqz".equalsIgnoreCase(localName))
						getLast().kprqz = builder.toString();
					else if ("fs".equalsIgnoreCase(localName))
						getLast().fs = str2DoubleStr(builder.toString());
					else if ("fphmq".equalsIgnoreCase(localName))
						getLast().fphmq = builder.toString();
					else if ("fphmz".equalsIgnoreCase(localName))
						getLast().fphmz = builder.toString();
					else if ("je".equalsIgnoreCase(localName))
						getLast().je = str2DoubleStr(builder.toString());
					else if ("se".equalsIgnoreCase(localName))
						getLast().se = str2DoubleStr(builder.toString());
				}
				else if ("kbzffp".equals(this.mFlag))
				{
					if ("fphmq".equalsIgnoreCase(localName))
						this.mServer.returnCddModel.kbzffp_fphmq = builder.toString();
					else if ("fphmz".equalsIgnoreCase(localName))
						this.mServer.returnCddModel.kbzffp_fphmz = builder.toString();
					else if ("zfyy".equalsIgnoreCase(localName))
						this.mServer.returnCddModel.kbzffp_zfyy = builder.toString();
				}
			}
			builder.setLength(0);
		}
	}
	
	/**
	 * Parses the text and formats it with two decimals. Text that cannot be parsed, or null,
	 * yields "0.00"; "3" gives "3.00".
	 */
	public String str2DoubleStr(String _str)
	{
		double _return = 0.00;
		try
		{
			_return = Double.parseDouble(_str);
		}
		catch(Exception _e)
		{
		}
		
		return String.format("%.2f", _return);
	}
	
	/**
	 * Returns the newest detail row. It throws if no mxxx has opened since fpyjmx, because index
	 * -1 is out of range.
	 */
	public CddModel.FpyjMxModel getLast()
	{
		int _size = this.mServer.returnCddModel.yjmxArray.size();
		return this.mServer.returnCddModel.yjmxArray.get(_size - 1);
	}
}
