/*
 * Prints an invoice or a cdd record over Bluetooth instead of calling a service. doAsyncLoader
 * shows a loading dialog and starts a worker thread. The thread prints to the address stored under
 * bluetoothmac and posts a message with arg1 set to 1 to mHandler. handleMessage then closes the
 * dialog and passes the message text to the delegate; fpxxModel wins when both models are set.
 */
package com.zk.sjkp.server;

import android.os.Handler;
import android.os.Message;

import com.zk.sjkp.exception.BluetoothOpenException;
import com.zk.sjkp.exception.BluetoothOpenTimeOutException;
import com.zk.sjkp.exception.NotSupportPrintException;
import com.zk.sjkp.model.CddModel;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.print.BlueToothPrinter;

import java.io.Serializable;

public class PrintServer extends SuperServer implements Handler.Callback, Serializable {
	
	private static final long serialVersionUID = -7104543092283986426L;
	
	public FpxxModel fpxxModel;
	public CddModel cddModel;
	
	/**
	 * Passed unchanged to printFpxx together with the invoice, as is sbj.
	 */
	public int zbj;
	
	public int sbj;
	
	@Override
	public void doAsyncLoader(int _id) {
		
		// Without a delegate nothing starts; with neither model set, no dialog or thread starts
		// either.
		if (delegate == null) return;
		handleMessageId = _id;
		
		if (fpxxModel != null) {
			PrintFpxxThread _thread = new PrintFpxxThread();
			activity.showLoadingDialog();
			_thread.start();
		} else if (cddModel != null) {
			PrintCddThread _thread = new PrintCddThread();
			activity.showLoadingDialog();
			_thread.start();
		}
		
	}
	
	@Override
	public boolean handleMessage(Message _msg) {
		
		// Only messages tagged arg1 1 by the print threads are handled; the delegate gets false
		// and the text whether printing succeeded or failed.
		if (_msg.arg1 == 1) {
			activity.dismissLoadingDialog();
			delegate.doAsyncLoaderFinished(this, false, String.valueOf(_msg.obj));
		}
		
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

	private class PrintFpxxThread extends Thread {
		
		@Override
		public void run() {
			String _address = app.configTable.get("bluetoothmac");
			BlueToothPrinter _printer = new BlueToothPrinter(activity, _address);
			Message _message = null;
			
			// The message is obtained first so each of the three caught exceptions can put its
			// text into the same reply.
			try {
				_message = mHandler.obtainMessage();
				_message.arg1 = 1;
				_printer.printFpxx(fpxxModel, zbj, sbj);
				// Success text, sent as obj when printFpxx returns normally.
				_message.obj = "打印成功";
			} catch (NotSupportPrintException e) {
				_message.obj = e.getMessage();
			} catch (BluetoothOpenException e) {
				_message.obj = e.getMessage();
			} catch (BluetoothOpenTimeOutException e) {
				_message.obj = e.getMessage();
			}
			
			if (_message != null) {
				mHandler.sendMessage(_message);
			}
			
			super.run();
		}
		
	}
	
	private class PrintCddThread extends Thread {
		
		@Override
		public void run() {
			String _address = app.configTable.get("bluetoothmac");
			BlueToothPrinter _printer = new BlueToothPrinter(activity, _address);
			Message _message = null;
			
			try {
				// Same pattern as the invoice thread, but prints cddModel through printYjcdd.
				_message = mHandler.obtainMessage();
				_message.arg1 = 1;
				_printer.printYjcdd(cddModel);
				_message.obj = "打印成功";
			} catch (NotSupportPrintException e) {
				_message.obj = e.getMessage();
			} catch (BluetoothOpenException e) {
				_message.obj = e.getMessage();
			} catch (BluetoothOpenTimeOutException e) {
				_message.obj = e.getMessage();
			}
			
			if (_message != null) {
				mHandler.sendMessage(_message);
			}
			
			super.run();
		}
		
	}

	/**
	 * doAsyncLoader never calls the base loader, so this handler, the URL and the data are unused
	 * and all return null.
	 */
	@Override
	protected SuperServerHandler getXmlHandler() {
		return null;
	}

	@Override
	protected String getUrl() {
		return null;
	}

	@Override
	protected String getData() {
		return null;
	}

}
