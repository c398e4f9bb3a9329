/*
 * Singleton network icon. When Ethernet is connected it shows a wired icon; otherwise it shows a
 * Wi-Fi disconnected icon or one of five signal-strength icons. The first icon is chosen during
 * base construction through refresh. Later, StatusReceiver calls onWifiEvent, which checks the
 * action with NetworkStatusHelper and re-runs the same choice from live system state. Event codes
 * -1 and 0 both check Ethernet first, while positive codes are taken as given.
 */
package com.welronex.netiptv.statusbar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.welronex.netiptv.R;
import com.welronex.netiptv.util.Logger;

public class WifiStatusView  extends BaseTextStatusView {
    private static WifiStatusView instance;

    protected WifiStatusView(Context context) {
        super(context);
    }

    /**
     * Created lazily without synchronisation; the context passed on the first call is the one used
     * to build the widget.
     */
    public static WifiStatusView getInstance(Context context) {
        if (instance == null) {
            instance = new WifiStatusView(context);
        }
        return instance;
    }

    @Override
    protected void initIntentFilter() {
        // Runs from the base constructor before registerReceiver, so the filter is already in
        // place when registration happens.
        intentFilter = NetworkStatusHelper.getInstance().createIntentFilter();
    }

    @Override
    protected void refresh() {
        // Called from the base constructor; it works at that point because it uses only
        // appContext, which the base constructor sets first.
        updateIcon(-1);
    }

    /**
     * Event -1 checks Ethernet and then falls back to Wi-Fi with -1. A positive 1 or 3 forces the
     * wired icon with no system query, and other positives go straight to Wi-Fi. Zero or any other
     * negative checks Ethernet and then Wi-Fi with 0. In the shown code, callers only ever pass
     * -1.
     */
    private void updateIcon(int event){

        if (event == -1) {
            if (isEthernetAvailable(appContext)) {
                setBackgroundResource(R.drawable.statusbar_toast_wire_focus);
            } else {
                updateWifiIcon(event);
            }
        } else if (event > 0){
            if (event == 3 || event == 1) {
                setBackgroundResource(R.drawable.statusbar_toast_wire_focus);
            } else {
                updateWifiIcon(event);
            }
        } else {
            if (isEthernetAvailable(appContext)) {
                setBackgroundResource(R.drawable.statusbar_toast_wire_focus);
            } else {
                updateWifiIcon(0);
            }
        }
    }

    private boolean isEthernetAvailable(Context c) {
        return NetworkStatusHelper.getInstance().isEthernetConnected(c);
    }

    /**
     * Event 0 skips both disconnected checks and always draws a signal icon; any other value shows
     * the disconnected icon when Wi-Fi is off or not connected. For example, Wi-Fi switched on but
     * not connected, with event -1, gives tv_wifi_disconnect0.
     */
    private void updateWifiIcon(int event) {
        Logger.debugTagged("updatewifi:","connect = " + isWifiConnected(appContext) + "event = " +event);
        if (isWifiEnabled(appContext) == false && event != 0) {
            setBackgroundResource(R.drawable.tv_wifi_disconnect0);
        } else if (isWifiConnected(appContext) == false && event != 0) {
            setBackgroundResource(R.drawable.tv_wifi_disconnect0);
        } else {
            // Levels 0 to 4 map to tv_wifi_normal1 through tv_wifi_normal5; the default branch
            // leaves the current background unchanged.
            switch (getSignalLevel(appContext)) {
                case 0:
                    setBackgroundResource(R.drawable.tv_wifi_normal1);
                    break;
                case 1:
                    setBackgroundResource(R.drawable.tv_wifi_normal2);
                    break;
                case 2:
                    setBackgroundResource(R.drawable.tv_wifi_normal3);
                    break;
                case 3:
                    setBackgroundResource(R.drawable.tv_wifi_normal4);
                    break;
                case 4:
                    setBackgroundResource(R.drawable.tv_wifi_normal5);
                    break;
                default:
                    break;
            }
        }

    }

    private int getSignalLevel(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int rssi = wifiManager.getConnectionInfo().getRssi();
        // Buckets the RSSI into 5 levels, 0 to 4, matching the switch in updateWifiIcon.
        int level =  WifiManager.calculateSignalLevel(rssi, 5);
        Logger.debugTagged("wifi","wifi level:" + level);
        return level;
    }


    private boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    private boolean isWifiConnected(Context c) {
        boolean connect = false;
        ConnectivityManager connManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connManager != null) {
            // Only the first network of type Wi-Fi is checked; the loop stops there whether or not
            // that network is connected.
            NetworkInfo[] infos = connManager.getAllNetworkInfo();
            if (connManager != null && infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getType() == ConnectivityManager.TYPE_WIFI) {
                        info = infos[i];
                        if (info.getState() == NetworkInfo.State.CONNECTED) {
                            connect = true;
                        }
                        break;
                    }
                }
            }
        }
        return connect;
    }

    public void onWifiEvent(String action, int event){
        Logger.debugTagged("wifi", "onEthWifiReceiver:" + action);
        // Only category 0 causes a redraw; any other action is logged and ignored, so the previous
        // icon stays.
        int type = NetworkStatusHelper.getInstance().classifyAction(action);
        if(type == 0){
            Logger.debugTagged("wifi", "onEthWifiReceiver1:" + action);
            updateIcon(event);
        } else {
            Logger.debugTagged("wifi", "ethwifibroadcast error");
        }
    }
}
