/*
 * Broadcast receiver shared by both status widgets. It forwards Wi-Fi network-state and
 * connectivity actions to the Wi-Fi widget, and every action to the clock widget, which ignores
 * the ones it does not handle.
 */
package com.welronex.netiptv.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.welronex.netiptv.util.Logger;

public class StatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debugTagged("StatusbarReceiver:", intent + "");
        if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action) ||
        		ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Passing -1 makes the widget re-check Ethernet and then Wi-Fi from the current system
            // state.
            WifiStatusView.getInstance(context).onWifiEvent(action, -1);
        }
        ClockStatusView.getInstance(context).onTimeEvent(action);
    }
}
