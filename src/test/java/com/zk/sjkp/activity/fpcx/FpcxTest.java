/*
 * Drives the invoice-query screens the way a user does, through the inherited JobTest helpers:
 * each test logs in, goes from the menu through a list of query kinds to a query form, submits it
 * and checks the paged result list and the detail screen that a row opens. The assertions read
 * on-screen text against the invoices seeded in the server, plus any issued earlier in the same
 * test, so the expected counts, numbers and page labels depend on that data. The query helper
 * serves three of the tests, and the reprint test goes through JobTest's reprint instead.
 */
package com.zk.sjkp.activity.fpcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;
import com.zk.sjkp.activity.MenuActivity;
import com.zk.sjkp.activity.fpcd.Fpcd_3_CxMxActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FpcxTest extends JobTest {

	/** Menu 查询, then the query form of the item at the position (0 issued, 1 received). */
	static Activity query(MenuActivity menu, int position) {
		click(menu, R.id.btn_fpcx);
		Activity items = next(menu);
		clickRow(items, R.id.listview, position);
		// Returns the form without submitting it, so callers can set filters before they click the
		// query button.
		return next(items);
	}

	@Test
	public void listsIssuedInvoicesPageByPageAndOpensOne() {
		// Issues one more invoice first, so the issued list has enough rows to spill onto a second
		// page.
		MenuActivity menu = login();
		Activity form = form(menu, 0);
		type(form, R.id.fkfmc, "杭州示例茶馆");
		addLine(form, "绿茶", "2", "35.5");
		issue(form, R.id.fp_save);

		Activity query = query(menu, 0);
		click(query, R.id.fpcx_query);
		Activity list = next(query);
		// With the new invoice added, the list starts on page one of two, and its first row is
		// that invoice, number 00000008.
		assertEquals("1/2", text(list, R.id.fy));
		assertEquals("购货方：杭州示例茶馆", rowText(list, R.id.mlist, 0, R.id.ghfmc));
		assertEquals("发票：133010000601-00000008", rowText(list, R.id.mlist, 0, R.id.fpdm));
		assertEquals("正常票", rowText(list, R.id.mlist, 0, R.id.zfbz));
		// Paging is asynchronous, so the test waits on the page label; the last page holds three
		// rows and its right arrow stops being clickable.
		click(list, R.id.right);
		await(() -> "2/2".equals(text(list, R.id.fy)));
		assertEquals(3, list(list, R.id.mlist).getCount());
		assertFalse(list.findViewById(R.id.right).isClickable());

		// Row 2 of the last page is invoice 00000001; it opens the read-only detail class, whose
		// action button is not clickable.
		clickRow(list, R.id.mlist, 2);
		Activity detail = next(list);
		assertEquals(FpcxKjfp_3_CxMxActivity.class, detail.getClass());
		assertEquals("00000001", text(detail, R.id.tv_fphm));
		assertEquals("杭州示例餐饮有限公司", text(detail, R.id.tv_fkfmc));
		assertEquals("1320.00", text(detail, R.id.tv_fpje));
		assertEquals(3, ((TableLayout) detail.findViewById(R.id.fpxx_detailtable)).getChildCount());
		assertFalse(detail.findViewById(R.id.fpxx_button).isClickable());
	}

	@Test
	public void filtersByVoidFlagNumberAndDateAndSaysWhenNothingIsFound() {
		Activity query = query(login(), 0);
		((Spinner) query.findViewById(R.id.zfbz)).setSelection(2);
		click(query, R.id.fpcx_query);
		Activity voided = next(query);
		assertEquals(1, list(voided, R.id.mlist).getCount());
		assertEquals("发票：133010000601-00000003", rowText(voided, R.id.mlist, 0, R.id.fpdm));
		assertEquals("作废票", rowText(voided, R.id.mlist, 0, R.id.zfbz));

		// back finishes the list and resumes the same query form, so its other fields keep their
		// values for the next query.
		back(voided, query);
		((Spinner) query.findViewById(R.id.zfbz)).setSelection(0);
		// Typing 5 alone finds invoice 00000005, which is the only match.
		type(query, R.id.fphm, "5");
		click(query, R.id.fpcx_query);
		Activity one = next(query);
		assertEquals("1/1", text(one, R.id.fy));
		assertEquals("发票：133010000601-00000005", rowText(one, R.id.mlist, 0, R.id.fpdm));

		// every invoice is dated today: a range ending yesterday holds none
		back(one, query);
		// The number filter is cleared, so that only the date range narrows this last query.
		type(query, R.id.fphm, "");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// The end-date field opens a date picker; after it is set to yesterday the test waits
		// until the field shows that date in the form's year-month-day pattern.
		click(query, R.id.rqz);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		String shown = new SimpleDateFormat("yyyy年 MM月 dd日").format(yesterday.getTime());
		await(() -> shown.equals(text(query, R.id.rqz)));
		assertEquals("没有查询到符合条件的发票", awaitToast(() -> click(query, R.id.fpcx_query)));
	}

	@Test
	public void listsReceivedInvoicesAndOpensOneToRead() {
		Activity query = query(login(), 1);
		// The received-invoice form hides the row that holds the void-flag filter.
		assertEquals(View.GONE, query.findViewById(R.id.zfbz_bg).getVisibility());
		click(query, R.id.fpcx_query);
		Activity list = next(query);
		assertEquals(1, list(list, R.id.mlist).getCount());
		assertEquals("发票：233010000601-00000001", rowText(list, R.id.mlist, 0, R.id.fpdm));
		clickRow(list, R.id.mlist, 0);
		Activity detail = next(list);
		// Received invoices open the same detail class as issued ones, again with an action button
		// that cannot be clicked.
		assertEquals(FpcxKjfp_3_CxMxActivity.class, detail.getClass());
		assertEquals("宁波蓝海示例供应有限公司", text(detail, R.id.tv_nsrmc));
		assertEquals("杭州青禾示例商贸有限公司", text(detail, R.id.tv_fkfmc));
		assertFalse(detail.findViewById(R.id.fpxx_button).isClickable());
	}

	@Test
	public void reprintQueryOpensTheChosenInvoiceToPrint() {
		Activity detail = reprint(login(), "2");
		// The reprint path ends in a different detail class, whose action button is clickable,
		// unlike the one the query screens open.
		assertEquals(Fpcd_3_CxMxActivity.class, detail.getClass());
		assertEquals("00000002", text(detail, R.id.tv_fphm));
		assertEquals("杭州示例科技有限公司", text(detail, R.id.tv_fkfmc));
		assertTrue(detail.findViewById(R.id.fpxx_button).isClickable());
	}
}
