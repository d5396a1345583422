/*
 * Answers network questions with plain strings, where "none" stands for every missing value. The
 * active network comes from ConnectivityManager and the SSID from WifiManager. The IPv4 addresses
 * are read straight from the named interfaces through NetworkInterface. None of its methods throw
 * on a missing network.
 */
package org.lanvanor.streamcatcher.helpers.logic.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Reads the device's network state: the active network, the Wi-Fi name and the IPv4 addresses of
 * the wireless and the Ethernet interface.
 */
public class NetworkingHelper {

    private static final String WIRELESS_INTERFACE = "wlan0";
    private static final String ETHERNET_INTERFACE = "eth0";
    /**
     * Returned for every missing value, so callers must compare against this text rather than
     * null.
     */
    private static final String NONE = "none";

    @Inject
    public NetworkingHelper() {
    }

    public String retrieveCurrentActiveNetwork(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as "none".
        return activeNetwork != null && activeNetwork.isConnected() ? activeNetwork.getTypeName() : NONE;
    }

    public String retrieveWirelessSsid(Context context) {
        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        return connectionInfo != null && connectionInfo.getSSID() != null ? connectionInfo.getSSID() : NONE;
    }

    public String retrieveIPAddressFromEthernet() {
        return retrieveIpv4Address(ETHERNET_INTERFACE);
    }

    public String retrieveIpAddressFromNetworkInterface() {
        return retrieveIpv4Address(WIRELESS_INTERFACE);
    }

    /**
     * Returns the first non-loopback IPv4 address of the named interface; an absent interface, no
     * IPv4 address or a SocketException all give "none".
     */
    private String retrieveIpv4Address(String interfaceName) {
        try {
            final NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            if (networkInterface != null) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return NONE;
        }
        return NONE;
    }
}
