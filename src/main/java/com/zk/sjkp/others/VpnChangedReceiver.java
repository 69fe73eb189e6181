package com.zk.sjkp.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.vpn.VpnState;
import android.os.Handler;
import android.os.Message;

/**
 * Receive the vpn status changed action
 *
 */
public class VpnChangedReceiver extends BroadcastReceiver {

    /**
     * Handler that receives each reported VPN state; it is set only by the constructor.
     */
    private Handler mHandler = null;

    public VpnChangedReceiver(Handler vpnHandler) {
        mHandler = vpnHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VpnState state = (VpnState) intent.getSerializableExtra(
                "connection_state");
        // Broadcasts without the extra are ignored, so the handler never gets a null state.
        if (state != null) {
            // The message has what 0 and the VpnState as obj, and is targeted at mHandler.
            Message msg = Message.obtain(mHandler, 0, state);
            mHandler.sendMessage(msg);
        }
    }
}
