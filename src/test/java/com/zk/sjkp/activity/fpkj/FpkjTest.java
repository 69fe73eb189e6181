/*
 * Covers invoice issuing: each test opens a kind's form with form(menu, kind), adds lines through
 * the line screen with addLine or forResult, and then either issues the invoice with issue or
 * checks the toast that a refused save shows. Results are checked in three places: the form's
 * totals, the detail screen, and the last invoice held in the server's state. Kind 0 is the
 * ordinary form and kind 2 an agricultural purchase form with its own view ids and a deduction
 * rate.
 */
package com.zk.sjkp.activity.fpkj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;
import com.zk.sjkp.activity.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import taxserver.TaxState.Invoice;

public class FpkjTest extends JobTest {

	@Test
	public void issuesAnOrdinaryInvoiceAndOffersTheBuyerNextTime() {
		MenuActivity menu = login();
		Activity form = form(menu, 0);
		// The form shows the next free number of the seeded book, 00000008, and after it is issued
		// the following form shows 00000009.
		assertEquals("00000008", text(form, R.id.fphm));
		type(form, R.id.fkfmc, "杭州示例茶馆");
		type(form, R.id.fkfsbh, "330100000000199");
		addLine(form, "绿茶", "2", "35.5");
		addLine(form, "茶杯", "4", "12");
		// The total is the sum of the line amounts: 2 × 35.5 = 71.00 plus 4 × 12 = 48.00 gives
		// 119.00.
		assertEquals("119.00", text(form, R.id.fp_je));

		Activity detail = issue(form, R.id.fp_save);
		assertEquals("00000008", text(detail, R.id.tv_fphm));
		assertEquals("杭州示例茶馆", text(detail, R.id.tv_fkfmc));
		assertEquals("119.00", text(detail, R.id.tv_fpje));
		Invoice inv = lastInvoice();
		// The detail screen shows the serial that the server stored with the invoice.
		assertEquals(inv.zjlsh, text(detail, R.id.tv_zjlsh));
		assertEquals("00000008", inv.fphm);
		assertEquals("119.00", inv.je);
		assertEquals(2, inv.lines.size());
		assertEquals("71.00", inv.lines.get(0).je);

		Activity again = form(menu, 0);
		assertEquals("00000009", text(again, R.id.fphm));
		// The buyer picker lists the buyer just used, and choosing it also fills in the taxpayer
		// number typed on the first invoice.
		click(again, R.id.btn_select_ghfmc);
		ShadowAlertDialog picker = shadowOf(awaitAlert(null));
		assertEquals("杭州示例茶馆", picker.getItems()[0].toString());
		picker.clickOnItem(0);
		assertEquals("330100000000199", text(again, R.id.fkfsbh));
	}

	@Test
	public void keepsTheQuantityTypedBeforeThePrice() {
		Activity form = form(login(), 0);
		forResult(form, R.id.fp_add, line -> {
			type(line, R.id.fpmx_name, "茶杯");
			enter(line, R.id.fpmx_num, "3");
			enter(line, R.id.fpmx_price, "12");
			line.findViewById(R.id.fpmx_total).requestFocus();
			assertEquals("3", text(line, R.id.fpmx_num));
			click(line, R.id.fpmx_save);
		});
		assertEquals("36.00", text(form, R.id.fp_je));
	}

