/*
 * Drives the launcher screen through login, a refused login, remembered fields, an offered update
 * download, printer and VPN settings, and the about and hotline actions. It checks the screens,
 * toasts, dialogs, intents and saved settings each job leaves. Every test starts a fresh launcher
 * against the server that the base class starts and points the app at.
 */
package com.zk.sjkp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;
import com.zk.sjkp.ZkApplication;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-3: log in, configure printer and VPN, about and service hotline. */
public class LoginTest extends JobTest {

	@Test
	public void logsInAndShowsTheTaxpayer() {
		MenuActivity menu = login();
		// The name on the menu must match the taxpayer record the server holds for the logged-in
		// identifier.
		assertEquals(server.state.taxpayer(NSRSBH).nsrmc, text(menu, R.id.tv_nsrmc));
	}

	@Test
	public void wrongPasswordShowsTheServersRefusal() {
		LoginActivity login = launcher();
		type(login, R.id.nsrsbh, NSRSBH);
		// The user name keeps the launcher's prefilled value, so only the password is wrong.
		type(login, R.id.password, "123");
		String toast = awaitToast(() -> click(login, R.id.ok));
		// The refusal ends with a number in parentheses, so only its form is checked, not the
		// exact text.
		assertTrue(toast, toast.matches("用户名或密码错误\\(\\d+\\)"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void remembersTheFieldsWhenAsked() {
		LoginActivity login = launcher();
		assertEquals("system", text(login, R.id.yhmc));
		type(login, R.id.nsrsbh, NSRSBH);
		type(login, R.id.password, "000000");
		((CheckBox) login.findViewById(R.id.check_remeber)).setChecked(true);
		click(login, R.id.ok);
		// Waiting for the menu makes sure the login has finished before a second launcher is
		// built.
		next(login);

		LoginActivity again = launcher();
		assertEquals(NSRSBH, text(again, R.id.nsrsbh));
		assertEquals("000000", text(again, R.id.password));
		assertTrue(((CheckBox) again.findViewById(R.id.check_remeber)).isChecked());
	}

	@Test
	public void downloadsAnOfferedUpdateWithProgress() {
		// The server thread also reads this state, so it is changed under the same lock that
		// lastInvoice uses.
		synchronized (server.state) {
			server.state.latestVersion = "9.0.0";
		}
		LoginActivity login = launcher();
		type(login, R.id.nsrsbh, NSRSBH);
		type(login, R.id.password, "000000");
		click(login, R.id.ok);
		AlertDialog offer = awaitAlert(null);
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		long size = new File(server.state.updateDir, server.state.updateFile).length();
		// The installed file must be as long as the file the server serves.
		assertEquals(size, new File(install.getData().getPath()).length());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(size, progress.getMax());
		// Maximum and progress both equal the file size, so the reported total and the summed
		// increments agree, and the dialog is closed once the download ends.
		assertEquals(size, progress.getProgress());
		assertFalse(progress.isShowing());
	}

	@Test
	public void savesPrinterAndVpnSettingsForTheNextLogin() {
		// The permission and one bonded device let the settings screen offer a printer; selection
		// 1 is expected to save the escprinter type with that device's address.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(printer).setName("printer");
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

		LoginActivity login = launcher();
		click(login, R.id.config);
		ConfigActivity config = (ConfigActivity) next(login);
		((Spinner) config.findViewById(R.id.dyjlx)).setSelection(1);
		type(config, R.id.vpnyhm, "vpnuser");
		type(config, R.id.vpnmm, "vpnpwd");
		assertEquals("保存成功", awaitToast(() -> click(config, R.id.confirm)));
		assertTrue(config.isFinishing());

		// The saved values are checked after a new launcher has started, when configTable holds
		// them again.
		launcher();
		ZkApplication app = (ZkApplication) RuntimeEnvironment.getApplication();
		assertEquals("escprinter", app.configTable.get("printType"));
		assertEquals("00:11:22:33:44:55", app.configTable.get("bluetoothmac"));
		assertEquals("vpnuser", app.configTable.get("vpnuser"));
		assertEquals("vpnpwd", app.configTable.get("vpnpwd"));
	}

	@Test
	public void aboutAndServiceMenuOpenTheHotline() {
		LoginActivity login = launcher();
		click(login, R.id.about);
		AboutActivity about = (AboutActivity) next(login);
		click(about, R.id.call4008);
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		click(about, R.id.link4008);
		assertEquals(text(about, R.id.link4008), shadowOf(about).getNextStartedActivity().getDataString());

		click(login, R.id.fuwu);
		AlertDialog fuwu = awaitAlert(null);
		// The first item of the service dialog dials the number from the phone_num string
		// resource.
		shadowOf(fuwu).clickOnItem(0);
		dial = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + login.getString(R.string.phone_num), dial.getDataString());
	}
}
