/*
 * Tests invoice-book verification. One test issues three invoices on form kind 1, voids one
 * directly in server state, then asks for verification of that book and checks the slip the server
 * builds. The other seeds slips with the slip helper, queries them by date and voids one. Several
 * screens are opened with nextRecreated, so their loaded data has to survive a configuration
 * change. confirm builds on JobTest's awaitAlert by also pressing the dialog's positive button.
 */
package com.zk.sjkp.activity.fpyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;
import com.zk.sjkp.activity.MenuActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import taxserver.TaxState.Invoice;
import taxserver.TaxState.Slip;

/** Jobs 13 and 14: verification of an invoice book (验旧) from the menu's 验旧 button. */
public class FpyjTest extends JobTest {

	private FpyjMenuActivity fpyj(MenuActivity menu) {
		click(menu, R.id.btn_fpyj);
		return (FpyjMenuActivity) next(menu);
	}

	/** Waits for the next alert, confirms it and returns its message. */
	private static String confirm(Dialog previous) {
		// Passing the previous dialog skips the one already on screen, so chained dialogs can be
		// confirmed one after another.
		AlertDialog d = awaitAlert(previous);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * Issues one invoice on form kind 1 with a single line and returns the invoice as the server
	 * stored it.
	 */
	private Invoice issue606(MenuActivity menu, String buyer, String sl, String dj) {
		Activity form = form(menu, 1);
		type(form, R.id.fkfmc, buyer);
		addLine(form, "茶叶", sl, dj);
		issue(form, R.id.fp_save);
		return lastInvoice();
	}

	@Test
	public void requestsVerificationOfABook() {
		MenuActivity menu = login();
		Invoice a = issue606(menu, "杭州示例茶馆", "2", "50");
		Invoice b = issue606(menu, "杭州示例书店", "3", "20");
		issue606(menu, "杭州示例酒店", "1", "15");
		// Voids the second invoice directly in server state, under the state's lock like the other
		// state edits in these tests.
		synchronized (server.state) {
			b.zfbz = "Y";
		}

		FpyjMenuActivity m = fpyj(menu);
		clickRow(m, R.id.listview, 0);
		// The books list is recreated before use; it shows two books on a single page.
		Activity books = nextRecreated(m);
		assertEquals("1/1", text(books, R.id.fy));
		assertEquals(2, list(books, R.id.mlist).getCount());
		clickRow(books, R.id.mlist, 1);
		// Row 1 is the 606 book: the first dialog sums it up, with last issued number 3, and
		// confirming it sends the request whose reply is the second dialog.
		assertTrue(confirm(null).startsWith("发票代码：133010000606\n发票号码起：1\n发票号码止：20\n最后开具发票号：3\n"));
		assertEquals("申请成功", confirm(ShadowDialog.getLatestDialog()));
		// The slip covers numbers 1 to 3: three invoices, 2×50 + 3×20 + 1×15 = 115.00, with the
		// voided invoice listed separately.
		Activity dy = nextRecreated(books);
		assertEquals("133010000606", text(dy, R.id.fpdm));
		assertEquals("00000001-00000003", text(dy, R.id.fphmqz));
		assertEquals("3.00", text(dy, R.id.zfs));
		assertEquals("115.00", text(dy, R.id.zje));
		assertEquals(b.fphm, text(dy, R.id.zffp));
		assertEquals(LocalDate.now() + "至" + LocalDate.now(), text(dy, R.id.kprqqz));

		// The server links both a and b to the same slip, which ends at number 00000003.
		Slip s = server.state.slipOf(a);
		assertEquals("00000003", s.fphmz);
		assertEquals(s, server.state.slipOf(b));
	}

	/** A slip of the seeded 601 book over numbers q..z, verified on the given day. */
	private Slip slip(LocalDate yjrq, int q, int z) {
		// Builds the slip under the state's lock; hj counts the numbers in the range, so 1 to 4
		// gives 4.
		synchronized (server.state) {
			Slip s = new Slip();
			s.cddxh = server.state.newCddxh();
			s.nsrsbh = NSRSBH;
			s.yjrq = s.kprqq = s.kprqz = yjrq.toString();
			s.fpzlmc = "601(71)通用机打发票";
			s.fpdm = "133010000601";
			// %08d pads to eight digits, so 1 becomes 00000001, the same form as the invoice
			// numbers shown on screen.
			s.fphmq = String.format("%08d", q);
			s.fphmz = String.format("%08d", z);
			s.hj = z - q + 1;
			for (int n = q; n <= z; n++)
				s.invoices.add(server.state.invoice(NSRSBH, s.fpdm, String.valueOf(n)).zjlsh);
			server.state.slips.add(s);
			return s;
		}
	}

	@Test
	public void queriesSlipsByDateAndVoidsOne() {
		LocalDate today = LocalDate.now();
		// The two slips dated today cover numbers 1 to 6, and the one dated two months back covers
		// 7.
		Slip first = slip(today, 1, 4);
		slip(today, 5, 6);
		slip(today.minusMonths(2), 7, 7);
		FpyjMenuActivity m = fpyj(login());
		// With numbers 1 to 7 all on slips, the verification item reports that nothing needs
		// verifying.
		assertEquals("没有需要验旧的发票", awaitToast(() -> clickRow(m, R.id.listview, 0)));
		clickRow(m, R.id.listview, 1);
		Activity cx = next(m);
		// The default date range finds only today's two slips; row 1 is the slip over 1 to 4.
		click(cx, R.id.confirm);
		Activity lb = nextRecreated(cx);
		assertEquals(2, list(lb, R.id.mlist).getCount());
		clickRow(lb, R.id.mlist, 1);
		await(() -> shadowOf(lb).peekNextStartedActivity() != null);
		Intent open = shadowOf(lb).getNextStartedActivity();
		Activity zf = startRecreated(open);
		assertEquals("133010000601", text(zf, R.id.fpdm));
		assertEquals("00000001-00000004", text(zf, R.id.fphmqz));
		assertEquals("4.00", text(zf, R.id.zfs));

		// Voiding sets the slip's flag, and invoice 1 no longer belongs to any slip.
		assertEquals("验旧传递单作废成功", awaitToast(() -> click(zf, R.id.confirm)));
		assertTrue(first.zfbz);
		assertNull(server.state.slipOf(server.state.invoice(NSRSBH, "133010000601", "1")));
		// Handing the void screen's result back to the list makes it reload and drop to one slip.
		shadowOf(lb).receiveResult(open, shadowOf(zf).getResultCode(), shadowOf(zf).getResultIntent());
		await(() -> list(lb, R.id.mlist).getCount() == 1);
		// the voided slip's invoices can be verified again
		clickRow(m, R.id.listview, 0);
		assertEquals(1, list(next(m), R.id.mlist).getCount());

		// an earlier start date brings in the older slip
		back(lb, cx);
		// The start date moves to the first of the month two months back; DatePicker months start
		// at zero, hence the minus one.
		click(cx, R.id.yjrqq);
		DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
		LocalDate from = today.minusMonths(2).withDayOfMonth(1);
		pick.updateDate(from.getYear(), from.getMonthValue() - 1, 1);
		pick.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		await(() -> text(cx, R.id.yjrqq).equals(String.format("%d年 %02d月 01日", from.getYear(), from.getMonthValue())));
		click(cx, R.id.confirm);
		// The wider range brings back today's remaining slip plus the older one.
		assertEquals(2, list(next(cx), R.id.mlist).getCount());
	}
}
