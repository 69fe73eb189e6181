/*
 * Stand-in for the platform's hidden L2TP VPN API (android.net.vpn, gone since Android 4.0), with
 * just the members com.zk.sjkp.ZkApplication calls. There is no VPN service to bind here.
 */
package android.net.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;

public class VpnManager {
    public static final String ACTION_VPN_CONNECTIVITY = "vpn.connectivity";

    private final Context mContext;

    public VpnManager(Context context) {
        mContext = context;
    }

    public VpnProfile createVpnProfile(VpnType type, boolean customized) {
        return new VpnProfile();
    }

    public void startVpnService() {
    }

    public void stopVpnService() {
    }

    /** No VPN service exists on this platform, so nothing binds. */
    public boolean bindVpnService(ServiceConnection c) {
        return false;
    }

    public void registerConnectivityReceiver(BroadcastReceiver r) {
        mContext.registerReceiver(r, new IntentFilter(ACTION_VPN_CONNECTIVITY));
    }

    public void unregisterConnectivityReceiver(BroadcastReceiver r) {
        mContext.unregisterReceiver(r);
    }
}
