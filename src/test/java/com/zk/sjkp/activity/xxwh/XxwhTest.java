/*
 * Exercises information maintenance: password change, company details, print margins, adding,
 * editing and deleting operators, splitting a book between operators, and the rights check on the
 * menu items. Each test logs in as one of the seeded users, opens an item by its row in the
 * maintenance menu, and checks both the screen and the server's stored state. Requests answered by
 * a dialog go through clickForAlert. Edit screens that return a result are passed back to the list
 * that started them with receiveResult on the list's shadow, and the test then waits for the list
 * to reload.
 */
package com.zk.sjkp.activity.xxwh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;
import com.zk.sjkp.activity.LoginActivity;
import com.zk.sjkp.activity.MenuActivity;
import com.zk.sjkp.model.CzryModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import taxserver.TaxState.Allocation;
import taxserver.TaxState.Book;
import taxserver.TaxState.User;

/** Jobs 16-20: information maintenance from the menu's 信息维护 button. */
public class XxwhTest extends JobTest {

	/** Opens the information-maintenance menu from the main menu. */
	private XxwhMenuActivity xxwh(MenuActivity menu) {
		click(menu, R.id.btn_xxwh);
		return (XxwhMenuActivity) next(menu);
	}

	/** Clicks and waits for the alert that the request's reply brings (past the loading dialog). */
	private static AlertDialog clickForAlert(Activity a, int id) {
		click(a, id);
		// The dialog that is latest just after the click is skipped, so an alert already on screen
		// is not taken for the reply.
		return awaitAlert(ShadowDialog.getLatestDialog());
	}

