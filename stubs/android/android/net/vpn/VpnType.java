/*
 * Stand-in for the platform's hidden L2TP VPN API (android.net.vpn): the VPN kinds.
 */
package android.net.vpn;

public enum VpnType {
    L2TP
}
