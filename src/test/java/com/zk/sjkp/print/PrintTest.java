package com.zk.sjkp.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;
import com.zk.sjkp.ZkApplication;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/** Printing an invoice from its detail screen onto the Bluetooth printer. */
public class PrintTest extends JobTest {
	private static final String MAC = "00:11:22:33:44:55";
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

	/** The printer's paper: collects what the app writes to the RFCOMM socket. */
	static class Paper extends PipedOutputStream {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		@Override
		public void write(int b) {
			bytes.write(b);
		}

		@Override
		public void write(byte[] b, int off, int len) {
			bytes.write(b, off, len);
		}

		boolean holds(String text, String charset) {
			return bytes.toString(LATIN1).contains(new String(text.getBytes(Charset.forName(charset)), LATIN1));
		}
	}

	/** A switched-off phone adapter with the bonded printer, and the printer settings saved. */
	private Paper printer(String mac, String printType) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
		BluetoothDevice device = adapter.getRemoteDevice(MAC);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		Paper paper = new Paper();
		shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(paper);
		RuntimeEnvironment.getApplication().getSharedPreferences("pxt", 0).edit()
				.putString("bluetoothmac", mac).putString("printType", printType).commit();
		return paper;
	}

	/** Logs in, issues a 601 invoice and returns its detail screen. */
	private Activity issued() {
		Activity form = form(login(), 0);
		type(form, R.id.fkfmc, "杭州示例茶馆");
		type(form, R.id.fkfsbh, "330100000000199");
		addLine(form, "绿茶", "2", "35.5");
		return issue(form, R.id.fp_save);
	}

	@Test
	public void printsTheIssuedInvoiceFromItsDetailScreen() throws Exception {
		Paper paper = printer(MAC, "escprinter");
		Activity detail = issued();
		assertEquals("打印成功", awaitToast(() -> click(detail, R.id.fpxx_button)));
		assertTrue(paper.holds(text(detail, R.id.tv_fpdm) + "/00000008", "GB2312"));
		assertTrue(paper.holds("购货方名称：杭州示例茶馆", "GB2312"));
		assertTrue(paper.holds("￥ 71.00", "GB2312"));
		// the kind's margins from the server: top 95 (+130) by ESC J, left 60 (+80) by ESC $
		assertTrue(paper.holds("\u001bJ\u00e1", "ISO-8859-1"));
		assertTrue(paper.holds("\u001b$\u008c\u0000", "ISO-8859-1"));
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
	}

	@Test
	public void printsA606InvoiceWithTheQuantityHeadingBeforeThePrice() throws Exception {
		Paper paper = printer(MAC, "escprinter");
		Activity form = form(login(), 1);
		type(form, R.id.fkfmc, "杭州示例茶馆");
		addLine(form, "茶位费", "2", "15");
		Activity detail = issue(form, R.id.fp_save);
		assertEquals("打印成功", awaitToast(() -> click(detail, R.id.fpxx_button)));
		String printed = paper.bytes.toString(Charset.forName("GB2312"));
		assertTrue(printed.indexOf("数量") < printed.indexOf("单价"));
	}

	@Test
	public void printsARedInvoiceWithItsAmountInWords() throws Exception {
		Paper paper = printer(MAC, "escprinter");
		synchronized (server.state) {
			server.state.invoice(NSRSBH, "133010000601", "2").je = "-120.50";
		}
		Activity detail = reprint(login(), "2");
		assertEquals("打印成功", awaitToast(() -> click(detail, R.id.fpxx_button)));
		assertTrue(paper.holds("金额（大写）：壹佰贰拾元零伍角整", "GB2312"));
	}

	@Test
	public void refusesWithoutPrinterOrBluetoothOrForAKindTheLayoutLacks() throws Exception {
		Paper paper = printer("", "escprinter");
		Activity detail = issued();
		String openFailed = "蓝牙设备打开失败，请重试或确认蓝牙设备是否可用。";
		assertEquals(openFailed, awaitToast(() -> click(detail, R.id.fpxx_button)));

		// saved as ConfigActivity does: the portable printer has no 601 layout
		ZkApplication app = (ZkApplication) RuntimeEnvironment.getApplication();
		app.configTable.put("bluetoothmac", MAC);
		app.configTable.put("printType", "bxprinter");
		assertEquals("暂不支持该类发票在选择的该打印机中打印", awaitToast(() -> click(detail, R.id.fpxx_button)));

		app.configTable.put("printType", "escprinter");
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertEquals(openFailed, awaitToast(() -> click(detail, R.id.fpxx_button)));
		assertEquals(0, paper.bytes.size());
	}
}
