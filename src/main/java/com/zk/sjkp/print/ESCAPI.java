/*
 * Builds a byte stream of ESC (0x1B) and GS (0x1D) prefixed printer commands and GB2312-encoded
 * text in one fixed 10240-byte array, then writes it out. The builder methods append at index j
 * and advance it, except the two Code 128 methods, which write at a caller-given position and
 * leave j unchanged. The constructor seeds the array with 16 zero bytes and 0x1B 0x40, so j starts
 * at 18, and ClearBuf empties it without adding them again. The Do overloads send the first j
 * bytes, a given array or a single byte to the stream, or the first j bytes to a Bluetooth socket
 * in paced chunks, and none of them resets j.
 */
package com.zk.sjkp.print;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.zk.pxt.android.utils.ClsUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class ESCAPI {
	private static final String TAG = "com.zk.pxt.android.ESCAPI";
	
	/**
	 * Bit flags that Text adds into the single mode byte after 0x1B 0x21, so several can be
	 * combined in one value.
	 */
	private int TEXTCHARACTER_FONTSIZE = 0x01;
	private int TEXTCHARACTER_EMPHASIZEDMODE = 0x08;
	private int TEXTCHARACTER_DOUBLEHEIGHTMODE = 0x10;
	private int TEXTCHARACTER_DOUBLEWIDTHMODE = 0x20;
	private int TEXTCHARACTER_UNDERLINEMODE = 0x80;
	private OutputStream os = null;
	/**
	 * Fixed capacity; nothing checks j against it, so appending past 10240 bytes throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int BufferLength = 1024*10;
	/**
	 * Next free index in buf and the count of bytes that Do() and Do(BluetoothSocket) send.
	 */
	public int j = 0;
	private int ALIGN_Left = 0;
	private int ALIGN_Middle = 1;
	private int ALIGN_Right = 2;
	/**
	 * Values for Text's endtype: 0 to 3 append one control byte, 4 a tab, 5 and 6 a three-byte
	 * feed that carries endparam.
	 */
	private int END_ChangeLine = 0;
	private int END_Enter = 1;
	private int END_MainBlackMark = 2;
	private int END_SlaveBlackMark = 3;
	private int END_NextTable = 4;
	private int END_FeedLine = 5;
	private int END_FeedDot = 6;
	public byte[] buf = new byte[(BufferLength)];
	public ESCAPI(OutputStream os0) {
		os = os0;
		// Wakeup runs first, so the 16 zero bytes come before the 0x1B 0x40 pair in the stream.
		Wakeup();
		buf[j++] = 0x1B;
		buf[j++] = 0x40;

	}

	/**
	 * Writes the given array straight to the stream, bypassing buf and j; any exception becomes
	 * false.
	 */
	public boolean Do(byte[] bt) {
		boolean rt = false;
		try {
			os.write(bt);
			rt = true;
		} catch (Exception e) {

		}
		return rt;
	}
	/**
	 * Returns false as soon as a write fails. An interrupted sleep does not stop the send.
	 */
	public boolean Do(BluetoothSocket socket) {

		// Only the filled part of buf is sent; buf and j stay unchanged, so calling again resends
		// the same data.
		byte[] sendData = new byte[j];
		System.arraycopy(buf, 0, sendData, 0, j);
		// send in five chunks, pausing before each and repeating writes until the chunk is fully sent
		ArrayList<byte[]> _byteArray = getArray4byte(sendData,5);
		for (byte[] _b : _byteArray) {
			try {
				Thread.sleep(700L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			int offset = 0;
			int sublen = _b.length;
			// ClsUtils.write may send fewer bytes than asked, so offset and sublen track the rest
			// of this chunk and the loop below repeats until nothing is left.
			int len = ClsUtils.write(socket, _b, offset, sublen);
			if (len < 0) return false;
			sublen -= len;
			offset += len;
			Log.e(TAG, "sublen=" + sublen);
			Log.e(TAG, "offset=" + offset);
			Log.e(TAG, "len=" + len);
			while (sublen > 0) {
				len = ClsUtils.write(socket, _b, offset, sublen);
				if (len < 0) return false;
				sublen -= len;
				offset += len;
				Log.e(TAG, "sublen=" + sublen);
				Log.e(TAG, "offset=" + offset);
				Log.e(TAG, "len=" + len);
			}
		}

		return true;
	}

	/**
	 * Cuts the array into _num pieces of length/_num bytes, and the last piece also takes the
	 * remainder: 23 bytes into 5 gives 4, 4, 4, 4 and 7. With fewer bytes than _num, such as 3,
	 * the first four pieces are empty and the last holds all 3.
	 */
	private static ArrayList<byte[]> getArray4byte(byte[] _buf,int _num){
		ArrayList<byte[]> _byteArray=new ArrayList<byte[]>();
		int _count=_buf.length / _num;
		for(int i=0;i<_num;i++){
			int index=_count*i;
			// On the last piece _count is widened to everything from index to the end; index was
			// computed before this, so earlier offsets are unaffected.
			if(i+1==_num){
				_count=_buf.length-index;
			}
			byte[] _b=new byte[_count];
			System.arraycopy(_buf, index, _b, 0, _count);
			_byteArray.add(_b);
		}
		return _byteArray;
	}

	/**
	 * Sends buf[0..j) to the stream; an IOException is swallowed and reported only as false.
	 */
	public boolean Do() {
		boolean rt = false;
		try {
			os.write(buf, 0, j);
			rt = true;
		} catch (IOException e) {

		}
		return rt;
	}

	public boolean Do(byte s) {
		boolean rt = true;
		try {
			byte[] by = new byte[1];
			by[0] = s;
			os.write(by);
		} catch (Exception e) {
			rt = false;
		}
		return rt;
	}

	/**
	 * Appends 16 zero bytes at j.
	 */
	public void Wakeup() {
		for (int i = 0; i < 16; i++) {
			buf[j++] = 0x00;
		}
	}

	public void Align(int aligntype) {

		buf[j++] = 0x1B;
		buf[j++] = 0x61;
		// byteValue keeps only the low 8 bits; the ALIGN fields give 0, 1 and 2 as the values.
		buf[j++] = new Integer(aligntype).byteValue();

	}

	public void Reset() {

		buf[j++] = 0x1B;
		buf[j++] = 0x40;

	}

	public void ClearBuf() {

		buf = new byte[(BufferLength)];
		j = 0;

	}

	public void Add(byte s) {

		buf[j++] = s;
	}

	/**
	 * Emits the list only when it has at most 8 entries, closed by a 0x00; a longer array appends
	 * nothing and gives no signal.
	 */
	public void SetAlignTablePosition(byte[] a) {

		if (a.length <= 8) {
			buf[j++] = 0x1B;
			buf[j++] = 0x44;
			for (int i = 0; i < a.length; i++) {
				buf[j++] = a[i];
			}
			buf[j++] = 0x00;

		}

	}

	/**
	 * The same command with an empty list, just the closing 0x00.
	 */
	public void SetAlignTablePosition() {

		buf[j++] = 0x1B;
		buf[j++] = 0x44;
		buf[j++] = 0x00;

	}

	public void SetLineSpace(int dot) {

		buf[j++] = 0x1B;
		buf[j++] = 0x33;
		// Values above 255 wrap to their low byte: 300 becomes 44.
		buf[j++] = new Integer(dot).byteValue();

	}

	public void HT() {

		buf[j++] = 0x09;

	}

	public void Text(String textstr, int textcharacterfontsize,
			int textemphasizedmode, int texdoubleheightmode,
			int textdoublewidthmode, int textunderlinemode, int textoverlapmode,
			int textWBmode, int textrotatemode, int textaligntype,
			int textaligndistance, int textvalignposition, int textletterspace,
			int endtype, int endparam)
			throws UnsupportedEncodingException {
		// A null string returns before anything is appended, so no commands are written either.
		if (textstr == null)
			return;
		// A positive value first feeds that many units with 0x1B 0x4A; zero or negative skips the
		// feed.
		if (textvalignposition > 0) {
			buf[j++] = 0x1B;
			buf[j++] = 0x4A;
			buf[j++] = new Integer(textvalignposition).byteValue();
		}
		buf[j++] = 0x1B;
		buf[j++] = 0x21;
		// ToBoolean treats any nonzero argument as on, so each flag counts once whatever its
		// value: font size 1, emphasized 1 and underline 1 give 0x01 + 0x08 + 0x80 = 0x89.
		buf[j++] = new Integer((ToBoolean(textcharacterfontsize) ? TEXTCHARACTER_FONTSIZE
				: 0)
				+ (ToBoolean(textemphasizedmode) ? TEXTCHARACTER_EMPHASIZEDMODE
						: 0)
				+ (ToBoolean(texdoubleheightmode) ? TEXTCHARACTER_DOUBLEHEIGHTMODE
						: 0)
				+ (ToBoolean(textdoublewidthmode) ? TEXTCHARACTER_DOUBLEWIDTHMODE
						: 0)
				+ (ToBoolean(textunderlinemode) ? TEXTCHARACTER_UNDERLINEMODE
						: 0)).byteValue();
		// This command is skipped only when textemphasizedmode is exactly 1; with 0 or 2 it is
		// sent with textoverlapmode as its parameter.
		if (textemphasizedmode != 1) {
			buf[j++] = 0x1B;
			buf[j++] = 0x47;
			buf[j++] = new Integer(textoverlapmode).byteValue();
		}
		if (textWBmode > 0) {
			buf[j++] = 0x1D;
			buf[j++] = 0x42;
			buf[j++] = new Integer(textWBmode).byteValue();
		}
		if (textrotatemode > 0) {
			buf[j++] = 0x1B;
			buf[j++] = 0x56;
			buf[j++] = new Integer(textrotatemode).byteValue();
		}
		// Zero never emits an alignment command, so a left alignment leaves any alignment set
		// earlier in place.
		if (textaligntype > 0) {
			buf[j++] = 0x1B;
			buf[j++] = 0x61;
			buf[j++] = new Integer(textaligntype).byteValue();
		}
		if (textaligndistance > 0) {
			// The distance is split by 0xff (255) into low and high bytes: 300 gives nL 45 and nH
			// 1.
			int nL = textaligndistance % 0xff;
			int nH = textaligndistance / 0xff;
			buf[j++] = 0x1B;
			buf[j++] = 0x24;
			buf[j++] = new Integer(nL).byteValue();
			buf[j++] = new Integer(nH).byteValue();
		}
		if (textletterspace > 0) {
			buf[j++] = 0x1B;
			buf[j++] = 0x20;
			buf[j++] = new Integer(textletterspace).byteValue();
		}

		int k;
		// Encoding can throw UnsupportedEncodingException, which is why the method declares it.
		k = textstr.getBytes("GB2312").length;
		byte[] bs = new byte[k];

		byte[] TempBuffer = textstr.getBytes("GB2312");

		for (int i = 0; i < k; i++) {
			buf[j++] = TempBuffer[i];
		}

		// The two chains cover disjoint values, so at most one terminator is written; any endtype
		// outside 0 to 6, such as 9, adds none.
		if (endtype == END_ChangeLine) {
			buf[j++] = 0x0A;
		} else if (endtype == END_Enter) {
			buf[j++] = 0x0D;
		} else if (endtype == END_MainBlackMark) {
			buf[j++] = 0x0C;
		} else if (endtype == END_SlaveBlackMark) {
			buf[j++] = 0x0E;
		}
		if (endtype == END_NextTable) {
			buf[j++] = 0x09;
		} else if (endtype == END_FeedLine) {
			buf[j++] = 0x1B;
			buf[j++] = 0x64;
			buf[j++] = new Integer(endparam).byteValue();
		} else if (endtype == END_FeedDot) {
			buf[j++] = 0x1B;
			buf[j++] = 0x4A;
			buf[j++] = new Integer(endparam).byteValue();
		}
		// The mode byte is always reset to 0 after the text, while alignment and letter spacing
		// are reset only when this call set them; the 0x47, 0x42 and 0x56 settings are not reset.
		buf[j++] = 0x1B;
		buf[j++] = 0x21;
		buf[j++] = 0x00;
		if (textaligntype > 0) {
			buf[j++] = 0x1B;
			buf[j++] = 0x61;
			buf[j++] = 0x00;
		}
		if (textletterspace > 0) {
			buf[j++] = 0x1B;
			buf[j++] = 0x20;
			buf[j++] = 0x00;
		}
	}

	/**
	 * Text at the horizontal position x, with no style commands and no line end.
	 */
	public void Text(String textstr, int x) throws UnsupportedEncodingException {
		Text(textstr, x, 0);
	}

	/**
	 * Feeds y dots first, then text at the horizontal position x, with no line end.
	 */
	public void Text(String textstr, int x, int y) throws UnsupportedEncodingException {
		// Every style argument is 0 and endtype 9 matches no case, so only the horizontal and
		// vertical positioning and the text take effect.
		Text(textstr, 0, 0, 0, 0, 0, 0, 0, 0, 0, x, y, 0, 9, 0);
	}

	/**
	 * Appends the GB2312 bytes with no commands and no terminator; a null string throws
	 * NullPointerException from getBytes.
	 */
	public void Text(String textstr) throws UnsupportedEncodingException {
		int k;
		k = textstr.getBytes("GB2312").length;
		byte[] bs = new byte[k];

		byte[] TempBuffer = textstr.getBytes("GB2312");

		for (int i = 0; i < k; i++) {
			buf[j++] = TempBuffer[i];
		}
	}

	public void BarcodeCodeEAN13(String CountryCode, String ManufacturerCode,
			String ProductCode, int textPosition, int texttype,
			int barcodewidth, int barcodeheight, int barcodealign,
			int barcodedistance, int barcodeValign) {
		int c;
		buf[j++] = 0x1B;
		buf[j++] = 0x4A;
		buf[j++] = new Integer(barcodeValign).byteValue();

		buf[j++] = 0x1B;
		buf[j++] = 0x61;
		buf[j++] = new Integer(barcodealign).byteValue();

		// The alignment byte is sent whatever its value, but the absolute distance command follows
		// only when barcodealign is above 2.
		if (barcodealign > 2) {
			int nL = barcodedistance % 0xff;
			int nH = barcodedistance / 0xff;
			buf[j++] = 0x1B;
			buf[j++] = 0x24;
			buf[j++] = new Integer(nL).byteValue();
			buf[j++] = new Integer(nH).byteValue();
		}
		buf[j++] = 0x1D;
		buf[j++] = 0x68;
		buf[j++] = new Integer(barcodeheight).byteValue();
		buf[j++] = 0x1D;
		buf[j++] = 0x77;
		buf[j++] = new Integer(barcodewidth).byteValue();
		buf[j++] = 0x1D;
		buf[j++] = 0x48;
		buf[j++] = new Integer(textPosition).byteValue();
		buf[j++] = 0x1D;
		buf[j++] = 0x66;
		buf[j++] = new Integer(texttype).byteValue();
		buf[j++] = 0x1D;
		buf[j++] = 0x6B;
		// After 0x1D 0x6B, the 0x03 selects the form whose data runs until the 0x00 appended at
		// the end.
		buf[j++] = 0x03;

		String barcode = CountryCode + ManufacturerCode + ProductCode;

		int[] N = new int[12];
		int i = 0;

		char CBArray[] = barcode.toCharArray();
		byte TempArray[] = getBytes(CBArray);

		for (int n = 0; n < TempArray.length; n++) {
			buf[j++] = TempArray[n];
			// Each digit character minus 0x30 gives its numeric value; N holds 12 slots, so more
			// than 12 encoded bytes throw ArrayIndexOutOfBoundsException, and fewer leave the
			// missing digits at 0.
			N[i++] = TempArray[n] - 0x30;
		}

		// EAN-13 check digit over the first 12 digits
		int c1 = N[0] + N[2] + N[4] + N[6] + N[8] + N[10];
		// Digits at odd indexes weigh 3; for 690123456789, c1 is 26, c2 is 34 × 3 = 102, 128 % 10
		// is 8 and the check digit is (10 − 8) % 10 = 2. The outer % 10 turns a sum ending in 0
		// into 0, not 10.
		int c2 = (N[1] + N[3] + N[5] + N[7] + N[9] + N[11]) * 3;
		int cc = (c1 + c2) % 10;
		c = (10 - cc) % 10;
		buf[j++] = new Integer(c + 0x30).byteValue();
        buf[j++] = 0x00;
    }

    /**
     * Format 1 sends the data framed by '*' and closed by 0x00; any other format sends a length
     * byte instead of the terminator.
     */
    public void BarcodeCode39(String str, int format, int barcodeheight,int barcodewidth, int textPosition,int texttype) {
        buf[j++] = 0x1D;
        buf[j++] = 0x68;
        buf[j++] = new Integer(barcodeheight).byteValue();
        buf[j++] = 0x1D;
        buf[j++] = 0x77;
        buf[j++] = new Integer(barcodewidth).byteValue();
        buf[j++] = 0x1D;
        buf[j++] = 0x48;
        buf[j++] = new Integer(textPosition).byteValue();
        buf[j++] = 0x1D;
        buf[j++] = 0x66;
        buf[j++] = new Integer(texttype).byteValue();
        buf[j++] = 0x1D;
        buf[j++] = 0x6B;
        buf[j++] = (format == 1) ? new Integer(0x04).byteValue()
                : new Integer(0x45).byteValue();
        if (format == 1) {
            buf[j++] = (new Integer(0x2A)).byteValue();
            char CBArray[] = str.toCharArray();
            byte TempArray[] = getBytes(CBArray);
            for (int n = 0; n < TempArray.length; n++) {
                buf[j++] = TempArray[n];
            }
            buf[j++] = (new Integer(0x2A)).byteValue();
            buf[j++] = (new Integer((byte) 0x00)).byteValue();
        } else {
            // The length counts the characters of str plus the two '*' bytes: "ABC" gives 5.
            buf[j++] = new Integer(str.length() + 2).byteValue();
            buf[j++] = (new Integer(0x2A)).byteValue();
            char CBArray[] = str.toCharArray();
            byte TempArray[] = getBytes(CBArray);
            for (int n = 0; n < TempArray.length; n++) {
                buf[j++] = TempArray[n];
            }
            buf[j++] = (new Integer(0x2A)).byteValue();
        }
    }

	/**
	 * Writes from position rather than j and does not move j, so the caller must place position
	 * and advance j past the written bytes itself.
	 */
	public void BarcodeCode128B1(byte[] barcode, int barlen, int position) {
		buf[position++] = 0x1D;
		buf[position++] = 0x6B;
		buf[position++] = 0x49;
		// Starts at 104 and adds each byte's value times its 1-based place, where the value is
		// byte − 32 for 32 and up and byte + 64 below 32. For "AB": 104 + 33×1 + 34×2 = 205, and
		// 205 % 103 = 102.
		int checksum = 104;
		int t = 1;
		for (int i = 0; i < barlen; i++) {
			if (barcode[i] >= 32) {
				checksum += (barcode[i] - 32) * t;
			} else {
				checksum += (barcode[i] + 64) * t;
			}
			t++;
		}
		checksum = checksum % 103;
		// The length byte counts the data, the two-byte "{B" prefix and the check character, which
		// takes two bytes when it is 96 or more because those values are written as '{' pairs
		// below.
		if (checksum >= 96) {
			buf[position++] = new Integer(barlen + 2 + 2).byteValue();
		} else {
			buf[position++] = new Integer(barlen + 2 + 1).byteValue();
		}

		buf[position++] = '{';
		buf[position++] = 'B';

		for (int i = 0; i < barlen; i++) {
			buf[position++] = barcode[i];
		}

		switch (checksum) {
		case 96:
			buf[position++] = '{';
			buf[position++] = '3';
			break;
		case 97:
			buf[position++] = '{';
			buf[position++] = '2';
			break;
		case 98:
			buf[position++] = '{';
			buf[position++] = 'S';
			break;
		case 99:
			buf[position++] = '{';
			buf[position++] = 'C';
			break;
		case 100:
			buf[position++] = '{';
			buf[position++] = '4';
			break;
		case 101:
			buf[position++] = '{';
			buf[position++] = 'A';
			break;
		case 102:
			buf[position++] = '{';
			buf[position++] = '1';
			break;
		// Checksums 0 to 95 are sent as the single character checksum + 32.
		default:
			buf[position++] = new Integer(checksum + 32).byteValue();
			break;
		}
	}

    /**
     * Types 0 to 3 append one control byte; any other type appends nothing.
     */
    public void PrintEnd(int type) {
        if (type == 0) {
            buf[j++] = 0x0A;
        } else if (type == 1) {
            buf[j++] = 0x0D;
        } else if (type == 2) {
            buf[j++] = 0x0C;
        } else if (type == 3) {
            buf[j++] = 0x0E;
        }
    }

    /**
     * Type 0 appends 0x1B 0x64 n and type 1 appends 0x1B 0x4A n; other types append nothing.
     */
    public void PrintEnd(int type, int n) {
        if (type == 0) {
            buf[j++] = 0x1B;
            buf[j++] = 0x64;
            buf[j++] = new Integer(n).byteValue();
        } else if (type == 1) {
            buf[j++] = 0x1B;
            buf[j++] = 0x4A;
            buf[j++] = new Integer(n).byteValue();
        }
    }

	/**
	 * Same checksum as BarcodeCode128B1, but after 0x08 the data is closed by 0x00 instead of led
	 * by a length byte; it also writes at position without moving j.
	 */
	public void BarcodeCode128B2(byte[] barcode, int barlen, int position) {
		buf[position++] = 0x1D;
		buf[position++] = 0x6B;
		buf[position++] = 0x08;
		int checksum = 104;
		int t = 1;
		buf[position++] = '{';
		buf[position++] = 'B';
		for (int i = 0; i < barlen; i++) {
			if (barcode[i] >= 32) {
				checksum += (barcode[i] - 32) * t;
			} else {
				checksum += (barcode[i] + 64) * t;
			}
			t++;
			buf[position++] = barcode[i];
		}
		checksum = checksum % 103;
		switch (checksum) {
		case 96:
			buf[position++] = '{';
			buf[position++] = '3';
			break;
		case 97:
			buf[position++] = '{';
			buf[position++] = '2';
			break;
		case 98:
			buf[position++] = '{';
			buf[position++] = 'S';
			break;
		case 99:
			buf[position++] = '{';
			buf[position++] = 'C';
			break;
		case 100:
			buf[position++] = '{';
			buf[position++] = '4';
			break;
		case 101:
			buf[position++] = '{';
			buf[position++] = 'A';
			break;
		case 102:
			buf[position++] = '{';
			buf[position++] = '1';
			break;
		default:
			buf[position++] = new Integer(checksum + 32).byteValue();
			break;
		}
		buf[position++] = 0x00;
	}

	/**
	 * The count byte 0x01 is followed by one start/stop pair, each split by 0xff into low and high
	 * bytes as in Text.
	 */
	public void LineOne(int startPosition, int stopPosition) {
		buf[j++] = 0x1D;
		buf[j++] = 0x27;
		buf[j++] = 0x01;
		buf[j++] = new Integer(startPosition % 0xff).byteValue();
		buf[j++] = new Integer(startPosition / 0xff).byteValue();
		buf[j++] = new Integer(stopPosition % 0xff).byteValue();
		buf[j++] = new Integer(stopPosition / 0xff).byteValue();
	}

	public void LineTwo(int startPosition1, int stopPosition1,
			int startPosition2, int stopPosition2) {
		buf[j++] = 0x1D;
		buf[j++] = 0x27;
		buf[j++] = 0x02;
		buf[j++] = new Integer(startPosition1 % 0xff).byteValue();
		buf[j++] = new Integer(startPosition1 / 0xff).byteValue();
		buf[j++] = new Integer(stopPosition1 % 0xff).byteValue();
		buf[j++] = new Integer(stopPosition1 / 0xff).byteValue();

		buf[j++] = new Integer(startPosition2 % 0xff).byteValue();
		buf[j++] = new Integer(startPosition2 / 0xff).byteValue();
		buf[j++] = new Integer(stopPosition2 % 0xff).byteValue();
		buf[j++] = new Integer(stopPosition2 / 0xff).byteValue();
	}

	/**
	 * Appends two commands, 0x1D 0x2A with bmpX and bmpY and then 0x1D 0x2F with printmode, each
	 * argument cut to one byte.
	 */
	public void PrintBMP(int printmode, int bmpX, int bmpY) {
		buf[j++] = 0x1D;
		buf[j++] = 0x2A;
		buf[j++] = new Integer(bmpX).byteValue();
		buf[j++] = new Integer(bmpY).byteValue();

		buf[j++] = 0x1D;
		buf[j++] = 0x2F;
		buf[j++] = new Integer(printmode).byteValue();
	}

	/**
	 * Reads the array as start/stop pairs and writes their count, then each value as low and high
	 * bytes split by 0xff: {10, 300} gives count 1 and bytes 10, 0, 45, 1. More than 16 values
	 * append nothing, and an odd last value is dropped.
	 */
	public void GS27(int[] a) {
		int n = a.length;
		if (n > 16) {
			return;
		}
		buf[j++] = 0x1D;
		buf[j++] = 0x27;
		buf[j++] = new Integer(n / 2).byteValue();
		int i = 0;
		for (int k = 0; k < n / 2; k++) {
			buf[j++] = new Integer(a[i] % 0xff).byteValue();
			buf[j++] = new Integer(a[i] / 0xff).byteValue();

			buf[j++] = new Integer(a[i + 1] % 0xff).byteValue();
			buf[j++] = new Integer(a[i + 1] / 0xff).byteValue();
			i += 2;
		}
	}

	/**
	 * Negative values count as true too; only 0 is false.
	 */
	private boolean ToBoolean(int i) {
		boolean flag = false;
		flag = i != 0;
		return flag;
	}

	/**
	 * Charset.encode replaces characters GB2312 cannot map instead of throwing.
	 */
	private byte[] getBytes(char[] chars) {
		Charset cs = Charset.forName("GB2312");
		CharBuffer cb = CharBuffer.allocate(chars.length);
		cb.put(chars);
		((Buffer) cb).flip();
		// The flip above moves the position back to the start; without it the encoder would see no
		// remaining characters and return an empty result.
		ByteBuffer bb = cs.encode(cb);
		byte[] bytes = new byte[bb.remaining()];
		bb.get(bytes);
		return bytes;
	}
}
