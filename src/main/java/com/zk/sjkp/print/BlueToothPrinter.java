/*
 * Drives a Bluetooth invoice printer from an Android activity. open() switches the local adapter
 * on, and connect() or print() waits for it to finish turning on before opening an RFCOMM socket
 * to the stored address. A layout method then fills an ESCAPI buffer and sends it through the
 * socket's stream. printFpxx and printYjcdd hand the layout to SuperPrinter and close the socket
 * in a finally block; print() picks one of the local layouts itself and switches the adapter off
 * once a socket was created. Adapter and socket live in fields, so two print calls on one instance
 * must not overlap. CmycurD, formatMoney and subBySeven prepare the amount and note texts the
 * layouts print.
 */
package com.zk.sjkp.print;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.zk.pxt.android.R;
import com.zk.pxt.android.trade.bean.FpYj;
import com.zk.pxt.android.trade.bean.FpYjMx;
import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.pxt.android.trade.bean.Hwmxxx;
import com.zk.pxt.android.trade.bean.Kbzffp;
import com.zk.pxt.android.trade.io.YjSqIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.exception.BluetoothOpenException;
import com.zk.sjkp.exception.BluetoothOpenTimeOutException;
import com.zk.sjkp.exception.NotSupportPrintException;
import com.zk.sjkp.model.CddModel;
import com.zk.sjkp.model.FpxxModel;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Groups the Bluetooth adapter control with one layout method per paper or printer model. Every
 * layout builds its commands in an ESCAPI buffer and sends them over the RFCOMM stream that
 * print() or connect() opens.
 */
@SuppressLint("NewApi")
public class BlueToothPrinter {
	/**
	 * Host activity. It supplies the ZkApplication (yhmc, configTable), the toasts and the "pxt"
	 * shared preferences read by print().
	 */
	private Activity act=null;

	/**
	 * Assigned only in open(). connect() calls open() itself, but print() and getBondedDevices()
	 * read this field directly and throw NullPointerException if open() has not run first.
	 */
	private BluetoothAdapter btAdapt;
	/**
	 * Socket of the current connection, set by connect() or print() and cleared only by
	 * disconnect(). printToEscPrinterFpyj passes it to ESCAPI.Do, so that layout relies on print()
	 * having set it.
	 */
	private BluetoothSocket btSocket;

	/**
	 * Printer address in the format accepted by BluetoothAdapter.checkBluetoothAddress (six
	 * colon-separated upper-case hex pairs). print() skips all printing when it is null and still
	 * returns 0.
	 */
	private String address = null;
	/**
	 * Codes passed to ESCAPI.PrintEnd and as the end argument of ESCAPI.Text. The layouts mostly
	 * use END_ChangeLine, and printToEscPrinterFpyj uses END_Enter after the right-hand border at
	 * offset 442.
	 */
	private			int END_ChangeLine	   = 0;
	private			int END_Enter	   = 1;
	private			int END_MainBlackMark = 2;//----- 10 黑标
	private			int END_SlaveBlackMark =3;//----- 11 负黑标

	private			 int END_NextTable   = 4;//------------ 100  水平制表符
	private			 int END_FeedLine  = 5;//------------- 101  喂纸多点行
	private			 int END_FeedDot = 6;//-------------- 110  喂纸多点点

	/**
	 * Alignment codes for ESCAPI.Text. The fixed-offset layouts use only ALIGN_Left and
	 * ALIGN_Right, and ALIGN_Middle appears only in the heading of printToBxPrinter.
	 */
	private			 int ALIGN_Left = 0; //00 左对齐
	private			 int ALIGN_Middle = 1;//01 居中
	private			 int ALIGN_Right = 2;//10 右对齐

	/**
	 * All four are 1. Most layouts pass TEXT_Emphasized, or a literal 0 or 1, as the first style
	 * argument of ESCAPI.Text; printToBxPrinter passes it in the second position.
	 */
	private			 int TEXT_Emphasized = 1;//粗体
	private			 int TEXT_DoubleHeight = 1;//倍高
	private			 int TEXT_DoubleWidth = 1;//倍宽
	private			 int TEXT_Underline = 1;//下划线

	/**
	 * Top margin. It is the starting itop of the ESC invoice layouts and is added to the vertical
	 * offsets in printToJdPrinter; it defaults to 60 and the four-argument constructor replaces
	 * it.
	 */
	public int sbj = 60;
	/**
	 * Left margin, added to every column offset (ileft) of the invoice layouts; defaults to 95.
	 * printToEscPrinterFpyj and printToBxPrinter use fixed offsets and ignore both margins.
	 */
	public int zbj = 95;

	/**
	 * The well-known Serial Port Profile UUID, used to open the RFCOMM channel to the printer's
	 * serial service.
	 */
	static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

	/**
	 * Keeps the default margins sbj 60 and zbj 95. No Bluetooth call happens until open() or a
	 * print method runs.
	 */
	public BlueToothPrinter(Activity act, String address) {
		this.act = act;
		this.address = address;
	}
	
	/**
	 * top and left replace the defaults of sbj and zbj for every layout that reads those fields.
	 */
	public BlueToothPrinter(Activity act, String address, int top, int left) {
		this.act = act;
		this.address = address;
		this.sbj = top;
		this.zbj = left;
	}

	/**
	 * Only STATE_OFF triggers enable(); any other state, including turning on or off, counts as
	 * success. enable() only starts an asynchronous switch-on, so the adapter may still be in
	 * STATE_TURNING_ON afterwards, which is why connect() and print() poll the state. Any
	 * exception, for example getDefaultAdapter() returning null on a device without Bluetooth,
	 * yields false.
	 */
	public boolean open() {
		boolean enable = false;
		try {
			btAdapt = BluetoothAdapter.getDefaultAdapter();// 初始化本地蓝牙适配器实例.

			if (btAdapt
					.getState() == BluetoothAdapter.STATE_OFF) {

				enable = btAdapt.enable();
			} else {
				enable = true;
			}
		} catch (Exception e) {
			enable = false;
		}

		return enable;
	}

	/**
	 * Disables the adapter only when it is on and returns disable()'s answer. An adapter never
	 * opened, or in any other state, counts as success. Because print() calls this after each
	 * connection, a later print() returns -2 unless open() runs again first.
	 */
	public boolean close() {
		boolean enable = false;
		try {
			if (btAdapt != null && btAdapt
					.getState() == BluetoothAdapter.STATE_ON) {

				enable = btAdapt.disable();
			} else {
				enable = true;
			}
		} catch (Exception e) {
			enable = false;
		}

		return enable;
	}
	
	/**
	 * 打印发票：按设置的打印机类型选择版式，左边距zbj，上边距sbj
	 */
	public void printFpxx(FpxxModel fpxx, int zbj, int sbj) throws NotSupportPrintException,
			BluetoothOpenException, BluetoothOpenTimeOutException {
		// The configured type picks the SuperPrinter format. The exact value "escprinter" selects
		// PrintType_ESC; anything else, including a missing key, selects PrintType_BX.
		ZkApplication app = (ZkApplication) act.getApplication();
		int printType = "escprinter".equals(app.configTable.get("printType"))
				? SuperPrinter.PrintType_ESC : SuperPrinter.PrintType_BX;
		SuperPrinter printer = new HbPrinter(app);
		// Validation happens before any Bluetooth work, so an invoice the layout rejects fails
		// without switching the adapter on.
		if (!printer.validate(fpxx, printType)) {
			throw new NotSupportPrintException();
		}
		try {
			// connect() is evaluated as an argument, so the adapter is on and the socket open
			// before the layout is built. A null buffer means the layout could not handle this
			// invoice.
			ESCAPI esc = printer.printFpxx(fpxx, connect(), printType, sbj, zbj);
			if (esc == null) {
				throw new NotSupportPrintException();
			}
			send(esc);
		} catch (UnsupportedEncodingException e) {
			// Encoding errors while building the text reach the caller as an open failure, the
			// same as connection errors.
			throw new BluetoothOpenException();
		} finally {
			// Runs on success and on every exception, so the socket never outlives the call.
			// Unlike print(), this path leaves the adapter on.
			disconnect();
		}
	}

