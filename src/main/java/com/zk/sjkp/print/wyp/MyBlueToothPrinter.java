/*
 * Prints an invoice model to a Bluetooth printer over an SPP RFCOMM socket. staticPrint picks the
 * template XML from the invoice's hyfl_dm and applies the left/top offsets, then calls print.
 * print waits for the adapter to be on and connects, then chooses a template-driven ESC layout or
 * a fixed Mini80 layout from the "printType" preference, and finally closes the socket and turns
 * Bluetooth off. mBtAdapter is assigned only in open(), so open must run before print.
 */
package com.zk.sjkp.print.wyp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.zk.pxt.android.R;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.HwmxModel;
import com.zk.sjkp.model.SuperModel;
import com.zk.sjkp.print.ESCAPI;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 蓝牙打印文件 
 */
public class MyBlueToothPrinter {
	
	public static final String TAG = "com.zk.pxt.android.print.MyBlueToothPrinter";
	
	static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";	//蓝牙串口服务(SPP)的uuid
	
	public int END_ChangeLine = 0;	//换行
	public int END_Enter = 1;	//回车符
	public int END_MainBlackMark = 2;	//主切刀黑标识别打印
	public int END_SlaveBlackMark = 3;	//从切刀黑标识别打印
	public int END_NextTable = 4;	//打印换表
	public int END_FeedLine = 5;	//指定检测黑标后进纸n(mm)再切割
	public int END_FeedDot = 6;	//指定检测黑标后进纸n(点)再切割;根据不同的打印模式设定不同的参数

	public int ALIGN_Left = 0;	//对齐方式:左对齐
	public int ALIGN_Middle = 1;	//对齐方式:居中对齐
	public int ALIGN_Right = 2;	//对齐方式:右对齐

	public int TEXT_Emphasized = 1;	//文字加粗
	public int TEXT_DoubleHeight = 1;	//文字加高
	public int TEXT_DoubleWidth = 1;	//文字加宽
	public int TEXT_Underline = 1;	//文字下划线
	
	private BluetoothAdapter mBtAdapter;
	private BluetoothSocket mBtSocket;
	private String mAddress;
	private Activity mActivity;
	
	/**
	 * Cache for getHwmxxx: the last detail index fetched and its row.
	 */
	private int mCurrentIndex;
	private HwmxModel mHwmxxx;
	
	public FpxxModel mFpxx;
	public PrintTemplate mPrintTemplate;
	
	public MyBlueToothPrinter(Activity _activity, String _address,
			FpxxModel _fpxx) {
		this.mActivity = _activity;
		this.mAddress = _address;
		this.mFpxx = _fpxx;
		
		this.mPrintTemplate = new PrintTemplate(mActivity);
	}
	
	/**
	 * 静态打印方法
	 * @param _printer
	 * @param _zbj
	 * @param _sbj
	 * @return
	 */
	public static int staticPrint(MyBlueToothPrinter _printer, int _zbj, int _sbj) {
		int _return = 0;
		
		// For hyfl_dm " 606 " the name is "hb_606_print.xml"; hyfl_dm must not be null.
		String _fileName = "hb_" + _printer.mFpxx.hyfl_dm.trim() + "_print.xml";
		_printer.mPrintTemplate.fileName = _fileName;
		
		Log.d(MyBlueToothPrinter.TAG, _fileName);
		
		try {
			_printer.mPrintTemplate.setLeftTop(_zbj, _sbj);
		} catch (Exception e) {
			// 模板加载失败时, 非606直接返回错误
			if (!"606".equals(_printer.mFpxx.hyfl_dm.trim())) {
				_return = -100;
			}
		}
        // Apart from -100, the result is print's code, after waiting up to 10000 ms.
        if (_return != -100) {
        	_return = _printer.print(10000);
        }
        
        return _return;
	}
	
	/** 打开蓝牙,成功返回true,否则返回false */
	public boolean open(){
		
		// Asks to enable only when the adapter is fully off, so an adapter already on gives false.
		// Exceptions are swallowed and also give false.
		boolean _flag = false;
		
		try{
			mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			if(mBtAdapter.getState() == BluetoothAdapter.STATE_OFF){	//如果蓝牙关闭,则请求打开
				_flag = mBtAdapter.enable();
		    } 
		}catch(Exception e){
			
		}
		return _flag;
	}
	
