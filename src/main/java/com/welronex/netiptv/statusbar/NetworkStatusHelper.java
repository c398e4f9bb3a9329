/*
 * Stateless helper used by the network status widget. It builds the broadcast filter for Wi-Fi,
 * Ethernet, PPPoE and connectivity changes, maps an action string to a category code, and asks
 * ConnectivityManager whether Ethernet is connected. WifiStatusView uses the filter when it is
 * constructed and calls classifyAction before each redraw.
 */
package com.welronex.netiptv.statusbar;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkStatusHelper {

    private static NetworkStatusHelper instance;

    /**
     * Created lazily without synchronisation; the helper holds no state, so an extra instance
     * would behave the same.
     */
    public static NetworkStatusHelper getInstance() {
        if (instance==null) {
            instance = new NetworkStatusHelper();
        }
        return instance;
    }

    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The Ethernet and PPPoE actions are given as raw strings rather than SDK constants.
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.ETHERNET_INTERFACE_CONF_CHANGED");
        intentFilter.addAction("android.net.pppoe.PPPOE_STATE_ACTION");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }

    /**
     * Returns 0 for every action in createIntentFilter and -1 for anything else, including null.
     * Both groups yield the same code, so callers cannot tell Ethernet from Wi-Fi. The second
     * group holds the string values of the WifiManager and ConnectivityManager constants used in
     * the filter.
     */
    public int classifyAction(String action){
        int retn = -1;
        if("android.net.ethernet.ETHERNET_STATE_CHANGED".equals(action) ||
                "android.net.ethernet.ETHERNET_INTERFACE_CONF_CHANGED".equals(action) ||
                "android.net.pppoe.PPPOE_STATE_ACTION".equals(action)){
            retn = 0;
        }
        if("android.net.wifi.RSSI_CHANGED".equals(action) ||
                "android.net.wifi.WIFI_STATE_CHANGED".equals(action) ||
                "android.net.wifi.STATE_CHANGE".equals(action) ||
                "android.net.conn.CONNECTIVITY_CHANGE".equals(action)){
            retn = 0;
        }
        return retn;
    }

    public boolean isEthernetConnected(Context ctx) {
        boolean isEthernetConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            isEthernetConnected = false;
        } else {
            // The result is discarded; only the Ethernet lookup below decides the answer.
            connectivityManager.getAllNetworkInfo();
            NetworkInfo ethNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            // A null result means the device has no Ethernet network type, which counts as not
            // connected.
            if (ethNet != null && ethNet.isConnected()) {
                isEthernetConnected = true;
            }
        }
        return isEthernetConnected;
    }
}
