/*
 * Stand-in for the platform's hidden L2TP VPN API (android.net.vpn): the connection states.
 */
package android.net.vpn;

public enum VpnState {
    CONNECTING, DISCONNECTING, CANCELLED, CONNECTED, IDLE, UNUSABLE, UNKNOWN
}