	/** 关闭蓝牙,成功返回true,否则返回false */
	public boolean close(){
		boolean _flag = false;
		
		try{
			if(mBtAdapter != null){	
				if(mBtAdapter.getState() == BluetoothAdapter.STATE_ON){	//如果蓝牙开启,则请求关闭
					_flag = mBtAdapter.disable();
				}
			}
		}catch(Exception e){}
		
		return _flag; 
	}
	
	/** 检测蓝牙是否成功开启 
	 * 返回0表示已开启, -3表示等待超时, -2表示蓝牙未开启 */
	private int checkIsOpen(long _waitTime){	
		
		int _return = 0;
		long _time = 0;
		Toast.makeText(mActivity, R.string.blue_openning, Toast.LENGTH_SHORT).show();
		// Polls every 20 ms while the adapter is turning on, so a 10000 ms wait allows at most 500
		// polls.
		while(_time < _waitTime && mBtAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON){
			try {
				Thread.sleep(20);			
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			_time += 20;
		}
		if(_time >= _waitTime){	//超时
			_return = -3;
		}
		// Checked last, so -2 overrides -3 whenever the adapter did not end up on.
		if (mBtAdapter.getState() != BluetoothAdapter.STATE_ON) {
			_return = -2;
		}
		return _return;
	}
	
	/**
	 * 获得蓝牙输出流
	 * @return 失败返回null
	 */
	private OutputStream getBtSocket() {
		OutputStream _os = null;
		
		// getRemoteDevice throws IllegalArgumentException, not caught here, for an invalid address
		// string.
		BluetoothDevice btDev = mBtAdapter.getRemoteDevice(mAddress);
		UUID _uuid = UUID.fromString(MyBlueToothPrinter.SPP_UUID);
		
		try {
			// mBtSocket is set before connect, so print can still close it when connecting fails.
			mBtSocket = btDev.createRfcommSocketToServiceRecord(_uuid);
			mBtSocket.connect();
			_os = mBtSocket.getOutputStream();
		
			// An interrupt during this one-second pause still returns the stream.
			Thread.sleep(1000);	
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(mActivity, R.string.print_false, Toast.LENGTH_SHORT).show();
		}	 
		
		return _os;
	}
	
	/**  向蓝牙打印机发送打印指令
	 * @return 0蓝牙已开启, -3超时, -2蓝牙未开启*/
	public int print(long _waitTime) {
		int _return = 0;

		_return = checkIsOpen(_waitTime);	//检测是否打开蓝牙
		
		if (_return == 0) {
			OutputStream _os = getBtSocket();	//获取连接
			
			if (_os != null) {
				
				// Any other printType, including a missing one, selects the Mini80 layout.
				SharedPreferences _preferences = mActivity.getSharedPreferences("pxt", Context.MODE_PRIVATE);
				
				int _dyjLx = 0;	//0为80打印机, 1,为ESC打印机
				String _printType = _preferences.getString("printType", "");
				if (_printType.equals("escprinter")) {
					_dyjLx = 1;
				}
				
				boolean _isSucess = false;	//成功标志
				
				if (_dyjLx == 1) {	// ESC专用打印机
					_isSucess = print4ESC(_os);
				} else {	// 默认是Mini80打印机
					_isSucess = print4Mini_hb_606(_os);
				}
				
				if (_isSucess) {
					Toast.makeText(mActivity, R.string.print_success, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, R.string.print_false, Toast.LENGTH_SHORT).show();
				}
			}
			
			// Runs whether printing succeeded or not. The returned code reflects only the
			// Bluetooth check, so a failed print still returns 0. If closing the socket throws,
			// the adapter stays on.
			if (mBtSocket != null) {
				try {
					mBtSocket.close();
					this.close();	//最后关闭蓝牙
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return _return;
	}
	
	/**
	 * 针对Mini80打印机打印606特殊模板
	 * @param _os
	 * @return
	 */
	private boolean print4Mini_hb_606(OutputStream _os) {
		// Fixed layout that ignores the XML template: each field is indented by 10 or 2 spaces and
		// followed by two line feeds. Runtime exceptions, such as a null detail field reaching
		// getMxString, make the result false.
		boolean _flag = true;
		try {
			ESCAPI _esc = new ESCAPI(_os);
			
			_esc.Reset();
			_esc.PrintEnd(this.END_ChangeLine);
			_esc.PrintEnd(this.END_ChangeLine);
			_esc.PrintEnd(this.END_ChangeLine);
			
			String _spaceStr_10 = getBlackSpace(10);
			String _spaceStr_2 = getBlackSpace(2);
			
			_esc.Text(_spaceStr_10 + mFpxx.fpdm);
			_esc.PrintEnd(this.END_ChangeLine);
			_esc.PrintEnd(this.END_ChangeLine);
			
			_esc.Text(_spaceStr_10 + mFpxx.nsrmc);
			_esc.PrintEnd(this.END_ChangeLine);
			_esc.PrintEnd(this.END_ChangeLine);
			
			String _kprq = _spaceStr_2 + "开票日期" + _spaceStr_2
					+ PrintFormatEr.toDateString(mFpxx.kprq);
			String _skr = _spaceStr_2 + "收款人" + _spaceStr_2 + mFpxx.kpr;
			_esc.Text(_kprq + _skr);
			_esc.PrintEnd(this.END_ChangeLine);
			_esc.PrintEnd(this.END_ChangeLine);
			
			_esc.Text(_spaceStr_2 + "收款单位" + _spaceStr_2 + mFpxx.nsrmc);
			_esc.PrintEnd(this.END_ChangeLine);
			_esc.PrintEnd(this.END_ChangeLine);
			
			_esc.Text(_spaceStr_2 + "税务登记号" + _spaceStr_2 + mFpxx.nsrsbh);
			_esc.PrintEnd(this.END_ChangeLine);
			_esc.PrintEnd(this.END_ChangeLine);
			
			_esc.Text(_spaceStr_2 + "网络发票号" + _spaceStr_2 + mFpxx.zjlsh);
			_esc.PrintEnd(this.END_ChangeLine);
			_esc.PrintEnd(this.END_ChangeLine);
			
			// 开启打印货物明细
			String _x = getMxString("项目", 12) + getMxString("单价", 6)
					+ getMxString("数量", 6)
					+ getMxString("金额", 6);
			// Header widths 12, 6, 6, 6 match the rows below, which print name, price, quantity
			// and amount in the same order.
			_esc.Text(_x);
			_esc.PrintEnd(this.END_ChangeLine);
			_esc.PrintEnd(this.END_ChangeLine);
			
			int _size = mFpxx.hwmxArray.size();
			for (int i = 0; i < _size; i++) {
				if (i < _size) {
					HwmxModel _mx = mFpxx.hwmxArray.get(i);
					String _hwmc = getMxString(_mx.hwmc, 12);
					String _sl = getMxString(_mx.sl, 6);
					String _dj = getMxString(_mx.dj, 6);
					String _je = getMxString(_mx.je, 6);
					_esc.Text(_hwmc + _dj + _sl + _je);
					_esc.PrintEnd(this.END_ChangeLine);
					// An extra blank line follows only the last row.
					if (i == _size-1) {
						_esc.PrintEnd(this.END_ChangeLine);
					}
				}
			}
			
			String _spaceStr_12 = getBlackSpace(12);
			_esc.Text(_spaceStr_2 + "小写合计" + _spaceStr_12 + mFpxx.fpje);
			_esc.PrintEnd(this.END_ChangeLine);
			_esc.PrintEnd(this.END_ChangeLine);
			
			// fpje must parse as a number, or NumberFormatException stops the print and it is
			// reported as failed.
			_esc.Text(_spaceStr_2 + "大写合计" + _spaceStr_10 + PrintFormatEr.cmycurD(Double.parseDouble(mFpxx.fpje)).trim());
			_esc.PrintEnd(this.END_ChangeLine);
			// Ends with 2, the END_MainBlackMark value.
			_esc.PrintEnd(2);

			_esc.Do();
			
			_esc.ClearBuf();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
			_flag = false;
		} catch (RuntimeException e) {
			e.printStackTrace();
			
			_flag = false;
		}
		
		return _flag;
	}
	
	/**
	 * 针对ESC模式打印机打印模板文件
	 * @param _os
	 * @return
	 */
	private boolean print4ESC(OutputStream _os) {
		
		// The empty Text call only carries iLeft and iTop. Every later item goes at iLeft plus its
		// own position, with top 0. Any exception logs the file and line of each stack frame and
		// yields false.
		try {
			ESCAPI _esc = new ESCAPI(_os);
			
			// 对齐参数
			_esc.Text("", 
					0, 0, 
					0, 0,
					0, 0, 0, 0,
					this.ALIGN_Left,
					mPrintTemplate.iLeft,
					mPrintTemplate.iTop,
					0,
					9, 0);
			_esc.PrintEnd(this.END_ChangeLine);
			
			for (PrintObject _p : mPrintTemplate.printObjectArray) {
				if (_p.type == PrintObject.Type.CHANGE_LINE) {
					_esc.PrintEnd(this.END_ChangeLine);
				} else if (_p.type == PrintObject.Type.TEXT) {
					String _str = getTextFromPrintObject(mFpxx, _p);
					_esc.Text(_str, 
							1, 0, 0,
							0, 0, 0, 0, 0,
							this.ALIGN_Left,
							mPrintTemplate.iLeft + _p.position,
							0,
							0,
							9, 0);
				} else if (_p.type == PrintObject.Type.LINE) {
					String _str = "--------------------------------------------------------------------------------------";
							_esc.Text(_str, 
									1, 0, 0,
									0, 0, 0, 0, 0,
									this.ALIGN_Left,
									mPrintTemplate.iLeft + _p.position,
									0,
									0,
									9, 0);
				} else if (_p.type == PrintObject.Type.HWMXX) {
					// A row index beyond the invoice's item count makes getHwmxxx return null,
					// which fails in getTextFromPrintObject. The row is then skipped silently, so
					// a template max may exceed the real rows.
					try {
						HwmxModel _h = getHwmxxx(_p.hwmxIndex);
						 
						String _str = getTextFromPrintObject(_h, _p);
						_esc.Text(_str, 
								1, 0, 0,
								0, 0, 0, 0, 0,
								this.ALIGN_Left,
								mPrintTemplate.iLeft + _p.position,
								0,
								0,
								9, 0);
					}catch(Exception e){}
				}
			}
			
			_esc.Reset();
			_esc.Add((byte) 12);
			_esc.Reset();
			
			if (_os != null) {
				return _esc.Do();
			}
			
		} catch (Exception e) {
			StackTraceElement[] trace = e.getStackTrace();
			for(int i=0;trace!=null && i<trace.length;i++){
				Log.e(this.getClass().getName(), trace[i].getFileName() + "(" + trace[i].getLineNumber() + ")");
			}
			
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Fetches a row only when the index differs from the cached one. PrintHandler emits each row's
	 * objects consecutively, so repeated calls reuse the cache. An invalid index clears the cache
	 * and returns null.
	 */
	private HwmxModel getHwmxxx(int _index) {
		try {
			if (mCurrentIndex != _index || mHwmxxx == null) {
				mHwmxxx = mFpxx.hwmxArray.get(_index);
				mCurrentIndex = _index;
			}
		} catch (Exception e) {
			// 索引无效时不再返回上一条货物明细
			mHwmxxx = null;
			e.printStackTrace();
			Log.e(MyBlueToothPrinter.TAG, e.getLocalizedMessage());
		}
		
		return mHwmxxx;
	}
	
	/**
	 * 获取指定数量空字符串
	 * @param number
	 * @return
	 */
	private String getBlackSpace(int number) {
		StringBuffer _sb = new StringBuffer();
		
		for (int i=0; i<number;i++) {
			_sb.append(" ");
		}
		
		return _sb.toString();
	}
	
	/**
	 * 对字符串过程规整
	 * @param text
	 * @param length
	 * @return
	 */
	private String getMxString(String text, int length) {
		// Pads text with spaces to length characters, e.g. "金额" plus 4 spaces for 6. Longer text
		// is returned unchanged, since a negative count gives no spaces.
		return text + getBlackSpace(length - text.length());
	}
	
	/**
	 * 根据PrintObject对象解析生成的字符串结合对应的数据模型对象，生成对应的需要输出的字符串
	 * @param _obj
	 * @param _p
	 * @return
	 */
	private String getTextFromPrintObject(SuperModel _obj, PrintObject _p) {
		// A ref such as "a/b" names two model fields. Each value is formatted, blanked if "null",
		// wrapped by formartString and re-joined with "/". formartString goes through
		// String.format, so a literal % in beforeText or afterText must be written %%.
		String[] _splitArr = _p.ref.split("/");
		StringBuffer _sb = new StringBuffer();
		int _size = _splitArr.length;
		
		for (int i=0; i<_size; i++) {
			String _value = String.valueOf(_obj.get(_splitArr[i]));
			if (_p.format != null && !"".equals(_p.format.trim())) {
				_value = PrintFormatEr.doGo(_p.format.trim(), _value);
			}
			if (_value == null || "null".equalsIgnoreCase(_value)) {
				_value = "";
			}
			_value = String.format(_p.formartString, _value);
			_sb.append(_value);
			
			if (i < _size-1) {
				_sb.append("/");
			}
		}
		
		return _sb.toString();
	}
}
