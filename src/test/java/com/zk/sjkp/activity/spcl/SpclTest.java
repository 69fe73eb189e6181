/*
 * Robolectric tests for the two entries of the spcl menu, run against the test server whose data
 * is reached through server.state. spcl(item) logs in, opens the menu and picks a list row. Each
 * test then types into the form, clicks confirm and checks the toast or alert text, and the entry
 * test also checks the record the server stored.
 */
package com.zk.sjkp.activity.spcl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import taxserver.TaxState;

public class SpclTest extends JobTest {

	/**
	 * Each call starts from a fresh login, so the two tests share no screens; item is the list
	 * row, 0 for verification and 1 for entry.
	 */
	private Activity spcl(int item) {
		Activity menu = login();
		click(menu, R.id.btn_spcl);
		Activity spclMenu = next(menu);
		clickRow(spclMenu, R.id.listview, item);
		return next(spclMenu);
	}

	/**
	 * ProgressDialog is a subclass of AlertDialog, so it is excluded; this keeps the busy dialog
	 * from being read in place of the result alert.
	 */
	private static String alertMessage() {
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void verifiesAnIssuedInvoice() {
		TaxState.Invoice inv = server.state.invoice(NSRSBH, "133010000601", "1");
		Activity a = spcl(0);
		type(a, R.id.jzh, inv.zjlsh);
		type(a, R.id.gfsh, inv.ghfsbh);
		// "12." ends in a dot with no digits after it, which is the format error expected here.
		type(a, R.id.je, "12.");
		assertEquals("金额格式不正确，最多保留两位小数", awaitToast(() -> click(a, R.id.confirm)));

		type(a, R.id.je, inv.je);
		click(a, R.id.confirm);
		assertEquals("受票验证成功", alertMessage());

		// An amount that differs from the invoice's makes verification fail.
		type(a, R.id.je, "1.00");
		assertEquals("发票信息不符，受票验证失败", awaitToast(() -> click(a, R.id.confirm)));
	}

	@Test
	public void entersAReceivedInvoice() {
		Activity a = spcl(1);
		// The eleventh character is the letter O rather than a zero, so the code check fails
		// first.
		type(a, R.id.fpdm, "2330100006O1");
		type(a, R.id.fphm, "00000009");
		type(a, R.id.kpje, "150.00");
		type(a, R.id.kjfsbh, "330100000000002");
		// Month 13 is invalid, so once the code is corrected the month check fails next; each
		// click reports one error.
		type(a, R.id.rzyf, "202413");
		assertEquals("发票代码格式不正确", awaitToast(() -> click(a, R.id.confirm)));
		type(a, R.id.fpdm, "233010000601");
		assertEquals("认证月份格式不正确（格式：yyyyMM）", awaitToast(() -> click(a, R.id.confirm)));

		// The current month is used so that the value stays valid on whatever day the test runs.
		String rzyf = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
		type(a, R.id.rzyf, rzyf);
		click(a, R.id.confirm);
		assertEquals("受票录入成功", alertMessage());
		TaxState.Received x = server.state.received.get(0);
		assertEquals(NSRSBH + " 233010000601 00000009 150.00 330100000000002 " + rzyf + " " + LocalDate.now(),
				String.join(" ", x.sfpsbh, x.fpdm, x.fphm, x.fpje, x.kjfsbh, x.rzyf, x.kprq));

		// Submitting the same invoice a second time is refused as a duplicate.
		assertEquals("该发票已录入", awaitToast(() -> click(a, R.id.confirm)));
	}
}
