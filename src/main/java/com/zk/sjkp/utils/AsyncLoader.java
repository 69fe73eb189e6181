/*
 * Runs one HTTP POST off the UI thread and reports the outcome to a Handler. params[0] is the URL,
 * params[1] is the request body, and an optional params[2] sets the Message what code. Each
 * Message carries arg1 FLAG_UPDATE for error text or FLAG_RETURN for the final result, with the
 * text in obj.
 */
package com.zk.sjkp.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class AsyncLoader extends AsyncTask<String, String, String> {

	private Handler handler;

	public static final String TAG = "com.zk.pxt.android.utils.AsyncLoader";

	public static final int FLAG_UPDATE = 0;// 更新进度前
	public static final int FLAG_RETURN = 1;// 返回前
	public static final int FLAG_INIT = 2;

	private int what = FLAG_UPDATE;

	public AsyncLoader(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = "";
		try {
			if (params.length > 2) {
				// A non-numeric params[2] throws before the assignment, so what keeps FLAG_UPDATE
				// and the parse error is published.
				what = Integer.parseInt(params[2]);
			}
			for (String par : params){
				Log.i("pxt", par);
			}
			result = HttpConnection.post(params[0], params[1]);
			Log.i(TAG, result);
		} catch (Exception e) {
			// Errors, including a call with fewer than two params, are sent as progress. result
			// stays empty, so onPostExecute still sends an empty FLAG_RETURN message after the
			// error message.
			publishProgress(e.toString());
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		Message msg = Message.obtain(handler, what, FLAG_UPDATE, 0, values[0]);
		handler.sendMessage(msg);
	}

	@Override
	protected void onPostExecute(String result) {
		Message msg = Message.obtain(handler, what, FLAG_RETURN, 0, result);
		handler.sendMessage(msg);
	}

}
