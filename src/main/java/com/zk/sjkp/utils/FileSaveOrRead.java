/*
 * Reads a whole file or stream into memory through a 1 KB buffer and returns it as text. A file
 * path gives Base64 of the raw bytes, while a stream gives the bytes decoded as GB2312. Failures
 * are not thrown; a fixed Chinese message string is returned instead, so callers that need to
 * detect errors must compare against those strings.
 */
package com.zk.sjkp.utils;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 该类用于读取文件内容
 */

public class FileSaveOrRead {

	/**
	 * 读取文件并返回其Base64编码内容
	 * 
	 * @param fileName
	 * @return
	 */
	public static String read(final String fileName) {
		byte[] buffer = new byte[1024];
		try {
			FileInputStream inStream = new FileInputStream(fileName);

			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			int len = -1;

			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			byte[] data = outStream.toByteArray();
			Log.e("cmd", "data.length" + data.length);
			outStream.close();
			inStream.close();

			return Base64.encodeToString(data, 19);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing or unreadable path lands here with its own message. Any other failure
			// falls to the general catch below.
			return "文件路径错误";
		} catch (Exception e) {
			e.printStackTrace();
			return "读取文件出错";
		}
	}

	/**
	 * 读取输入流命令文件
	 * 
	 * @param inputStream
	 * @return
	 */
	public static String read(InputStream inputStream) {
		byte[] buffer = new byte[1024];
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			int len = -1;
			while ((len = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			byte[] data = outStream.toByteArray();
			outStream.close();
			// The caller's stream is closed here on success, so it cannot be reused afterwards.
			inputStream.close();

			return new String(data, "GB2312");
		} catch (Exception e) {
			e.printStackTrace();
			return "读取出错";
		}
	}
}
