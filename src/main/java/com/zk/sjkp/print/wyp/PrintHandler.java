/*
 * SAX handler that turns a print template into PrintTemplate's flat list of PrintObjects. Print
 * sets the offsets, ChangeLine adds that many line breaks, and Line adds a rule. Text adds a field
 * with its ref, position, format and before/after text. Text and ChangeLine inside Hwmxxx are
 * buffered and, when Hwmxxx closes, copied once per detail row up to max.
 */
package com.zk.sjkp.print.wyp;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 打印文件SAX流
 *
 */
public class PrintHandler extends DefaultHandler {
	public static final String TAG = "com.zk.pxt.android.utils.PrintHandler";
	
	private PrintTemplate mPrintTemplate;
	private boolean mIsHwmxxx = false;
	private ArrayList<PrintObject> mHwmxxxPrintArray;
	
	public PrintHandler(PrintTemplate _helper) {
		super();
		mPrintTemplate =_helper;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, 
			String qName,
			Attributes attributes)
			throws SAXException {
		
		// A missing numeric attribute reads as "", so Integer.parseInt throws
		// NumberFormatException out of the parse.
		if ("Print".equals(localName)) {
			mPrintTemplate.iLeft = Integer.parseInt(get4Attributes(attributes, "left"));
			mPrintTemplate.iTop = Integer.parseInt(get4Attributes(attributes, "top"));
			mPrintTemplate.lxNumber = Integer.parseInt(get4Attributes(attributes, "number"));
		} else if ("ChangeLine".equals(localName) && !mIsHwmxxx) {
			int _number = Integer.parseInt(get4Attributes(attributes, "number"));
			
			for (int i=0; i<_number; i++) {
				PrintObject _p = new PrintObject();
				_p.type = PrintObject.Type.CHANGE_LINE;
				
				mPrintTemplate.printObjectArray.add(_p);
			}
		} else if ("Line".equalsIgnoreCase(localName)) {
			PrintObject _p = new PrintObject();
			_p.type = PrintObject.Type.LINE;
			
			mPrintTemplate.printObjectArray.add(_p);
		} else if ("Text".equals(localName) && !mIsHwmxxx) {
			PrintObject _p = new PrintObject();
			_p.type = PrintObject.Type.TEXT;
			
			String _beforeText = get4Attributes(attributes, "beforeText");
			String _afterText = get4Attributes(attributes, "afterText");
			// E.g. beforeText "No." and afterText "" give "No.%s".
			_p.formartString = _beforeText + "%s" + _afterText;
			
			_p.ref = get4Attributes(attributes, "ref");
			
			_p.position = Integer.parseInt(get4Attributes(attributes, "position"));
			_p.format = get4Attributes(attributes, "format");
			
			mPrintTemplate.printObjectArray.add(_p);
		} else if ("Hwmxxx".equals(localName)) {
			mIsHwmxxx = true;
			
			mPrintTemplate.max = Integer.parseInt(get4Attributes(attributes, "max"));
			
			// 新建缓存变量
			mHwmxxxPrintArray = new ArrayList<PrintObject>();
		} else if (mIsHwmxxx) {
			if ("Text".equals(localName)) {
				PrintObject _p = new PrintObject();
				_p.type = PrintObject.Type.HWMXX;
				
				String _beforeText = get4Attributes(attributes, "beforeText");
				String _afterText = get4Attributes(attributes, "afterText");
				_p.formartString = _beforeText + "%s" + _afterText;
				
				_p.ref = get4Attributes(attributes, "ref");
				
				_p.position = Integer.parseInt(get4Attributes(attributes, "position"));
				
				_p.format = get4Attributes(attributes, "format");
				
				mHwmxxxPrintArray.add(_p);
			} else if ("ChangeLine".equals(localName)) {
				int _number = Integer.parseInt(get4Attributes(attributes, "number"));
				
				for (int i=0; i<_number; i++) {
					PrintObject _p = new PrintObject();
					_p.type = PrintObject.Type.CHANGE_LINE;
					
					mHwmxxxPrintArray.add(_p);
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("Hwmxxx".equals(localName)) {
				mIsHwmxxx = false;
				
				// 按最大条数复制货物明细打印项, 并标注对应的明细索引
				int _max = mPrintTemplate.max;
				
				// With max 3 and a block of two Text and one ChangeLine, nine copies are appended
				// with hwmxIndex 0,0,0,1,1,1,2,2,2. A copy that fails is logged and skipped.
				for (int i=0; i<_max; i++) {
					for (PrintObject _p : mHwmxxxPrintArray) {
						PrintObject _copyPrint = null;
						try {
							_copyPrint = (PrintObject) _p.deepCopy();
							_copyPrint.hwmxIndex = i;
							
							mPrintTemplate.printObjectArray.add(_copyPrint);
						} catch (Exception e) {
							Log.e(PrintHandler.TAG, e.getLocalizedMessage());
						}
					}
				}
			}
	}
	
	private String get4Attributes(Attributes _attributes, String _name) {
		String _attr = _attributes.getValue(_name);
		if (_attr == null) {
			_attr = "";
		}
		
		return _attr;
	}
}
