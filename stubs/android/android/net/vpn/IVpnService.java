/*
 * Stand-in for the platform's hidden L2TP VPN API (android.net.vpn): the VPN service interface.
 */
package android.net.vpn;

import android.os.IBinder;
import android.os.RemoteException;

public interface IVpnService {
    boolean connect(VpnProfile profile, String username, String password) throws RemoteException;

    void disconnect() throws RemoteException;

    abstract class Stub {
        /** Only a binder that is itself the service answers; there is no remote one here. */
        public static IVpnService asInterface(IBinder obj) {
            return (IVpnService) obj;
        }
    }
}
