/*
 * Stand-in for the platform's hidden L2TP VPN API (android.net.vpn): a VPN profile.
 */
package android.net.vpn;

public class VpnProfile {
    private String mName;
    private String mServerName;

    public void setName(String name) {
        mName = name;
    }

    public void setServerName(String name) {
        mServerName = name;
    }
}
