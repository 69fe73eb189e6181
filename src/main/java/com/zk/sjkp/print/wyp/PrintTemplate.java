/*
 * Reads an XML layout from the app's assets, named by fileName, by handing this template to a
 * PrintHandler as the SAX content handler, so the parse can fill this object's fields. It then
 * shifts the resulting iLeft/iTop origin by offsets given by the caller. mContext and fileName
 * must be set before setLeftTop is called, because the parse opens the asset through the context.
 */
package com.zk.sjkp.print.wyp;

import android.content.Context;
import android.util.Log;

import com.zk.sjkp.model.SuperModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 此类处理XML文件与打印对象相结合的流程
 */
public class PrintTemplate extends SuperModel 
{
	public static final String TAG = PrintTemplate.class.getSimpleName();
	public Context 					mContext;

	public int max;
	public int lxNumber;
	
	public int 				iLeft;
	public int 				iTop;
	
	public String			fileName;
	public ArrayList<PrintObject> 	printObjectArray = new ArrayList<PrintObject>();
	
	public PrintTemplate(Context _context) 
	{
		mContext = _context;
	}
	
	/**
	 * Resets the origin to zero and parses the template. It then adds _ileft and _top to whatever
	 * the parse left in iLeft and iTop; for example, a parsed left of 10 with _ileft 5 gives 15.
	 */
	public void setLeftTop(int _ileft, int _top) throws IOException
	{
		iLeft = 0; iTop = 0;

		try 
		{
			SAXParserFactory 	spf 		= SAXParserFactory.newInstance();
			SAXParser 			saxParser 	= spf.newSAXParser();
			InputStream 		is 			= mContext.getAssets().open(this.fileName);
			InputSource 		source 		= new InputSource(is);
			XMLReader 			xr 			= saxParser.getXMLReader();
			
			PrintHandler 		handler 	= new PrintHandler(PrintTemplate.this);
			xr.setContentHandler(handler);
			xr.parse(source);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		Log.e(TAG, "Left=" + this.iLeft + ", Top=" + this.iTop);
		
		this.iLeft += _ileft;
		this.iTop  += _top;
		Log.e(TAG, "Left=" + this.iLeft + ", Top=" + this.iTop);
	}
}
