/*
 * Walks voiding an invoice and undoing a void from the menu: it issues or picks an invoice,
 * queries the void or undo list, opens a row's detail screen for a result, acts on it and hands
 * the result back so that the list queries again. Server state is changed under its lock to set
 * void flags, or to change them while a screen is open, which the server must then refuse.
 */
package com.zk.sjkp.activity.fpzf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;
import com.zk.sjkp.activity.MenuActivity;

import org.junit.Test;

import taxserver.TaxState.Invoice;

public class FpzfTest extends JobTest {
	/**
	 * Set by open and read by done, so both must be called on the same list in that order.
	 */
	private Intent request;

	/** Menu 作废, the item at the position (0 void, 1 undo), and the list its query brings. */
	static Activity query(MenuActivity menu, int position) {
		click(menu, R.id.btn_fpzf);
		Activity items = next(menu);
		clickRow(items, R.id.listview, position);
		Activity query = next(items);
		assertEquals(View.GONE, query.findViewById(R.id.zfbz_bg).getVisibility());
		click(query, R.id.fpcx_query);
		return next(query);
	}

	/** Opens the row's detail screen, started for a result. */
	Activity open(Activity list, int position) {
		clickRow(list, R.id.mlist, position);
		await(() -> shadowOf(list).peekNextStartedActivity() != null);
		request = shadowOf(list).getNextStartedActivity();
		return start(request);
	}

	/** Confirms the dialog with the server's message and hands the screen's result to the list. */
	void done(Activity list, Activity detail, AlertDialog previous, String message) {
		AlertDialog dialog = awaitAlert(previous);
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The result is read only after the detail screen finishes, when its result code and
		// intent are final.
		await(detail::isFinishing);
		shadowOf(list).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
	}

	static String fpdm(Activity list, int position) {
		return rowText(list, R.id.mlist, position, R.id.fpdm);
	}

	Invoice issued(MenuActivity menu) {
		Activity form = form(menu, 0);
		type(form, R.id.fkfmc, "杭州示例茶馆");
		// Two units at 35.5 give a 71.00 invoice of the kind in row 0.
		addLine(form, "绿茶", "2", "35.5");
		issue(form, R.id.fp_save);
		return lastInvoice();
	}

	@Test
	public void voidsAnIssuedInvoiceWithTheChosenReason() {
		MenuActivity menu = login();
		Invoice inv = issued(menu);
		Activity list = query(menu, 0);
		assertEquals("1/2", text(list, R.id.fy));
		Activity detail = open(list, 0);
		assertEquals(FpzfFpzf_3_CxMxActivity.class, detail.getClass());
		// The newly issued invoice, number 00000008, heads the list.
		assertEquals("00000008", text(detail, R.id.tv_fphm));
		click(detail, R.id.fpxx_button);
		AlertDialog reasons = awaitAlert(null);
		assertEquals("购货方拒收", shadowOf(reasons).getItems()[1].toString());
		shadowOf(reasons).clickOnItem(1);
		done(list, detail, reasons, "发票作废成功");
		assertEquals("Y", inv.zfbz);
		// Reason item 1 is stored as code 02.
		assertEquals("02", inv.zfyy);
		// the list asks again and the voided invoice has left it
		await(() -> fpdm(list, 0).endsWith("00000007"));
	}

	@Test
	public void undoesTheVoidOfAnIssuedInvoice() {
		MenuActivity menu = login();
		Invoice inv = issued(menu);
		synchronized (server.state) {
			inv.zfbz = "Y";
			inv.zfyy = "01";
		}
		Activity list = query(menu, 1);
		// Two void invoices are listed: the one just marked and invoice 00000003, which remains
		// after the undo.
		assertEquals(2, list(list, R.id.mlist).getCount());
		assertEquals("作废票", rowText(list, R.id.mlist, 0, R.id.zfbz));
		Activity detail = open(list, 0);
		assertEquals(FpzfCxzf_3_CxMxActivity.class, detail.getClass());
		assertEquals("00000008", text(detail, R.id.tv_fphm));
		assertEquals("作废票", text(detail, R.id.tv_zfbz));
		click(detail, R.id.fpxx_button);
		done(list, detail, null, "撤销作废成功");
		assertEquals("N", inv.zfbz);
		await(() -> list(list, R.id.mlist).getCount() == 1);
		assertEquals("发票：133010000601-00000003", fpdm(list, 0));
	}

	@Test
	public void refusesToVoidAVoidInvoiceOrUndoANormalOne() {
		MenuActivity menu = login();
		Invoice second, third;
		synchronized (server.state) {
			second = server.state.invoice(NSRSBH, "133010000601", "2");
			// Kind 603 makes the list open the farm-produce detail screen.
			second.fpzl = "603";
			third = server.state.invoice(NSRSBH, "133010000601", "3");
		}
		// a farm-produce invoice, voided elsewhere while its screen is open: reason, confirm, refusal
		Activity list = query(menu, 0);
		assertEquals("发票：133010000601-00000002", fpdm(list, 4));
		Activity detail = open(list, 4);
		assertEquals(FpzfFpzf_3_CxMxActivity_Ncp.class, detail.getClass());
		synchronized (server.state) {
			// Voided after its screen opened, so the screen still offers voiding and only the
			// server can refuse it.
			second.zfbz = "Y";
		}
		click(detail, R.id.fpxx_button);
		AlertDialog reasons = awaitAlert(null);
		shadowOf(reasons).clickOnItem(0);
		AlertDialog confirm = awaitAlert(reasons);
		assertEquals("确定作废发票？", shadowOf(confirm).getMessage().toString());
		assertEquals("该发票已作废", awaitToast(() -> confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
		// The refused request stores no reason.
		assertEquals("", second.zfyy);

		// a void invoice, restored elsewhere while its screen is open
		Activity voided = query(menu, 1);
		assertEquals("发票：133010000601-00000003", fpdm(voided, 0));
		Activity undo = open(voided, 0);
		synchronized (server.state) {
			// Restored after the screen opened, so the server refuses the undo.
			third.zfbz = "N";
		}
		assertEquals("该发票未作废，不能撤销作废", awaitToast(() -> click(undo, R.id.fpxx_button)));
	}
}