	private static String message(AlertDialog d) {
		// Reads the message view of the dialog, which lets the tests compare its text exactly.
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void changesPassword() {
		// Logs in as a non-system user, whose code is 0001 in the server's user table.
		XxwhMenuActivity m = xxwh(login(NSRSBH, "张开票", "111111"));
		clickRow(m, R.id.listview, 0);
		Activity x = next(m);
		type(x, R.id.ymm, "999999");
		type(x, R.id.xmm, "abc123");
		type(x, R.id.qrmm, "abc124");
		// A confirmation that doesn't match is caught first, then a wrong old password; the
		// success dialog appears only once both are right.
		assertEquals("两次输入的秘密不一致", awaitToast(() -> click(x, R.id.confirm)));
		type(x, R.id.qrmm, "abc123");
		assertEquals("原密码不正确", awaitToast(() -> click(x, R.id.confirm)));
		type(x, R.id.ymm, "111111");
		AlertDialog ok = clickForAlert(x, R.id.confirm);
		assertEquals("修改成功", message(ok));
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dismissing the success dialog finishes the screen, and by then the server holds the new
		// password.
		awaitFinish(x);
		assertEquals("abc123", server.state.user(NSRSBH, "0001").password);

		LoginActivity l = launcher();
		type(l, R.id.nsrsbh, NSRSBH);
		type(l, R.id.yhmc, "张开票");
		type(l, R.id.password, "111111");
		// The old password now fails, and the new one reaches the menu, which login asserts.
		assertTrue(awaitToast(() -> click(l, R.id.ok)).startsWith("用户名或密码错误"));
		login(NSRSBH, "张开票", "abc123");
	}

	@Test
	public void editsCompanyInformation() {
		MenuActivity menu = login();
		XxwhMenuActivity m = xxwh(menu);
		clickRow(m, R.id.listview, 4);
		Activity q = next(m);
		assertEquals("杭州市西湖区示例路88号", text(q, R.id.dz));
		type(q, R.id.dz, "");
		// An empty address is refused with the app's own string resource as the toast text.
		assertEquals(q.getString(R.string.address_null), awaitToast(() -> click(q, R.id.confirm)));
		type(q, R.id.dz, "杭州市滨江区新路1号");
		AlertDialog ok = clickForAlert(q, R.id.confirm);
		assertEquals("维护成功", message(ok));
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitFinish(q);
		assertEquals("杭州市滨江区新路1号", server.state.taxpayer(NSRSBH).dz);
		// what the next invoice carries as the seller's address and phone
		assertEquals("杭州市滨江区新路1号0571-12345678", m.app.loginReturn.dzjdh);

		// Reopening item 4 loads the address again and shows the new value.
		clickRow(m, R.id.listview, 4);
		assertEquals("杭州市滨江区新路1号", text(next(m), R.id.dz));
	}

	@Test
	public void setsPrintMargins() {
		XxwhMenuActivity m = xxwh(login());
		clickRow(m, R.id.listview, 3);
		Activity kinds = next(m);
		clickRow(kinds, R.id.list, 1);
		Activity d = next(kinds);
		assertEquals("606(73)卷式通用机打发票", text(d, R.id.fpzl));
		// Kind 606 starts with margins 20 and 10. A top margin that is not a number is refused,
		// while a negative bottom margin is accepted and stored as -5.
		assertEquals("20", text(d, R.id.sbj));
		assertEquals("10", text(d, R.id.zbj));
		type(d, R.id.sbj, "3a");
		assertEquals("输入上边距的格式不正确", awaitToast(() -> click(d, R.id.confirm)));
		type(d, R.id.sbj, "35");
		type(d, R.id.zbj, "-5");
		assertEquals("设置成功", message(clickForAlert(d, R.id.confirm)));
		assertEquals(35, server.state.margin(NSRSBH, "606").ybj);
		assertEquals(-5, server.state.margin(NSRSBH, "606").xbj);

		// The kinds screen is still open, so picking the kind again shows the stored values.
		clickRow(kinds, R.id.list, 1);
		Activity again = next(kinds);
		assertEquals("35", text(again, R.id.sbj));
		assertEquals("-5", text(again, R.id.zbj));
	}

	/** Saves the operator screen, confirms its success dialog and hands its result to the list. */
	private static void saved(Activity list, Activity edit, int button) {
		AlertDialog ok = clickForAlert(edit, button);
		assertEquals("设置成功", message(ok));
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitFinish(edit);
		// getNextStartedActivityForResult takes the list's pending request, so each call uses the
		// one started by the click just before it.
		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		shadowOf(list).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	private static String row(Activity list, int position) {
		// Reads the operator name from the list's model object rather than from the row's views.
		return ((CzryModel) list(list, R.id.mlist).getItemAtPosition(position)).czrymc;
	}

	@Test
	public void addsEditsAndDeletesAnOperator() {
		XxwhMenuActivity m = xxwh(login());
		clickRow(m, R.id.listview, 1);
		Activity list = next(m);
		// The three seeded operators fit on one page.
		assertEquals(3, list(list, R.id.mlist).getCount());
		assertEquals("1/1", text(list, R.id.fy));

		click(list, R.id.tj);
		Activity add = next(list);
		type(add, R.id.czrymc, "王新");
		type(add, R.id.mm, "333333");
		type(add, R.id.qrmm, "333334");
		assertEquals(add.getString(R.string.password_differ), awaitToast(() -> click(add, R.id.confirm)));
		type(add, R.id.qrmm, "333333");
		saved(list, add, R.id.confirm);
		User u = server.state.userByName(NSRSBH, "王新");
		assertEquals("333333", u.password);
		// A new operator gets rights value 0; after the result is handed back, the list reloads to
		// four rows with the new operator last.
		assertEquals("0", u.yhqx);
		await(() -> list(list, R.id.mlist).getCount() == 4);
		assertEquals("王新", row(list, 3));

		clickRow(list, R.id.mlist, 3);
		Activity edit = next(list);
		assertEquals("王新", text(edit, R.id.czrymc));
		type(edit, R.id.czrymc, "李管理");
		type(edit, R.id.mm, "444444");
		type(edit, R.id.qrmm, "444444");
		// Renaming to another operator's existing name is refused with a toast; spinner index 1
		// then sets rights value 1.
		assertEquals("操作人员名称已存在：李管理", awaitToast(() -> click(edit, R.id.confirm)));
		type(edit, R.id.czrymc, "王新民");
		((Spinner) edit.findViewById(R.id.yhqx)).setSelection(1);
		saved(list, edit, R.id.confirm);
		assertEquals("王新民", u.czrymc);
		assertEquals("444444", u.password);
		assertEquals("1", u.yhqx);
		await(() -> "王新民".equals(row(list, 3)));

		clickRow(list, R.id.mlist, 3);
		// The same edit screen deletes through its delete button, and the list drops back to three
		// rows.
		saved(list, next(list), R.id.delete);
		assertNull(server.state.user(NSRSBH, u.czrydm));
		await(() -> list(list, R.id.mlist).getCount() == 3);

		clickRow(list, R.id.mlist, 0);
		// Row 0 is the system user, and selecting it shows an alert saying it cannot be changed.
		assertEquals("无法修改system用户", message(awaitAlert(null)));
	}

	@Test
	public void splitsABookBetweenTwoOperators() {
		// Hands the seeded 601 book's first allocation to operator 0001 before logging in, and
		// does so under the state's lock.
		Book b = server.state.book(NSRSBH, "133010000601");
		synchronized (server.state) {
			b.allocations.get(0).czrydm = "0001";
		}
		XxwhMenuActivity m = xxwh(login(NSRSBH, "李管理", "222222"));
		clickRow(m, R.id.listview, 2);
		Activity books = next(m);
		assertEquals(4, list(books, R.id.mlist).getCount());
		clickRow(books, R.id.mlist, 0);
		Activity split = nextRecreated(books);
		assertEquals("133010000601", text(split, R.id.fpdm));
		assertEquals("张开票", text(split, R.id.fpkpr));
		// The first split row cannot be deleted.
		assertEquals("第一项不能删除", awaitToast(() -> click(split, R.id.sc)));

		click(split, R.id.tj);
		Activity add = nextRecreated(split);
		// numbers up to the last issued one (7) stay out; the holder of issued numbers stays fixed
		assertEquals("8", text(add, R.id.fphmq));
		Spinner who = (Spinner) add.findViewById(R.id.czrydm);
		assertFalse(who.isEnabled());
		assertEquals("张开票", who.getSelectedItem());
		// A 20-digit end number is refused as malformed, and 51 is beyond the book's last number,
		// 50; 30 is accepted.
		type(add, R.id.fphmz, "99999999999999999999");
		assertEquals("发票号码止输入错误", awaitToast(() -> click(add, R.id.confirm)));
		type(add, R.id.fphmz, "51");
		assertEquals("止号输入大于默认止号或止号输入小于默认起号", awaitToast(() -> click(add, R.id.confirm)));
		type(add, R.id.fphmz, "30");
		click(add, R.id.confirm);
		shadowOf(split).receiveResult(shadowOf(split).getNextStartedActivityForResult().intent,
				shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView rows = (ListView) split.findViewById(R.id.mlist);
		// After the 8 to 30 row is added the split has three rows: 1 to 7, 8 to 30 and the rest up
		// to 50.
		assertEquals(3, rows.getCount());
		click(split, R.id.sc); // the last split (31-50) merges into 8-30
		assertEquals(2, rows.getCount());

		// Saving writes the allocations, which are joined in order into one string so that the
		// check covers the holder, the range and qybz of each.
		click(split, R.id.bc);
		awaitFinish(split);
		String got = "";
		for (Allocation a : b.allocations) got += a.czrydm + " " + a.fphmq + "-" + a.fphmz + " " + a.qybz + ";";
		assertEquals("0002 00000001-00000007 false;0001 00000008-00000050 true;", got);

		shadowOf(books).receiveResult(shadowOf(books).getNextStartedActivityForResult().intent,
				shadowOf(split).getResultCode(), shadowOf(split).getResultIntent());
		// Once the split's result is handed back, the books list reloads to five rows.
		await(() -> list(books, R.id.mlist).getCount() == 5);
	}

	private void refused(XxwhMenuActivity m, int position) {
		// Noting the latest dialog before the click means only a new alert counts; the test then
		// checks that no screen was started.
		Dialog before = ShadowDialog.getLatestDialog();
		clickRow(m, R.id.listview, position);
		assertEquals("无此权限，此功能只对发票管理员开放", message(awaitAlert(before)));
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void keepsOutWhoseRightsDoNotReach() {
		XxwhMenuActivity issuer = xxwh(login(NSRSBH, "张开票", "111111"));
		// The issuing user is refused items 1 and 3; the system user is refused item 2, which
		// another user opens in the split test.
		refused(issuer, 1);
		refused(issuer, 3);
		refused(xxwh(login()), 2);
	}
}