	@Test
	public void issuesAnAgriculturalPurchaseInvoiceWithTheDeductionRate() {
		Activity form = form(login(), 2);
		assertEquals("133010000603", text(form, R.id.tv_fpdm));
		type(form, R.id.et_ghfmc, "王农户");
		type(form, R.id.et_kcl, "0.09");
		forResult(form, R.id.btn_add, line -> {
			((Spinner) line.findViewById(R.id.sp_hwmc)).setSelection(1);
			await(() -> "二级".equals(text(line, R.id.tv_dengj)));
			enter(line, R.id.et_sl, "100");
			line.findViewById(R.id.et_je).requestFocus();
			assertEquals("230.00", text(line, R.id.et_je));
			click(line, R.id.fpmx_save);
		});
		assertEquals("230.00", text(form, R.id.tv_fpje));
		// The tax is the amount times the deduction rate: 230.00 × 0.09 = 20.70.
		assertEquals("20.70", text(form, R.id.tv_se));
		// A rate of 1 is refused with a toast, and the rate is then set back to 0.09 before the
		// invoice is issued.
		type(form, R.id.et_kcl, "1");
		assertEquals("扣除率输入的格式错误, 大小必须在1-0之间", awaitToast(() -> click(form, R.id.btn_save)));
		type(form, R.id.et_kcl, "0.09");

		Activity detail = issue(form, R.id.btn_save);
		assertEquals("0.09", text(detail, R.id.tv_kcl));
		assertEquals("20.70", text(detail, R.id.tv_se));
		Invoice inv = lastInvoice();
		// The server stores the kind as 603, along with the rate, the tax, and the product name
		// and unit chosen on the line screen.
		assertEquals("603", inv.fpzl);
		assertEquals("0.09", inv.kcl);
		assertEquals("20.70", inv.se);
		assertEquals("小麦", inv.lines.get(0).hwmc);
		assertEquals("公斤", inv.lines.get(0).dw);
	}

	@Test
	public void addsAndDeletesAgriculturalLinesBeforeTheRateIsTyped() {
		Activity form = form(login(), 2);
		// Lines can be added and deleted while the rate is empty; 100 and 10 units give 230.00 +
		// 23.00 = 253.00.
		type(form, R.id.et_kcl, "");
		for (String sl : new String[] { "100", "10" }) {
			forResult(form, R.id.btn_add, line -> {
				((Spinner) line.findViewById(R.id.sp_hwmc)).setSelection(1);
				await(() -> "二级".equals(text(line, R.id.tv_dengj)));
				enter(line, R.id.et_sl, sl);
				line.findViewById(R.id.et_je).requestFocus();
				click(line, R.id.fpmx_save);
			});
		}
		assertEquals("253.00", text(form, R.id.tv_fpje));
		((TableLayout) form.findViewById(R.id.tb_detail)).getChildAt(1).performClick();
		click(form, R.id.btn_delete);
		assertEquals("23.00", text(form, R.id.tv_fpje));
	}

	@Test
	public void refusesAFormWithoutLinesOrBuyerOrAboveTheLimit() {
		Activity form = form(login(), 0);
		// The stored invoices are counted first, to check that none of the refused saves added an
		// invoice on the server.
		int before = server.state.invoices.size();
		// Each refusal gives its reason followed by the single-invoice limit 10000.00; 2 × 6000 =
		// 12000 is over that limit.
		assertEquals("发票明细不能为空:10000.00", awaitToast(() -> click(form, R.id.fp_save)));
		addLine(form, "茶叶", "2", "6000");
		assertEquals("开票金额不正确或超过单张发票最高限额:10000.00", awaitToast(() -> click(form, R.id.fp_save)));
		TableLayout table = (TableLayout) form.findViewById(R.id.detailtable);
		table.getChildAt(1).performClick();
		click(form, R.id.fp_delete);
		assertEquals("0.00", text(form, R.id.fp_je));
		addLine(form, "茶叶", "2", "60");
		assertEquals("购货方信息不能为空:10000.00", awaitToast(() -> click(form, R.id.fp_save)));
		assertEquals(before, server.state.invoices.size());

		// the number handed out is taken meanwhile: the server refuses it
		type(form, R.id.fkfmc, "杭州示例茶馆");
		// Marking 00000008 as issued in the server's book, under the state's lock, makes the
		// form's number already taken; the refusal comes back as a toast and the count stays the
		// same.
		synchronized (server.state) {
			server.state.book(NSRSBH, "133010000601").issued.add("00000008");
		}
		assertEquals("该发票号码已开具：00000008", awaitToast(() -> click(form, R.id.fp_save)));
		assertEquals(before, server.state.invoices.size());
	}
}
