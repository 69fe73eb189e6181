/*
 * Builds printer commands by appending bytes to a fixed 10240-byte buffer at write index j, then
 * sends them to an output stream. The constructor writes 16 zero bytes followed by the two bytes
 * that Reset also emits. Align, Reset, cmd, Add and Text each append at j with no bounds check, so
 * passing the buffer's end throws ArrayIndexOutOfBoundsException. Do() sends the whole buffer, and
 * ClearBuf starts a fresh one.
 */
package com.zk.pxt.android;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * Builds printer command bytes in a buffer and writes them to an output stream.
 */
public class PCLAPI {
	// Constant

	private int TEXTCHARACTER_FONTSIZE = 0x01;

	private int TEXTCHARACTER_EMPHASIZEDMODE = 0x08;

	@SuppressWarnings("unused")
	private int TEXTCHARACTER_DOUBLEHEIGHTMODE = 0x10;

	private int TEXTCHARACTER_DOUBLEWIDTHMODE = 0x20;

	private int TEXTCHARACTER_UNDERLINEMODE = 0x80;

	@SuppressWarnings("unused")
	private int BufferLength = 10240;
	/**
	 * Next free index in buf, which is also the number of bytes appended so far.
	 */
	public int j = 0;

	private int ALIGN_Left = 0x00;
	private int ALIGN_Middle = 0x01;
	private int ALIGN_Right = 0x02;

	@SuppressWarnings("unused")
	private int END_ChangeLine = 0x00;
	@SuppressWarnings("unused")
	private int END_Enter = 0x01;
	@SuppressWarnings("unused")
	private int END_MainBlackMark = 0x02;
	@SuppressWarnings("unused")
	private int END_SlaveBlackMark = 0x03;
	@SuppressWarnings("unused")
	private int END_NextTable = 0x04;
	@SuppressWarnings("unused")
	private int END_FeedLine = 0x05;
	@SuppressWarnings("unused")
	private int END_FeedDot = 0x06;

	/**
	 * Field initializers run in textual order, so BufferLength is already 10240 here; the
	 * constructor body runs afterwards.
	 */
	public byte buf[] = new byte[BufferLength];
	private OutputStream os;

	public PCLAPI(OutputStream out) {
		os = out;
		Wakeup();
		buf[j++] = 0x1b;
		buf[j++] = 0x45;
	}

	/**
	 * Writes the given bytes straight to the stream, bypassing buf; any exception yields false.
	 */
	public boolean Do(byte[] bytes) {
		boolean result = false;
		try {
			os.write(bytes);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	public boolean Do() {

		boolean result = false;
		try {
			// Sends all of buf regardless of j, so the zero bytes after the written part go out
			// too.
			os.write(buf);
			result = true;
		} catch (IOException e) {

		}
		return result;
	}

	public boolean Do(byte tb) {
		boolean result = true;
		try {
			byte bt[] = new byte[1];
			bt[0] = tb;
			os.write(bt);

		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Initialize a printer
	 * 
	 */
	public void Wakeup() {
		for (int i = 0; i < 16; i++)
			buf[j++] = 00;

	}

	public void Align(int aligntype) {
		buf[j++] = 0x1b;
		buf[j++] = 0x61;
		// Only the low 8 bits of aligntype are kept; the class defines 0, 1 and 2 for left, middle
		// and right.
		buf[j++] = (new Integer(aligntype)).byteValue();
	}

	public void Reset() {

		buf[j++] = 0x1b;
		buf[j++] = 0x45;

	}

	/**
	 * Cleans the buffer
	 * 
	 */
	public void ClearBuf() {
		// Allocates a new zeroed array and sets j back to 0; earlier contents are dropped, not
		// sent.
		buf = new byte[BufferLength];
				j = 0;
	}

	public void Add(byte s) {
		buf[j++] = s;
	}

	public void cmd(byte[] teb) {

		// Every command written through cmd is prefixed with this byte before the caller's bytes.
		buf[j++] = 0x1b;
		for (int i = 0; i < teb.length; i++) {
			byte bt = teb[i];
			buf[j++] = bt;
		}
	}

	public void Text(String str) {
		// Encodes in GB2312 so Chinese text does not depend on the device charset.
		byte[] bt = str.getBytes(Charset.forName("GB2312"));
		for (int i = 0; i < bt.length; i++) {
			byte c = bt[i];
			buf[j++] = c;
		}
	}

	private boolean ToBoolean(int i) {
		return (i != 0);
	}

	private byte[] getBytes(char[] characters) {
         Charset cs = Charset.forName ("GB2312");      
         CharBuffer cb = CharBuffer.allocate (characters.length);      
         cb.put (characters);      
         cb.flip ();
         ByteBuffer bb = cs.encode (cb);      
         // remaining() is the encoded length, so the returned array has no padding from the
         // encoder's buffer capacity.
         byte[] bytes = new byte[bb.remaining()];
         bb.get(bytes);
         return bytes;
	}
}
