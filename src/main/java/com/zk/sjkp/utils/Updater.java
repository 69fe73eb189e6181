/*
 * Downloads the file at the first URL parameter on a background thread into app storage, reports
 * sizes to a handler as it goes, and on success opens the system installer for it. Every message
 * uses the same what code; arg1 gives the kind and obj carries a number or a path as text.
 */
package com.zk.sjkp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并交给系统安装。进度发给handler：arg1 2 总大小，0 增量，1 完成（obj均为字符串）
 */
public class Updater extends AsyncTask<String, Integer, File> {

	private static final String APK_NAME = "sjkp.apk";

	private Activity activity;
	private Handler handler;
	private int what;

	public Updater(Activity activity, Handler handler, int what) {
		this.activity = activity;
		this.handler = handler;
		this.what = what;
	}

	@Override
	protected File doInBackground(String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// getContentLength gives -1 when the length is unknown, and that value is reported as
			// the total unchanged.
			publishProgress(2, conn.getContentLength());
			InputStream is = conn.getInputStream();
			// 安装程序在另一个进程中运行，需要能读取该文件
			FileOutputStream fos = activity.openFileOutput(APK_NAME, Context.MODE_WORLD_READABLE);
			byte buffer[] = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				// Each chunk's byte count is reported, so the receiver adds them up; a 2500-byte
				// file might arrive as 1024, 1024 and 452.
				publishProgress(0, len);
			}
			fos.close();
			is.close();
			conn.disconnect();
			return activity.getFileStreamPath(APK_NAME);
		} catch (Exception e) {
			Log.e("pxt", "download", e);
			// Any failure returns null, which onPostExecute reports as an empty path before
			// skipping the install.
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Message.obtain(handler, what, values[0], 0, String.valueOf(values[1])).sendToTarget();
	}

	@Override
	protected void onPostExecute(File apk) {
		Message.obtain(handler, what, 1, 0, apk == null ? "" : apk.getPath()).sendToTarget();
		if (apk != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}
}
