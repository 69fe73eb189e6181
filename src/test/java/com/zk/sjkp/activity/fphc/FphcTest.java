/*
 * Walks the red-reversal jobs: reversing an invoice in full, reversing part of a line's quantity,
 * and issuing a negative invoice with no original. It checks the screens and the invoice the
 * server records, and repeat attempts show the server refusing a second full reversal and a
 * cumulative over-reversal.
 */
package com.zk.sjkp.activity.fphc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;
import com.zk.sjkp.activity.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import taxserver.TaxState.Invoice;

public class FphcTest extends JobTest {

	/** Menu 红冲 → the reason at the position → query invoice number fphm → its detail screen. */
	private static Activity original(MenuActivity menu, int reason, String fphm) {
		// Reason rows 0 and 1 lead to an invoice query; row 2 leads to a kind list instead, as
		// issuesANegativeInvoiceByKind shows.
		click(menu, R.id.btn_fphc);
		Activity reasons = next(menu);
		clickRow(reasons, R.id.list, reason);
		Activity query = next(reasons);
		type(query, R.id.fphm, fphm);
		click(query, R.id.fpcx_query);
		Activity list = next(query);
		clickRow(list, R.id.mlist, 0);
		return next(list);
	}

	/** 红冲, confirm, pick kind 601: the screen now holds the red invoice with its new number. */
	private static void toRed(Activity detail) {
		click(detail, R.id.fpxx_button);
		AlertDialog confirm = awaitAlert(null);
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The kind list is the next alert other than the confirm dialog, and its first item is
		// taken.
		shadowOf(awaitAlert(confirm)).clickOnItem(0);
		// The screen is refilled asynchronously, so the wait ends when the number is no longer the
		// original 00000001.
		await(() -> !"00000001".equals(text(detail, R.id.tv_fphm)));
	}

	@Test
	public void reversesAnInvoiceInFullOnceOnly() {
		MenuActivity menu = login();
		Activity detail = original(menu, 0, "1");
		assertEquals("1320.00", text(detail, R.id.tv_fpje));
		toRed(detail);
		assertEquals("00000008", text(detail, R.id.tv_fphm));
		assertEquals("-1320.00", text(detail, R.id.tv_fpje));
		// A second click on the same button now submits the red invoice.
		assertEquals("红字发票开具成功", awaitToast(() -> click(detail, R.id.fpxx_button)));
		Invoice red = lastInvoice();
		assertEquals(red.zjlsh, text(detail, R.id.tv_zjlsh));
		assertEquals("-1320.00", red.je);
		assertEquals("00000001", red.lzfphm);
		assertEquals("133010000601", red.lzfpdm);
		// Reason row 0 is recorded as hcyy 01, and the full reversal turns the line quantity 10
		// into -10.
		assertEquals("01", red.hcyy);
		assertEquals("-10", red.lines.get(0).sl);

		Activity again = original(menu, 0, "1");
		toRed(again);
		assertEquals("原发票已红冲，不能重复红冲", awaitToast(() -> click(again, R.id.fpxx_button)));
		// The refused second reversal leaves the first red invoice as the last one recorded.
		assertEquals(red, lastInvoice());
	}

	@Test
	public void reversesPartOfALineQuantity() {
		MenuActivity menu = login();
		Activity detail = original(menu, 1, "1");
		toRed(detail);
		// The first line's original quantity is 10, as the full reversal's -10 shows, so an
		// absolute 11 is refused on the screen itself.
		assertEquals("数量绝对值不能大于原发票的数量", editLine(detail, "-11"));
		// A positive quantity is refused as a format error, because red quantities must be
		// negative.
		assertEquals("输入数量的格式不正确", editLine(detail, "3"));
		editLine(detail, "-3");
		assertEquals("-480.00", text(detail, R.id.tv_fpje));
		assertEquals("红字发票开具成功", awaitToast(() -> click(detail, R.id.fpxx_button)));
		Invoice red = lastInvoice();
		assertEquals("-480.00", red.je);
		assertEquals("-3", red.lines.get(0).sl);
		assertEquals("02", red.hcyy);

		Activity again = original(menu, 1, "1");
		toRed(again);
		editLine(again, "-8");
		// -8 alone passes the screen's check, but with the 3 already reversed the total of 11
		// exceeds the original 10, so the server refuses.
		assertEquals("货物“办公用纸”的红冲数量超过原发票数量", awaitToast(() -> click(again, R.id.fpxx_button)));
	}

	@Test
	public void issuesANegativeInvoiceByKind() {
		MenuActivity menu = login();
		click(menu, R.id.btn_fphc);
		Activity reasons = next(menu);
		clickRow(reasons, R.id.list, 2);
		Activity kinds = next(reasons);
		clickRow(kinds, R.id.list, 0);
		Activity form = next(kinds);
		assertEquals("00000008", text(form, R.id.fphm));
		type(form, R.id.fkfmc, "杭州示例餐饮有限公司");
		addLine(form, "办公用纸", "2", "120");
		click(form, R.id.fp_save);
		AlertDialog done = awaitAlert(null);
		assertEquals("红字发票开具成功", shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity shown = next(form);
		Invoice red = lastInvoice();
		assertEquals(red.zjlsh, text(shown, R.id.tv_zjlsh));
		assertEquals("-240.00", text(shown, R.id.tv_fpje));
		assertEquals("-240.00", red.je);
		// Reason row 2 records hcyy 03; the line of 2 at 120 gives -240.00, and no original
		// invoice number is stored.
		assertEquals("03", red.hcyy);
		assertEquals("", red.lzfphm);
	}

	/** Taps the first goods line, types the quantity into the editor, confirms; returns the toast or null. */
	private static String editLine(Activity detail, String sl) {
		((TableLayout) detail.findViewById(R.id.fpxx_detailtable)).getChildAt(1).performClick();
		AlertDialog editor = awaitAlert(null);
		((TextView) editor.findViewById(R.id.sl)).setText(sl);
		int before = ShadowToast.shownToastCount();
		editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the looper once instead of waiting, because a valid quantity shows no toast and a
		// wait would time out.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.shownToastCount() > before ? ShadowToast.getTextOfLatestToast() : null;
	}
}
