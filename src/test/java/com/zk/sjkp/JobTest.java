package com.zk.sjkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.activity.LoginActivity;
import com.zk.sjkp.activity.MenuActivity;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import taxserver.TaxServer;
import taxserver.TaxState;

/**
 * Runs a job as a user does: the launcher against the stand-in tax server, then the screens the
 * started intents lead to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected static final String NSRSBH = "330100000000001";

	protected TaxServer server;

	@Before
	public void startServer() {
		server = TaxServer.start(0);
		RuntimeEnvironment.getApplication().getSharedPreferences("pxt", 0).edit()
				.putString("ipaddress", server.address()).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds, for at most 10 seconds. */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Waits for the activity to start another one and starts it. */
	protected static Activity next(Activity from) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		return start(intent);
	}

	protected static Activity start(Intent intent) {
		return controller(intent).get();
	}

	/** Starts the activity, then recreates it as a configuration change does. */
	protected static Activity startRecreated(Intent intent) {
		return controller(intent).recreate().get();
	}

	/** As next, but the started screen is recreated before it is returned. */
	protected static Activity nextRecreated(Activity from) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return startRecreated(shadowOf(from).getNextStartedActivity());
	}

	private static ActivityController<? extends Activity> controller(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Goes back from a screen to the one under it, which resumes. */
	protected static void back(Activity from, Activity to) {
		from.finish();
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(to);
	}

	/** Waits for the activity to finish after a request. */
	protected static void awaitFinish(Activity activity) {
		await(() -> activity.isFinishing());
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static void clickRow(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		shadowOf(list).populateItems();
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The text of a view in the list's row at the position. */
	protected static String rowText(Activity a, int listId, int position, int id) {
		ListView list = (ListView) a.findViewById(listId);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Waits for a new toast and returns its text. */
	protected static String awaitToast() {
		int before = ShadowToast.shownToastCount();
		await(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String awaitToast(Runnable action) {
		int before = ShadowToast.shownToastCount();
		action.run();
		await(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for an alert dialog other than the given one to show and returns it. */
	protected static AlertDialog awaitAlert(Dialog previous) {
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog() != previous
				&& ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static LoginActivity launcher() {
		return start(LoginActivity.class);
	}

	/** Logs in from the launcher and returns the menu it opens. */
	protected MenuActivity login(String nsrsbh, String yhmc, String password) {
		LoginActivity login = launcher();
		type(login, R.id.nsrsbh, nsrsbh);
		type(login, R.id.yhmc, yhmc);
		type(login, R.id.password, password);
		click(login, R.id.ok);
		Activity menu = next(login);
		assertNotNull(menu);
		return (MenuActivity) menu;
	}

	protected MenuActivity login() {
		return login(NSRSBH, "system", "000000");
	}

	protected static AdapterView<?> list(Activity a, int id) {
		return (AdapterView<?>) a.findViewById(id);
	}

	/** From the menu's 开具 button, picks the kind at the position and returns the issue form. */
	protected static Activity form(MenuActivity menu, int kind) {
		click(menu, R.id.btn_fpkj);
		Activity kinds = next(menu);
		clickRow(kinds, R.id.list, kind);
		return next(kinds);
	}

	/** From the menu's 重打 button, queries the invoice number and opens that invoice's detail screen. */
	protected static Activity reprint(MenuActivity menu, String fphm) {
		click(menu, R.id.btn_fpcd);
		Activity query = next(menu);
		type(query, R.id.fphm, fphm);
		click(query, R.id.fpcx_query);
		Activity list = next(query);
		clickRow(list, R.id.mlist, 0);
		return next(list);
	}

	/** Focuses a field and types into it, as a user tapping it does. */
	protected static void enter(Activity a, int id, String text) {
		a.findViewById(id).requestFocus();
		type(a, id, text);
	}

	/** Clicks the button that opens a screen for a result, fills that screen and hands its result back. */
	protected static void forResult(Activity from, int buttonId, Consumer<Activity> fill) {
		click(from, buttonId);
		Intent request = shadowOf(from).getNextStartedActivity();
		Activity child = start(request);
		fill.accept(child);
		shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Adds an ordinary goods line: price, then quantity, then the amount field computes the amount. */
	protected static void addLine(Activity form, String hwmc, String sl, String dj) {
		forResult(form, R.id.fp_add, line -> {
			type(line, R.id.fpmx_name, hwmc);
			enter(line, R.id.fpmx_price, dj);
			enter(line, R.id.fpmx_num, sl);
			line.findViewById(R.id.fpmx_total).requestFocus();
			click(line, R.id.fpmx_save);
		});
	}

	/** Saves the form, confirms the server's message and returns the detail screen. */
	protected static Activity issue(Activity form, int saveId) {
		click(form, saveId);
		AlertDialog done = awaitAlert(null);
		assertEquals("发票开具成功", shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return next(form);
	}

	protected TaxState.Invoice lastInvoice() {
		synchronized (server.state) {
			return server.state.invoices.get(server.state.invoices.size() - 1);
		}
	}
}
