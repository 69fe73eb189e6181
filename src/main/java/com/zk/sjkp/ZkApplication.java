/*
 * Application object holding process-wide login and company data and driving an L2TP VPN through
 * VpnManager. connect and disconnect each bind the VPN service once, make the request in
 * onServiceConnected and then unbind. connect also registers a VpnChangedReceiver whose Handler
 * routes state changes to handleMessage, which maps each VpnState to a string resource and
 * forwards it to mHandler. mHandler and what must be set before connecting.
 */
package com.zk.sjkp;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.vpn.IVpnService;
import android.net.vpn.VpnManager;
import android.net.vpn.VpnProfile;
import android.net.vpn.VpnState;
import android.net.vpn.VpnType;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;

import com.zk.pxt.android.R;
import com.zk.sjkp.db.DBOpenHelper;
import com.zk.sjkp.model.QyxxModel;
import com.zk.sjkp.others.LoginIO;
import com.zk.sjkp.others.VpnChangedReceiver;
import com.zk.sjkp.utils.AllUncaughtExceptionHandler;

import java.util.HashMap;

public class ZkApplication extends Application implements Handler.Callback {
	public static HashMap<String, Object> INTENT_VALUE = new HashMap<String, Object>();
	public boolean configed = false;
	public HashMap<String, String> configTable = new HashMap<String, String>();
	public LoginIO loginReturn = null;
	public String dz;
	public String dhhm;
	public String khyh;
	public String yhzh;
	public static String yhmc;
	public static String nsrsbh;

	public static String password;

	/**
	 * Copies the four fields, then sets loginReturn.dzjdh to dz followed by dhhm and yhjzh to khyh
	 * followed by yhzh; loginReturn must already be non-null.
	 */
	public void saveQyxx(QyxxModel _qyxx) {
		this.dz = _qyxx.dz;
		this.dhhm = _qyxx.dhhm;
		this.khyh = _qyxx.khyh;
		this.yhzh = _qyxx.yhzh;

		loginReturn.dzjdh = this.dz + this.dhhm;
		loginReturn.yhjzh = this.khyh + this.yhzh;
	}

	/**
	 * Puts ipaddress from the app_add string resource and an empty bluetoothmac into configTable;
	 * configed is left unchanged.
	 */
	public void loadConfig() {
	
		this.configTable.put("ipaddress", getString(R.string.app_add));
		this.configTable.put("bluetoothmac", "");
	
	}

	@Override
	public void onCreate() {
		super.onCreate();

		AllUncaughtExceptionHandler crashHandler = AllUncaughtExceptionHandler
				.getInstance();
		crashHandler.init(this, getApplicationContext());

		// Runs before any activity or service starts, so DBOpenHelper's static context is set
		// before first use.
		DBOpenHelper.mContext = this;
	}

	public Handler mHandler;
	private final static String VPN_STATUS = "vpn.status";
	private final static String VPN_IS_UP = "ok";
	public int what;

	private VpnManager vpnManager;
	BroadcastReceiver vpnChangedReceiver;

	/**
	 * Returns only whether binding to the VPN service started; the actual connect outcome is just
	 * logged and later arrives as a VpnState through the receiver. The password parameter, not the
	 * static field, is sent.
	 */
	public synchronized boolean connect(final String ip, final String username,
			final String password) {
		if (vpnManager == null) {
			vpnManager = new VpnManager(this);
		}
		VpnProfile vp = vpnManager.createVpnProfile(VpnType.L2TP, true);
		vp.setServerName(ip);
		vp.setName("pxtvpn");
		final VpnProfile mProfile = vp;
		vpnManager.startVpnService();
		ServiceConnection c = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName className) {
			}

			@Override
			public void onServiceConnected(ComponentName className,
					IBinder service) {
				try {
					IVpnService vpnService = IVpnService.Stub
							.asInterface(service);
					boolean success = vpnService.connect(mProfile, username,
							password);
					if (!success) {
						Log.d(this.getClass().getName(), "connect() failed!");
					} else {
						Log.d(this.getClass().getName(), "connect() succeeded!");
					}
				} catch (Throwable e) {
					Log.e(this.toString(), "connect()", e);
				} finally {
					// Releases the one-shot binding whether the connect call succeeded, failed or
					// threw.
					unbindService(this);
				}
			}
		};
		// The Handler uses the calling thread's Looper, so connect must run on a thread that has
		// one.
		Handler handler = new Handler(this);
		// A new receiver is registered on every call, replacing any earlier one; the terminal
		// states in handleMessage also unregister it.
		unregisterVpnReceiver();
		vpnChangedReceiver = new VpnChangedReceiver(handler);
		vpnManager.registerConnectivityReceiver(vpnChangedReceiver);
		return vpnManager.bindVpnService(c);
	}

	public synchronized boolean disconnect() {
		// If the vpn.status property is not ok, there is nothing to tear down, so success is
		// reported without binding.
		if (!isAvailable()) {
			return true;
		}
		if (vpnManager == null) {
			vpnManager = new VpnManager(this);
		}
		ServiceConnection c = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName className) {
			}

			@Override
			public void onServiceConnected(ComponentName className,
					IBinder service) {
				try {
					IVpnService vpnService = IVpnService.Stub
							.asInterface(service);
					vpnService.disconnect();
					vpnManager.stopVpnService();
				} catch (RemoteException e) {
					Log.e(getClass().getName(), "disconnect()", e);
				} finally {
					try {
						unbindService(this);
					} catch (Exception e) {
					}
				}
			}
		};
		return vpnManager.bindVpnService(c);
	}

	@Override
	public boolean handleMessage(Message msg) {
		VpnState state = (VpnState) msg.obj;

		int toastId;
		// CANCELLED, IDLE, UNUSABLE and any unlisted state unregister the receiver; CONNECTED,
		// CONNECTING and DISCONNECTING keep it listening.
		if (state == VpnState.CANCELLED) {
			toastId = R.string.vpn_cancelled;
			unregisterVpnReceiver();
		} else if (state == VpnState.CONNECTED) {
			toastId = R.string.vpn_connected;
		} else if (state == VpnState.CONNECTING) {
			toastId = R.string.vpn_connecting;
		} else if (state == VpnState.DISCONNECTING) {
			toastId = R.string.vpn_disconnecting;
		} else if (state == VpnState.IDLE) {
			toastId = R.string.vpn_idle;
			unregisterVpnReceiver();
		} else if (state == VpnState.UNUSABLE) {
			toastId = R.string.vpn_unusable;
			unregisterVpnReceiver();
		} else {
			toastId = R.string.vpn_unknow;
			unregisterVpnReceiver();
		}
		// arg1 is 0, arg2 the resource id and obj the state; for example, CONNECTED posts (what,
		// 0, vpn_connected, CONNECTED). Returning false lets the Handler's own handleMessage run
		// too.
		Message message = mHandler.obtainMessage(what, 0, toastId, state);
		message.sendToTarget();
		return false;
	}

	public boolean isAvailable() {
		return VPN_IS_UP.equals(SystemProperties.get(VPN_STATUS));
	}

	private synchronized void unregisterVpnReceiver() {
		// Resetting to null makes repeat calls harmless; vpnManager is non-null here, because
		// connect creates it before setting the receiver.
		if (vpnChangedReceiver != null) {
			vpnManager.unregisterConnectivityReceiver(vpnChangedReceiver);
			vpnChangedReceiver = null;
		}
	}

}