	/**
	 * 打印验旧(缴销)信息传递单
	 */
	public void printYjcdd(CddModel cdd) throws NotSupportPrintException,
			BluetoothOpenException, BluetoothOpenTimeOutException {
		try {
			// Same connect, send and disconnect sequence as printFpxx, but with no validation step
			// before connecting.
			send(SuperPrinter.printYjcdd((ZkApplication) act.getApplication(), cdd, connect()));
		} catch (UnsupportedEncodingException e) {
			throw new BluetoothOpenException();
		} finally {
			disconnect();
		}
	}

	/**
	 * 打开蓝牙并连接打印机，返回输出流
	 */
	private OutputStream connect() throws BluetoothOpenException, BluetoothOpenTimeOutException {
		// The order is power on, wait, check, then connect. Only an adapter still turning on after
		// the wait raises BluetoothOpenTimeOutException; every other failure raises
		// BluetoothOpenException.
		if (!open()) {
			throw new BluetoothOpenException();
		}
		long runtime = 0;
		// Polls every 20 ms for at most 10000 ms (500 polls) while enabling is in progress. An
		// interrupted sleep is only logged, and the wait goes on.
		while (runtime < 10000 && btAdapt.getState() == BluetoothAdapter.STATE_TURNING_ON) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			runtime += 20;
		}
		// runtime reaches 10000 only if the adapter was still turning on at every poll. It throws
		// even when the adapter came on during the final sleep.
		if (runtime >= 10000) {
			throw new BluetoothOpenTimeOutException();
		}
		// The adapter may have failed to come on. A malformed address would make getRemoteDevice
		// throw IllegalArgumentException, so both cases become BluetoothOpenException here.
		if (btAdapt.getState() != BluetoothAdapter.STATE_ON
				|| !BluetoothAdapter.checkBluetoothAddress(address)) {
			throw new BluetoothOpenException();
		}
		try {
			BluetoothDevice btDev = btAdapt.getRemoteDevice(address);
			// The socket is stored in the field before connect() is called, so the caller's
			// disconnect() can close it even when connect() throws.
			btSocket = btDev.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
			btSocket.connect();
			return btSocket.getOutputStream();
		} catch (IOException e) {
			throw new BluetoothOpenException();
		}
	}

	/**
	 * A false result from ESCAPI.Do is reported as BluetoothOpenException, the same exception used
	 * for connection errors.
	 */
	private void send(ESCAPI esc) throws BluetoothOpenException {
		if (!esc.Do()) {
			throw new BluetoothOpenException();
		}
	}

	/**
	 * Closes and clears the socket; a close failure is only logged. Because the field is nulled, a
	 * second call does nothing.
	 */
	private void disconnect() {
		if (btSocket != null) {
			try {
				btSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			btSocket = null;
		}
	}

	/*
	 * Object: 可为Fpxx或者YjSqIO
	 */
	public int print(Object object, long waittime) {
		// Returns -3 when the adapter was still turning on after waittime ms, -2 when it is not
		// on, and 0 otherwise. A waittime of 0 or less always gives -3. Whether the print itself
		// worked is shown only as a toast. Unlike connect(), this does not call open(), so open()
		// must have run before.
		Toast.makeText(act, R.string.blue_openning, Toast.LENGTH_SHORT).show();

		long runtime = 0;

		// Same 20 ms polling as connect(), bounded by the caller's waittime. The calling thread
		// sleeps for the whole wait, plus the two fixed one-second pauses below.
		while (runtime < waittime
				&& btAdapt.getState() == BluetoothAdapter.STATE_TURNING_ON) {

			try {
				Thread.sleep(20);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			runtime += 20;
		}

		if (runtime >= waittime) {
			return -3;
		}

		if (btAdapt.getState() != BluetoothAdapter.STATE_ON) {
			return -2;
		}

		if (address != null) {

			UUID uuid = UUID.fromString(SPP_UUID);// 准备好SPP UUID常数,
			OutputStream os=null;
			try {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				BluetoothDevice btDev = btAdapt.getRemoteDevice(address);// 获取RemoteDevice
				Log.e(getClass().getName(),address);
				btSocket = btDev
						.createRfcommSocketToServiceRecord(uuid);// 通过SPP UUID生成RFCOMM通道

				btSocket.connect();// 客户端开始连接

				os = btSocket.getOutputStream();// 从RFCOMM通道获取一个输出流.
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				boolean isSucess = false;
				
				if (os != null) {
					// An Fpxx goes through doPrint with the printer type from preferences, and a
					// YjSqIO always uses the form layout. Any other object leaves isSucess false,
					// so the failure toast is shown.
					if (object instanceof Fpxx) {
						Fpxx fp = (Fpxx)object;
						int printType = 0;	//0为京东，1为ESC
						
						// Reads the "pxt" preferences, not ZkApplication.configTable as printFpxx
						// does. Only the exact value "escprinter" selects the ESC layouts.
						SharedPreferences settings = act.getSharedPreferences(
								"pxt", 0);
						
						String printTypeTemp = settings.getString("printType", "");
						
						if (printTypeTemp.equals("escprinter")) {
							printType = 1;
						}
						
						isSucess = doPrint(os, fp,printType);
					} else if (object instanceof YjSqIO) {
						YjSqIO yjYio = (YjSqIO)object;
						isSucess = printToEscPrinterFpyj(os, yjYio);
					}

					if (isSucess) {
						Toast.makeText(act, R.string.print_success,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(act, R.string.print_false,
								Toast.LENGTH_SHORT).show();
					}
				}

			} catch (Exception e) {
				// Any exception, such as a failed socket connect or an error inside a layout, ends
				// with the failure toast; the method still returns 0.
				e.printStackTrace();

				Toast.makeText(act, R.string.print_false,
						Toast.LENGTH_SHORT).show();

			} finally {
				// The adapter is switched off only when a socket was created. close() sits in the
				// same try, so an IOException from btSocket.close() skips it. The field is not
				// cleared on this path.
				if (btSocket != null) {
					try {
						btSocket.close();// 关闭资源

						close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * printType 1 with kind code "71" uses printToEscPrinterFwy, and printType 1 with any other
	 * code uses printToEscPrinterMini. Any other printType uses printToJdPrinter. A null
	 * fpzl_dm_ctais throws here, and print() reports that as a failure.
	 */
	private boolean doPrint(OutputStream os,Fpxx fpxx, int printType) {
		if (os == null) {
			return false;
		} else if (printType == 1) {
			Log.e(getClass().getName(),"fpxx.fpzl_dm_ctais="+fpxx.fpzl_dm_ctais);
			if (fpxx.fpzl_dm_ctais.equals("71")) {
				return printToEscPrinterFwy(os, fpxx);
			} else {
				return printToEscPrinterMini(os, fpxx);
			}
		} else {
			return printToJdPrinter(os, fpxx);
		}
	}
	
	/**
	 * Lays out two copies of the invoice on one page (the m loop): header, payer, up to 10 goods
	 * rows, totals and seller block, then one form feed. Each row is a run of Text calls at
	 * growing offsets from ileft, closed by PrintEnd(END_ChangeLine). Returns ESCAPI.Do's result,
	 * or false after logging if any step throws, for example on a null name or a non-numeric fpje.
	 */
	public boolean printToEscPrinter(OutputStream os,Fpxx fp){
		try {
			ESCAPI esc = new ESCAPI(os);
			int ileft = zbj;
			int itop = sbj;
			for (int m = 0; m < 2; m++) {
				esc.PrintEnd(END_ChangeLine);
				// 发票号码右
				esc.Text(fp.getFphm(), TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
						ileft + 290, itop, 0, END_ChangeLine, 0);
				// 作废左
				if ("Y".equalsIgnoreCase(fp.getZfbz()) || "0".equals(fp.getZfbz())) {
					// Printed when the void flag is "Y" in any case, or "0".
					esc.Text("作废", TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
							ileft, 0, 0, END_ChangeLine, 0);
				} else {
					// The empty line keeps the rows below at the same height whether or not the
					// invoice is void.
					esc.PrintEnd(END_ChangeLine);
				}
				esc.Text(fp.getKprq(), 1, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+25, 0,
						0, 9, 0);
				esc.Text(fp.getHyfl_mc(), 1, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+150, 0,
						0, 9, 0);
				esc.Text("网络发票号：" + fp.getZjlsh(), 1, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
						ileft+272, 0, 0, END_ChangeLine, 0);

				esc.PrintEnd(END_ChangeLine);
				esc.Text("付款单位(个人): ", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
						ileft, 0, 0, 9, 0);
				// The payer name is split at 20 characters: the first 20 here, and the rest on the
				// next row at the same offset. A 26-character name prints 20 then 6; a shorter
				// name leaves the second row empty.
				esc.Text(
						fp.getGhfmc().substring(0,
								fp.getGhfmc().length() > 20 ? 20 : fp.getGhfmc().length()),
						TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 70,
						0, 0, 9, 0);
				esc.Text("识别号: " + fp.getGhfsbh(), 0, 0, 0, 0, 0, 0, 0, 0,
						ALIGN_Left, ileft + 272, 0, 0, 9, 0);
				esc.PrintEnd(END_ChangeLine);

				esc.Text(
						fp.getGhfmc().substring(
								fp.getGhfmc().length() > 20 ? 20 : fp.getGhfmc().length()),
						TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 70,
						0, 0, 9, 0);
				esc.PrintEnd(END_ChangeLine);
				esc.Text(
						"------------------------------------------------------------------------------------",
						0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
				esc.PrintEnd(END_ChangeLine);
				esc.Text("商品名称", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+40, 0, 0,
						9, 0);
				esc.Text("规格", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+140, 0, 0, 9, 0);
				esc.Text("单位", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+195, 0, 0, 9,
						0);
				esc.Text("数量", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+240, 0, 0, 9,
						0);
				esc.Text("单价", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+290, 0, 0, 9,
						0);
				esc.Text("总值", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+340, 0, 0, 9,
						0);
				esc.PrintEnd(END_ChangeLine);

				// Goods rows are capped at 10, and the loop below pads to 10 with empty lines so
				// the totals always land at the same height. With 3 items, 7 blank lines are
				// added; items beyond the tenth are not printed.
				int size = fp.getHwmxxxList().size() > 10 ? 10 : fp.getHwmxxxList()
						.size();

				for (int i = 0; i < size; i++) {
					Hwmxxx mx = fp.getHwmxxxList().get(i);
					esc.Text(mx.getHwmc(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft, 0,
							0, 9, 0);
					esc.Text(mx.gg, 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+140, 0, 0,
							9, 0);
					esc.Text(mx.dw, 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+200, 0, 0,
							9, 0);
					esc.Text(mx.getSl(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+245, 0, 0,
							9, 0);
					esc.Text(mx.getDj(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+290, 0, 0,
							9, 0);
					esc.Text(mx.getJe(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+340, 0, 0,
							9, 0);
					esc.PrintEnd(END_ChangeLine);
				}

				for (int i = 0; i < (10 - size); i++) {
					esc.PrintEnd(END_ChangeLine);
				}

				esc.PrintEnd(END_ChangeLine);
				esc.PrintEnd(END_ChangeLine);
				esc.PrintEnd(END_ChangeLine);
				// The capital amount comes from CmycurD on the parsed total, for example "1005"
				// gives 壹仟零伍元整. The small amount gets two decimals from formatMoney.
				esc.Text("合计：人民币(大写)(X):" + CmycurD(Double.parseDouble(fp.getFpje())), 0, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
				esc.Text("(小写):￥" + formatMoney(fp.getFpje()), 0, 0, 0, 0, 0, 0, 0, 0,
						ALIGN_Right, ileft+200, 0, 0, 9, 0);
				esc.Text("开票人：" + ((ZkApplication) act.getApplication()).yhmc, 0,
						0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+290, 0, 0, 9, 0);

				esc.PrintEnd(END_ChangeLine);
				esc.PrintEnd(END_ChangeLine);
				// Seller name is split at 20 characters like the payer name, with the remainder on
				// the next row in emphasized text.
				esc.Text(
						"收款单位名称(章)："
								+ fp.getNsrmc().substring(
										0,
										fp.getNsrmc().length() > 20 ? 20 : fp.getNsrmc()
												.length()), 0, 0, 0, 0, 0, 0, 0, 0,
						ALIGN_Left, ileft, 0, 0, 9, 0);
				esc.Text("税号：" + fp.getNsrsbh(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
						ileft+280, 0, 0, 9, 0);
				esc.PrintEnd(END_ChangeLine);
				esc.Text(
						fp.getNsrmc().substring(
								fp.getNsrmc().length() > 20 ? 20 : fp.getNsrmc().length()),
						TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+60, 0,
						0, 9, 0);
				esc.PrintEnd(END_ChangeLine);
				esc.PrintEnd(END_ChangeLine);
				// Moves the second copy's top offset down by 10. itop is passed only to the first
				// Text call of each copy.
				itop += 10;
			}
			// Reset and a form-feed byte close the buffer after both copies; nothing leaves the
			// buffer until Do().
			esc.Reset();

			esc.Add((byte)0x0c);// 换页

			if (os != null) {
				return esc.Do();
			}
		} catch (Exception ex) {
			// Logs the file and line of every stack frame, then the full trace, and falls through
			// to return false.
			StackTraceElement [] ste = ex.getStackTrace();
			for(int i=0;ste!=null&&i<ste.length;i++){
				StackTraceElement s = ste[i];
				Log.e(getClass().getName(),s.getFileName()+"("+s.getLineNumber()+")");
			}
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Single-copy variant of printToEscPrinter with the same column offsets and 10-row goods
	 * table. The network number gets its own row, PrintEnd(1, 3) is inserted before the date and
	 * payer rows, and the capital amount is split over two rows.
	 */
	public boolean printToEscPrinterSingle(OutputStream os,Fpxx fp){
		try {
			ESCAPI esc = new ESCAPI(os);
			int ileft = zbj;
			int itop = sbj;
			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(END_ChangeLine);
			// 发票号码右
			esc.Text(fp.getFphm(), TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft+290, itop, 0, END_ChangeLine, 0);
			// 作废左
			if ("Y".equalsIgnoreCase(fp.getZfbz()) || "0".equals(fp.getZfbz())) {
				esc.Text("作废", TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
						ileft, 0, 0, END_ChangeLine, 0);
			} else {
				esc.PrintEnd(END_ChangeLine);
			}
			esc.Text("网络发票号：" + fp.getZjlsh(), 1, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft, 0, 0, END_ChangeLine, 0);
			esc.PrintEnd(1, 3);
			esc.Text(fp.getKprq(), 1, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+25, 0, 0,
					9, 0);
			esc.Text(fp.getHyfl_mc(), 1, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+160, 0, 0,
					9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(1, 3);
			esc.Text("付款单位(个人): ", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text(
					fp.getGhfmc().substring(0,
							fp.getGhfmc().length() > 20 ? 20 : fp.getGhfmc().length()),
					TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 70, 0, 0,
					9, 0);
			esc.Text("识别号:" + fp.getGhfsbh(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft + 272, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			// Prints "" when the name is 20 characters or shorter, instead of the substring from
			// 20 used by printToEscPrinter.
			esc.Text(
					fp.getGhfmc().length() > 20 ? fp.getGhfmc().substring(20) : "",
					TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 70, 0, 0,
					9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text(
					"------------------------------------------------------------------------------------",
					0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text("商品名称", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+40, 0, 0,
					9, 0);
			esc.Text("规格", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+140, 0, 0, 9, 0);
			esc.Text("单位", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+195, 0, 0, 9,
					0);
			esc.Text("数量", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+240, 0, 0, 9,
					0);
			esc.Text("单价", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+290, 0, 0, 9,
					0);
			esc.Text("金额", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+340, 0, 0, 9,
					0);
			esc.PrintEnd(END_ChangeLine);

			int size = fp.getHwmxxxList().size() > 10 ? 10 : fp.getHwmxxxList()
					.size();

			for (int i = 0; i < size; i++) {
				Hwmxxx mx = fp.getHwmxxxList().get(i);
				esc.Text(mx.getHwmc(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft, 0, 0,
						9, 0);
				esc.Text(mx.gg, 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+140, 0, 0, 9,
						0);
				esc.Text(mx.dw, 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+200, 0, 0,
						9, 0);
				esc.Text(mx.getSl(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+245, 0, 0,
						9, 0);
				esc.Text(mx.getDj(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+290, 0, 0,
						9, 0);
				esc.Text(mx.getJe(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+340, 0, 0,
						9, 0);
				esc.PrintEnd(END_ChangeLine);
			}

			for (int i = 0; i < (10 - size); i++) {
				esc.PrintEnd(END_ChangeLine);
			}

			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(END_ChangeLine);
			// The capital amount is split at 10 characters. For 123456.78, CmycurD gives the
			// 16-character 壹拾贰万叁仟肆佰伍拾陆元柒角捌分: 壹拾贰万叁仟肆佰伍拾 goes on the total row and 陆元柒角捌分 on the
			// row below.
			String dxje = CmycurD(Double.parseDouble(fp.getFpje()));
			esc.Text(
					"合计：人民币(大写)(X):"
							+ (dxje.length() > 10 ? dxje.substring(0, 10) : dxje
									), 0, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("(小写):￥" + formatMoney(fp.getFpje()), 0, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Right, ileft+220, 0, 0, 9, 0);
			esc.Text("开票人：" + ((ZkApplication) act.getApplication()).yhmc, 0,
					0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+310, 0, 0, 9, 0);

			esc.PrintEnd(END_ChangeLine);
			// Both branches end one row, so a short amount leaves a blank line and the seller
			// block keeps its height.
			if (dxje.length() > 10) {
				esc.Text(dxje.substring(10, dxje.length()), 0, 0, 0, 0, 0, 0, 0,
						0, ALIGN_Left, ileft, 0, 0, 9, 0);
				esc.PrintEnd(END_ChangeLine);
			} else {
				esc.PrintEnd(END_ChangeLine);
			}
			esc.Text(
					"收款单位名称(章)："
							+ fp.getNsrmc().substring(0,
									fp.getNsrmc().length() > 20 ? 20 : fp.getNsrmc()
											.length()), 0, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("税号：" + fp.getNsrsbh(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft+280, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text(fp.getNsrmc().length() > 20 ? fp.getNsrmc().substring(20) : "",
					TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+60, 0,
					0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(END_ChangeLine);

			// Unlike printToEscPrinter, no Reset is added before the form feed.
			esc.Add((byte)0x0c);// 换页

			if (os != null) {
				return esc.Do();
			}
		} catch (Exception ex) {
			StackTraceElement [] ste = ex.getStackTrace();
			for(int i=0;ste!=null&&i<ste.length;i++){
				StackTraceElement s = ste[i];
				Log.e(getClass().getName(),s.getFileName()+"("+s.getLineNumber()+")");
			}
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 	发票种类代码为71时使用的打印方法
	 */
	public boolean printToEscPrinterFwy(OutputStream os,Fpxx fp){
		// Used by doPrint for kind code "71". Payer and seller names are printed side by side,
		// each split at 12 characters over two rows, with both identification numbers on the
		// following row. At most 3 goods rows are printed, without spec and unit values, and the
		// small amount comes before the capital one. Most offsets are written as a base minus 30.
		try {
			ESCAPI esc = new ESCAPI(os);
			int ileft = zbj;
			int itop = sbj;
			esc.PrintEnd(END_ChangeLine);
			esc.Text(fp.getFphm(), TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft + 313 - 30, itop, 0, END_ChangeLine, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(END_ChangeLine);
			// 作废左
			if ("Y".equalsIgnoreCase(fp.getZfbz()) || "0".equals(fp.getZfbz())) {
				esc.Text("作废", TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
						ileft, 0, 0, END_ChangeLine, 0);
			} else {
				esc.PrintEnd(END_ChangeLine);
			}
			esc.Text("网络发票号：" + fp.getZjlsh(), TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft, 0, 0, END_ChangeLine, 0);
			esc.Text(fp.getKprq(), 1, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+40, 0, 0, 9, 0);
			esc.Text(fp.getHyfl_mc(), 1, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+170, 0, 0,
					9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text("付款单位(个人)", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft, itop+20, 0, 9, 0);
			// A 15-character payer name prints its first 12 characters here and the last 3 on the
			// next row. Names of 12 or fewer leave that row empty; the seller name below is split
			// the same way.
			esc.Text(
					fp.getGhfmc().substring(0,
							fp.getGhfmc().length() > 12 ? 12 : fp.getGhfmc().length()),
					TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 60, 0, 0,
					9, 0);
			esc.Text("收款单位", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft + 210 - 30, 0, 0, 9, 0);
			esc.Text(
					fp.getNsrmc().substring(0,
							fp.getNsrmc().length() > 12 ? 12 : fp.getNsrmc().length()),
					TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft + 270 - 30, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text(
					fp.getGhfmc().substring(
							fp.getGhfmc().length() > 12 ? 12 : fp.getGhfmc().length()),
					TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 60, 0, 0,
					9, 0);
			esc.Text(fp.getNsrmc().substring(
					fp.getNsrmc().length() > 12 ? 12 : fp.getNsrmc().length()),
					TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft + 270 - 30, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text("纳税人识别号", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft, 0, 0, 9, 0);
			esc.Text(fp.getGhfsbh(), TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft + 60, 0, 0, 9, 0);
			esc.Text("纳税人识别号", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft + 210 - 30, 0, 0, 9, 0);
			esc.Text(fp.getNsrsbh(), TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, ileft + 270 - 30, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);

			esc.Text("---------------------------------------------------------------------------", TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text("项目及摘要", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft + 50, 0, 0, 9, 0);
			esc.Text("单位", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 190 - 30, 0, 0,
					9, 0);
			esc.Text("数量", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 240
					- 30, 0, 0, 9, 0);
			esc.Text("单价", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 290
					- 30, 0, 0, 9, 0);
			esc.Text("总值", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 340
					- 30, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			// Capped at 3 rows and padded to 3 with empty lines so the totals stay in place. A
			// fourth item and any later ones are not printed.
			int size = fp.getHwmxxxList().size() > 3 ? 3 : fp.getHwmxxxList()
					.size();

			for (int i = 0; i < size; i++) {
				Hwmxxx mx = fp.getHwmxxxList().get(i);
				esc.Text(mx.getHwmc(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
						ileft, 0, 0, 9, 0);
				esc.Text(mx.getSl(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right,
						ileft + 245 - 30, 0, 0, 9, 0);
				esc.Text(mx.getDj(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right,
						ileft + 290 - 30, 0, 0, 9, 0);
				esc.Text(mx.getJe(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right,
						ileft + 340 - 30, 0, 0, 9, 0);
				esc.PrintEnd(END_ChangeLine);
			}

			for (int i = 0; i < (3 - size); i++) {
				esc.PrintEnd(END_ChangeLine);
			}
			esc.PrintEnd(END_ChangeLine);
			esc.Text("---------------------------------------------------------------------------", TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);

			esc.Text("（小写）￥", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft, 0, 0,
					9, 0);
			// The small amount ends its own row, and the capital amount then gets a full row, not
			// truncated as in the Single and Mini layouts.
			esc.Text(formatMoney(fp.getFpje()), 0, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, ileft + 60, 0, 0, END_ChangeLine, 0);
			esc.Text("开票金额（大写）:" + CmycurD(Double.parseDouble(fp.getFpje())), 0, 0,
					0, 0, 0, 0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text("开票人：" + ((ZkApplication) act.getApplication()).yhmc, 0,
					0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 180 - 30, 0, 0,
					9, 0);
			esc.Text("开票单位（未盖章无效）", 0, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Right, ileft + 270 - 30, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(END_ChangeLine);

			esc.Add((byte)0x0c);// 换页

			if (os != null) {
				return esc.Do();
			}
		} catch (Exception ex) {
			StackTraceElement[] ste = ex.getStackTrace();
			for (int i = 0; ste != null && i < ste.length; i++) {
				StackTraceElement s = ste[i];
				Log.e(getClass().getName(), s.getFileName() + "("
						+ s.getLineNumber() + ")");
			}
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * ESC layout for kind codes other than "71". It prints a single copy, splits names at 16
	 * characters, and prints at most 5 goods rows. From the spec column on, the columns sit 30
	 * further left than in printToEscPrinterSingle. The capital amount is split at 10 characters
	 * as there.
	 */
	public boolean printToEscPrinterMini(OutputStream os,Fpxx fp){
		try {
			ESCAPI esc = new ESCAPI(os);
			int ileft = zbj;
			int itop = sbj;
			esc.PrintEnd(END_ChangeLine);
			esc.Text(fp.getFphm(), TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft+290, itop, 0, END_ChangeLine, 0);
			// 作废左
			if ("Y".equalsIgnoreCase(fp.getZfbz()) || "0".equals(fp.getZfbz())) {
				esc.Text("作废", TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
						ileft, 0, 0, END_ChangeLine, 0);
			} else {
				esc.PrintEnd(END_ChangeLine);
			}
			esc.Text("网络发票号：" + fp.getZjlsh(), TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft, 0, 0, END_ChangeLine, 0);
			esc.PrintEnd(1, 3);
			esc.Text(fp.getKprq(), TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+25, 0, 0,
					9, 0);
			esc.Text(fp.getHyfl_mc(), TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+160, 0, 0,
					9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(1, 3);
			esc.Text("付款单位(个人): ", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text(
					fp.getGhfmc().substring(0,
							fp.getGhfmc().length() > 16 ? 16 : fp.getGhfmc().length()),
					TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 70, 0, 0,
					9, 0);
			esc.Text("识别号:" + fp.getGhfsbh(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft + 222, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text(
					fp.getGhfmc().length() > 16 ? fp.getGhfmc().substring(16) : "",
					TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft + 70, 0, 0,
					9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text(
					"-----------------------------------------------------------------------------",
					0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text("商品名称", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+40, 0, 0,
					9, 0);
			esc.Text("规格", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+110, 0, 0, 9, 0);
			esc.Text("单位", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+165, 0, 0, 9,
					0);
			esc.Text("数量", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+210, 0, 0, 9,
					0);
			esc.Text("单价", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+260, 0, 0, 9,
					0);
			esc.Text("金额", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+310, 0, 0, 9,
					0);
			esc.PrintEnd(END_ChangeLine);

			// At most 5 goods rows, padded to 5; with 2 items, 3 empty lines follow.
			int size = fp.getHwmxxxList().size() > 5 ? 5 : fp.getHwmxxxList()
					.size();

			for (int i = 0; i < size; i++) {
				Hwmxxx mx = fp.getHwmxxxList().get(i);
				esc.Text(mx.getHwmc(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft, 0, 0,
						9, 0);
				esc.Text(mx.gg, 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+110, 0, 0, 9,
						0);
				esc.Text(mx.dw, 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+165, 0, 0,
						9, 0);
				esc.Text(mx.getSl(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+210, 0, 0,
						9, 0);
				esc.Text(mx.getDj(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+260, 0, 0,
						9, 0);
				esc.Text(mx.getJe(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Right, ileft+310, 0, 0,
						9, 0);
				esc.PrintEnd(END_ChangeLine);
			}

			for (int i = 0; i < (5 - size); i++) {
				esc.PrintEnd(END_ChangeLine);
			}

			esc.PrintEnd(END_ChangeLine);
			String dxje = CmycurD(Double.parseDouble(fp.getFpje()));
			esc.Text(
					"合计：人民币(大写)(X):"
							+ (dxje.length() > 10 ? dxje.substring(0, 10) : dxje
									), 0, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("(小写):￥" + formatMoney(fp.getFpje()), 0, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Right, ileft+180, 0, 0, 9, 0);
			esc.Text("开票人：" + ((ZkApplication) act.getApplication()).yhmc, 0,
					0, 0, 0, 0, 0, 0, 0, ALIGN_Left, ileft+270, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			// Unlike printToEscPrinterSingle there is no blank line when the amount fits in 10
			// characters, so the seller block moves up one row.
			if (dxje.length() > 10) {
				esc.Text(dxje.substring(10, dxje.length()), 0, 0, 0, 0, 0, 0, 0, 0,
						ALIGN_Left, ileft, 0, 0, 9, 0);
				esc.PrintEnd(END_ChangeLine);
			}
			esc.Text(
					"收款单位名称(章)："
							+ fp.getNsrmc().substring(0,
									fp.getNsrmc().length() > 16 ? 16 : fp.getNsrmc()
											.length()), 0, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("税号：" + fp.getNsrsbh(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					ileft+230, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text(fp.getNsrmc().length() > 16 ? fp.getNsrmc().substring(16) : "", TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, ileft+60, 0, 0, 9, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.PrintEnd(END_ChangeLine);

			esc.Add((byte)0x0c);// 换页

			if (os != null) {
				return esc.Do();
			}
		} catch (Exception ex) {
			ex.printStackTrace();

			StackTraceElement [] ste = ex.getStackTrace();
			for(int i=0;ste!=null&&i<ste.length;i++){
				StackTraceElement s = ste[i];
				Log.e(getClass().getName(),s.getFileName()+"("+s.getLineNumber()+")");
			}
		}
		return false;
	}

	/**
	 * Draws the YjSqIO transfer form as a grid of box-drawing characters at fixed offsets,
	 * ignoring sbj and zbj. Each row is written as "│" border pieces at column offsets ending with
	 * END_Enter at 442, then its cell texts ending with END_ChangeLine. Horizontal rules between
	 * sections are full box-drawing strings. The buffer is sent with Do(btSocket), so this layout
	 * depends on the socket print() opened.
	 */
	public boolean printToEscPrinterFpyj(OutputStream os,YjSqIO fp){
		try {
			ESCAPI esc = new ESCAPI(os);
			esc.SetLineSpace(24);
			FpYj fpyj = fp.getFpyj();
			// Fixed left edge of every left border; itop is passed only with the first top rule.
			int ileft = 20;
			int itop = 130;
			esc.Text("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510", TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, ileft, itop, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, 442, 0, 0, END_Enter, 0);
			esc.Text("普通发票验旧(缴销)信息传递单", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 150, 0, 0, END_ChangeLine, 0);
			esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 101, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 280, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 334, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
			esc.Text("企业名称(盖章)", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 30, 0, 0, 9, 0);
			esc.Text(fp.getNsrmc(), TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 110, 0, 0, 9, 0);
			esc.Text("纳税人识别号", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 285, 0, 0, 9, 0);
			esc.Text(fp.getNsrsbh(), TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 340, 0, 0, END_ChangeLine, 0);
			esc.Text("\u251c\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2534\u2500\u252c\u2500\u2500\u2500\u2534\u252c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 137, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 182, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 245, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 298, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 343, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 397, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
			esc.Text("发票种类", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 27, 0, 0, 9, 0);
			// Prints at most the first 6 characters of the type name.
			esc.Text(fpyj.getFpzlmc().substring(0, Math.min(6, fpyj.getFpzlmc().length())), TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 72, 0, 0, 9, 0);
			esc.Text("发票代码", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 144, 0, 0, 9, 0);
			esc.Text(fpyj.getFpdm(), TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 189, 0, 0, 9, 0);
			esc.Text("发票号码起", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 253, 0, 0, 9, 0);
			esc.Text(fpyj.getFphmq(), TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 306, 0, 0, 9, 0);
			esc.Text("发票号码止", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 351, 0, 0, 9, 0);
			esc.Text(fpyj.getFphmz(), TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 405, 0, 0, END_ChangeLine, 0);
			esc.Text("\u251c\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2534\u2500\u2500\u2500\u252c\u2534\u2500\u2500\u252c\u2500\u2500\u2500\u2534\u2500\u252c\u2500\u2500\u2500\u2534\u2500\u252c\u2500\u2500\u2534\u2500\u2500\u2500\u252c\u2500\u2534\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 119, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 173, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 209, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 262, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 316, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 379, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
			esc.Text("开票日期起", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 72, 0, 0, 9, 0);
			esc.Text("开票日期止", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 126, 0, 0, 9, 0);
			esc.Text("份数", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 180, 0, 0, 9, 0);
			esc.Text("发票号码起", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 216, 0, 0, 9, 0);
			esc.Text("发票号码止", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 270, 0, 0, 9, 0);
			esc.Text("金额", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 324, 0, 0, 9, 0);
			esc.Text("税额", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 387, 0, 0, END_ChangeLine, 0);

			List<FpYjMx> list = fp.getFpyjMxList();

			// “验旧”标题位于明细行的中间
			int posOfTit = (list.size() + 5) / 2;
			// posOfTit = (n + 5) / 2 is compared and then decremented per row, so 验旧 goes in the
			// row whose index equals the start value. For example, 8 rows give 6, so the label
			// lands in the seventh row. With fewer rows the counter stays positive, and 验旧 is
			// printed after the loop instead: 2 rows start at 3 and leave 1.
			for (FpYjMx fpyjmx : list) {
				esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
				if (posOfTit-- == 0)
					esc.Text("验旧", TEXT_Emphasized, 0, 0, 0, 0, 0,
							0, 0, ALIGN_Left, 40, 0, 0, 9, 0);
				esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, 65, 0, 0, END_ChangeLine, 0);
				esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
				esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
				esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, 119, 0, 0, 9, 0);
				esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, 173, 0, 0, 9, 0);
				esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, 209, 0, 0, 9, 0);
				esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, 262, 0, 0, 9, 0);
				esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, 316, 0, 0, 9, 0);
				esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, 379, 0, 0, 9, 0);
				esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
						0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
				esc.Text(fpyjmx.getKprqq(), TEXT_Emphasized, 0, 0, 0, 0, 0,
						0, 0, ALIGN_Left, 72, 0, 0, 9, 0);
				esc.Text(fpyjmx.getKprqz(), TEXT_Emphasized, 0, 0, 0, 0, 0,
						0, 0, ALIGN_Left, 126, 0, 0, 9, 0);
				esc.Text(fpyjmx.getFs(), TEXT_Emphasized, 0, 0, 0, 0, 0,
						0, 0, ALIGN_Left, 180, 0, 0, 9, 0);
				esc.Text(fpyjmx.getFphmq(), TEXT_Emphasized, 0, 0, 0, 0, 0,
						0, 0, ALIGN_Left, 216, 0, 0, 9, 0);
				esc.Text(fpyjmx.getFphmz(), TEXT_Emphasized, 0, 0, 0, 0, 0,
						0, 0, ALIGN_Left, 270, 0, 0, 9, 0);
				esc.Text(fpyjmx.getJe(), TEXT_Emphasized, 0, 0, 0, 0, 0,
						0, 0, ALIGN_Left, 324, 0, 0, 9, 0);
				esc.Text(fpyjmx.getSe(), TEXT_Emphasized, 0, 0, 0, 0, 0,
						0, 0, ALIGN_Left, 387, 0, 0, END_ChangeLine, 0);
			}

			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u252c\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			if (posOfTit > 0) {
				esc.Text("验旧", TEXT_Emphasized, 0, 0, 0, 0, 0,
						0, 0, ALIGN_Left, 30, 0, 0, 9, 0);
			}
			// The void-invoice note is cut into 63-character pieces, and the first row also
			// carries the 其中作废发票 label. An empty note adds no rows; a null one throws, making the
			// method return false.
			ArrayList<String> array = subBySeven(fp.getZffp());
			int timer = array.size();
			for (int i = 0; i < timer; i++) {
				if (i == 0) {
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 137, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
					esc.Text("其中作废发票", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 72, 0, 0, 9, 0);
					esc.Text(array.get(i), TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 144, 0, 0, END_ChangeLine, 0);
				} else {
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 137, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
					esc.Text(array.get(i), TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 144, 0, 0, END_ChangeLine, 0);
				}
			}
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, END_ChangeLine, 0);
			// Same handling for the red-letter invoice note, with its own label on the first
			// piece.
			array = subBySeven(fp.getHzfp());

			timer = array.size();
			for (int i = 0; i < timer; i++) {
				if (i == 0) {
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 137, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
					esc.Text("其中红字发票", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 72, 0, 0, 9, 0);
					esc.Text(array.get(i), TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 144, 0, 0, END_ChangeLine, 0);
				} else {
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 137, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
					esc.Text(array.get(i), TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 144, 0, 0, END_ChangeLine, 0);
				}
			}

			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 137, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 209, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 280, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
			esc.Text("作废发票起号", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 144, 0, 0, 9, 0);
			esc.Text("作废发票止号", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 216, 0, 0, 9, 0);
			esc.Text("作废原因", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 288, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
			esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 137, 0, 0, END_Enter, 0);
			esc.Text("空白发票作废", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 72, 0, 0, END_ChangeLine, 0);

			// An empty list prints one row of empty cells. Otherwise each entry gets one row with
			// null fields printed as "", with a separator rule between entries but not after the
			// last.
			ArrayList<Kbzffp> _kArr = fp.getKbzffpList();
			int _kSize = _kArr.size();
			if (_kArr == null || _kSize == 0) {
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 137, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 209, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 280, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
					esc.Text("", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 144, 0, 0, 9, 0);
					esc.Text("", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 216, 0, 0, 9, 0);
					esc.Text("", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 288,0, 0, END_ChangeLine, 0);
			} else {
				for (int i = 0; i < _kSize; i++) {
					Kbzffp _k = _kArr.get(i);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 137, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 209, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 280, 0, 0, 9, 0);
					esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 442, 0, 0, END_Enter, 0);
					esc.Text(_k.getFphmq() == null ? "" : _k.getFphmq(), TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 144, 0, 0, 9, 0);
					esc.Text(_k.getFphmz() == null ? "" : _k.getFphmz(), TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 216, 0, 0, 9, 0);
					esc.Text(_k.getZfyy() == null ? "" : _k.getZfyy(), TEXT_Emphasized, 0, 0, 0, 0,
							0, 0, 0, ALIGN_Left, 288, 0, 0, END_ChangeLine, 0);
					if(i+1<_kSize){
						esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
								0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
						esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
								0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
						esc.Text("\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
								0, 0, 0, ALIGN_Left, 137, 0, 0, END_ChangeLine, 0);
					}
				}
			}
			esc.Text("\u251c\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("纳税人盖章", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 300, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("经办人：", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 150, 0, 0, 9, 0);
			esc.Text("经办日期：", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 250, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_ChangeLine, 0);
			esc.Text("\u251c\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│验旧情况：", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_ChangeLine, 0);
			esc.Text("│税务机关", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_ChangeLine, 0);
			esc.Text("│验旧记录", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_ChangeLine, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 65, 0, 0, 9, 0);
			esc.Text("验旧人：", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 150, 0, 0, 9, 0);
			esc.Text("验旧日期：", TEXT_Emphasized, 0, 0, 0, 0, 0,
					0, 0, ALIGN_Left, 300, 0, 0, 9, 0);
			esc.Text("│", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, 442, 0, 0, END_ChangeLine, 0);
			esc.Text("\u2514\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518", TEXT_Emphasized, 0, 0, 0, 0,
					0, 0, 0, ALIGN_Left, ileft, 0, 0, END_ChangeLine, 0);

			// Reset and a form feed finish the buffer, which is sent with the socket held in the
			// field.
			esc.Reset();
			esc.Add((byte)0x0c);// 换页

			if (os != null) {
				return esc.Do(btSocket);
			}
		} catch (Exception ex) {
			StackTraceElement [] ste = ex.getStackTrace();
			for(int i=0;ste!=null&&i<ste.length;i++){
				StackTraceElement s = ste[i];
				Log.e(getClass().getName(),s.getFileName()+"("+s.getLineNumber()+")");
			}
			ex.printStackTrace();
		}
		return false;
	}
	

	/**
	 * Flowing layout without fixed offsets: title, code and number lines, then cells separated by
	 * HT after SetAlignTablePosition. Every goods row is printed, with no cap. Exceptions are
	 * swallowed and return false; with a null stream the buffer is cleared instead of sent.
	 */
	public boolean printToBxPrinter(OutputStream os,Fpxx fp){
		try {
			ESCAPI esc = new ESCAPI(os);
			esc.Reset();
			esc.Text(fp.getFpzl_mc(), 0, TEXT_Emphasized, 0, 0, 0, 0, 0, 0, ALIGN_Middle, 0,
					1, 9, END_ChangeLine, 0);
			esc.Text("发票代码：" + fp.getFpdm(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					0, 0, 0, END_ChangeLine, 0);
			esc.Text("发票号码：" + fp.getFphm(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					0, 0, 0, END_ChangeLine, 0);
			// Two positions, so the category and the date share one line, separated by one HT.
			byte[] tab2 = new byte[2];
			tab2[0] = 0x01;
			tab2[1] = 0x15;
			esc.SetAlignTablePosition(tab2);
			esc.Text("行业分类：" + fp.getHyfl_mc());
			esc.HT();
			esc.Text("开票日期：" + fp.getKprq());
			esc.PrintEnd(END_ChangeLine);
			esc.Text("付款方名称：" + fp.getGhfmc(), 0, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, 0, 0, 0, END_ChangeLine, 0);
			esc.Text("付款方识别号：" + fp.getGhfsbh(), 0, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, 0, 0, 0, END_ChangeLine, 0);
			byte[] tab4 = new byte[4];
			tab4[0] = 0x01;
			tab4[1] = 0x10;
			tab4[2] = 0x19;
			tab4[3] = 0x21;
			esc.SetAlignTablePosition(tab4);
			esc.HT();
			esc.Text("品名");
			esc.HT();
			esc.Text("数量");
			esc.HT();
			esc.Text("单价");
			esc.HT();
			esc.Text("金额");
			esc.PrintEnd(END_ChangeLine);
			// Positions are set again before each row, to the same four values used for the
			// header.
			for (Hwmxxx mx : fp.getHwmxxxList()) {
				byte[] rowTab = new byte[4];
				rowTab[0] = 0x01;
				rowTab[1] = 0x10;
				rowTab[2] = 0x19;
				rowTab[3] = 0x21;
				esc.SetAlignTablePosition(rowTab);
				esc.HT();
				esc.Text(mx.getHwmc());
				esc.HT();
				esc.Text(mx.getSl());
				esc.HT();
				esc.Text(formatMoney(mx.getDj()));
				esc.HT();
				esc.Text(formatMoney(mx.getJe()));
				esc.PrintEnd(END_ChangeLine);
			}
			esc.Text("金额(大写) " + CmycurD(Double.parseDouble(fp.getFpje())) + "  "
					+ formatMoney(fp.getFpje()), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					0, 0, 0, END_ChangeLine, 0);
			esc.Text("开票单位：" + fp.getNsrmc(), 0, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, 0, 0, 0, END_ChangeLine, 0);
			esc.Text("网络发票号：" + fp.getZjlsh(), 0, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, 0, 0, 0, END_ChangeLine, 0);
			esc.Text("开票方识别号：" + fp.getNsrsbh(), 0, 0, 0, 0, 0, 0, 0, 0,
					ALIGN_Left, 0, 0, 0, END_ChangeLine, 0);
			esc.Text("开票人：" + ((ZkApplication) act.getApplication()).yhmc, 0,
					0, 0, 0, 0, 0, 0, 0, ALIGN_Left, 0, 0, 0, END_ChangeLine, 0);
			esc.Text("开票单位(未盖章无效)：", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					0, 0, 0, END_ChangeLine, 0);
			esc.PrintEnd(0, 2);
			if (os != null) {
				return esc.Do();
			} else {
				esc.ClearBuf();
			}
		} catch (Exception ex) {

		}
		return false;
	}

	/**
	 * Used by print() when the ESC type is not configured. The number, seller, payer, date and
	 * amounts are placed at offsets from zbj and sbj, and goods rows go into tab columns.
	 * Exceptions are swallowed and return false.
	 */
	public boolean printToJdPrinter(OutputStream os,Fpxx fp){
		try {
			ESCAPI esc = new ESCAPI(os);
			esc.PrintEnd(2);
			esc.Text(fp.getFphm(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, zbj + 50,
					sbj + 220, 0, END_ChangeLine, 0);
			esc.Text("", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, 0, 0, 0, END_ChangeLine, 0);
			esc.Text(fp.getNsrmc(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, zbj + 50,
					0, 0, END_ChangeLine, 0);
			esc.PrintEnd(END_ChangeLine);
			esc.Text(fp.getGhfmc(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, zbj + 55,
					0, 0, END_ChangeLine, 0);
			byte[] tab2 = new byte[2];
			tab2[0] = 0x01;
			tab2[1] = 0x15;
			esc.SetAlignTablePosition(tab2);
			esc.Text("         " + fp.getKprq());
			esc.HT();
			esc.Text("        QC");
			esc.PrintEnd(END_ChangeLine);
			esc.Text(fp.getGhfmc(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, zbj + 65,
					sbj + 15, 0, END_ChangeLine, 0);
			esc.PrintEnd(END_ChangeLine);
			for (Hwmxxx mx : fp.getHwmxxxList()) {
				byte[] rowTab = new byte[4];
				rowTab[0] = 0x01;
				rowTab[1] = 0x10;
				rowTab[2] = 0x19;
				rowTab[3] = 0x21;
				esc.SetAlignTablePosition(rowTab);
				esc.HT();
				esc.Text(mx.getHwmc());
				esc.HT();
				esc.Text(mx.getSl());
				esc.HT();
				esc.Text(formatMoney(mx.getDj()));
				esc.HT();
				esc.Text(formatMoney(mx.getJe()));
				esc.PrintEnd(END_ChangeLine);
			}
			// Pads the goods area to 5 lines. With more than 5 items the loop runs zero times and
			// the rows below move down.
			for (int i = 0; i < 5 - fp.getHwmxxxList().size(); i++) {
				esc.PrintEnd(END_ChangeLine);
			}
			// The total is printed as stored, without formatMoney, and its capital form follows on
			// the next row.
			esc.Text(fp.getFpje(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, zbj + 50,
					sbj + 60, 0, END_ChangeLine, 0);
			esc.Text(CmycurD(Double.parseDouble(fp.getFpje())), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left,
					zbj + 50, 0, 0, END_ChangeLine, 0);
			esc.Text("", 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, 0, 0, 0, END_ChangeLine, 0);
			esc.Text(fp.getZjlsh(), 0, 0, 0, 0, 0, 0, 0, 0, ALIGN_Left, zbj + 50,
					0, 0, END_ChangeLine, 0);// 网络发票号
			esc.PrintEnd(0, 2);
			if (os != null) {
				return esc.Do();
			} else {
				esc.ClearBuf();
			}
		} catch (Exception ex) {

		}
		return false;
	}

	/**
	 * Paired devices of the adapter. open() must have run first, otherwise btAdapt is null.
	 */
	public Set<BluetoothDevice> getBondedDevices() {
		return this.btAdapt.getBondedDevices();
	}

	/**
	 * Converts an amount to capital Chinese currency text. The sign is dropped and the value
	 * rounded to cents, then written as a digit string str4 of j digits. str2 is cut to its last j
	 * unit characters so each digit lines up with its unit. Zeros are counted in nzero so that one
	 * 零 goes before the next non-zero digit, and positions j-3, j-7, j-11 and j-15 are unit places
	 * where a zero may still keep its unit.
	 */
	public static String CmycurD(double num) {
		String str1 = "零壹贰叁肆伍陆柒捌玖";
		String str2 = "万仟佰拾亿仟佰拾万仟佰拾元角分";
		String str3 = "";
		String str4 = "";
		String str5 = "";
		String ch1 = "";
		String ch2 = "";
		int nzero = 0;
		int i;

		num = Math.abs(num);
		// Rounding to cents first means str4 has no fraction: 1005 becomes "100500" with j = 6.
		num = Math.round(num * 100.0) / 100.0;
		str4 = Math.round(num * 100.0) + "";
		int j = str4.length();
		// Past 15 digits, meaning amounts of 10^13 or more, str2 has no unit left, so 溢出 is
		// returned instead of text.
		if (j > 15) {
			return "溢出";
		}
		// With j = 6 this leaves 仟佰拾元角分, one unit for each digit of 100500.
		str2 = str2.substring(15 - j);

		for (i = 0; i < j; i++) {
			str3 = str4.substring(i, i + 1);
			int temp = Integer.parseInt(str3);
			// Ordinary place: a zero only adds to nzero, and a non-zero digit after zeros gets 零
			// first. For 10.05 (str4 "1005", units 拾元角分), the 5 after one zero becomes 零伍分, giving
			// 壹拾元零伍分.
			if (i != (j - 3) && i != (j - 7) && i != (j - 11) && i != (j - 15)) {
				if (str3.equals("0")) {
					ch1 = "";
					ch2 = "";
					nzero = nzero + 1;
				} else {
					if (!(str3.equals("0")) && (nzero != 0)) {
						ch1 = "零" + str1.substring(temp * 1, temp * 1 + 1);
						ch2 = str2.substring(i, i + 1);
						nzero = 0;
					} else {
						ch1 = str1.substring(temp * 1, temp * 1 + 1);
						ch2 = str2.substring(i, i + 1);
						nzero = 0;
					}
				}
			} else {
				// Unit place: a non-zero digit gets its unit, with 零 before it after zeros. A zero
				// keeps the unit unless three or more zeros come before it, which drops an empty 万
				// group. For 100000000 the 万 place is skipped.
				if (!(str3.equals("0")) && (nzero != 0)) {
					ch1 = "零" + str1.substring(temp * 1, temp * 1 + 1);
					ch2 = str2.substring(i, i + 1);
					nzero = 0;
				} else {
					if (!(str3.equals("0")) && (nzero == 0)) {
						ch1 = str1.substring(temp * 1, temp * 1 + 1);
						ch2 = str2.substring(i, i + 1);
						nzero = 0;
					} else {
						if (str3.equals("0") && (nzero >= 3)) {
							ch1 = "";
							ch2 = "";
							nzero = nzero + 1;
						} else {
							// For amounts of 11 or more digits, a zero group unit is kept as well.
							// The 亿 and 元 units are forced in just below.
							if (j >= 11) {
								ch1 = "";
								ch2 = str2.substring(i, i + 1);
								nzero = nzero + 1;
							} else {
								ch1 = "";
								ch2 = str2.substring(i, i + 1);
								nzero = nzero + 1;
							}
						}
					}
				}
			}
			// With 100000000, the zero at the 元 place had ch2 cleared above and gets 元 back here,
			// so the result is 壹亿元整.
			if (i == (j - 11) || i == (j - 3)) {
				ch2 = str2.substring(i, i + 1);
			}
			str5 = str5 + ch1 + ch2;

			// A zero in the last place appends 整, so 1005 gives 壹仟零伍元整 while 10.05 ends in 伍分
			// without it.
			if (i == j - 1 && str3.equals("0")) {
				str5 = str5 + '整';
			}
		}
		// Zero produces only 整 from the loop, so the result is replaced by 零元整.
		if (num == 0) {
			str5 = "零元整";
		}
		return str5;
	}

    /**
     * Formats a numeric string with the pattern #.00: "12.5" gives "12.50" and "0.5" gives ".50".
     * A non-numeric string throws NumberFormatException to the caller. Only the text "NaN" reaches
     * the else branch and comes back unchanged.
     */
    private String formatMoney(String money) {
    	DecimalFormat df = new DecimalFormat("#.00");
    	Double valuetemp = Double.valueOf(money);
    	if (!valuetemp.isNaN()) {
    		return df.format(valuetemp);
		} else {
			return money;
		}
    }
    
    /**
     * 按每63个字符切分字符串
     */
    private ArrayList<String> subBySeven(String string) {
    	// Splits into consecutive 63-character pieces, the last possibly shorter: 130 characters
    	// give 63, 63 and 4. An empty string gives an empty list, and null throws
    	// NullPointerException.
    	ArrayList<String> array = new ArrayList<String>();
		// Ceiling of length / 63 in integer arithmetic: 126 gives 2, and 127 gives 3.
		int timer = string.length() / 63 + (string.length() % 63 == 0 ? 0 : 1);
		for (int i = 0; i < timer; i++) {
			if ((i + 1) == timer) {
				array.add(string.substring(i * 63));
			} else {
				array.add(string.substring(i * 63, i * 63 + 63));
			}

		}
    	return array;
    }
}
