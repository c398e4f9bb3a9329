/*
 * Status bar container that adopts the shared Wi-Fi and clock widgets, Wi-Fi first, and registers
 * or unregisters both of their receivers together. Each construction records itself in the static
 * current field.
 */
package com.welronex.netiptv.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

public class StatusbarParentView extends LinearLayout{

    /**
     * Set by addChildViews on every construction, so it points at the newest container.
     */
    public static StatusbarParentView current;
    private Context context;
    private ClockStatusView clockView;
    private WifiStatusView wifiView;

    public StatusbarParentView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;

        addChildViews();
    }

    public StatusbarParentView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public StatusbarParentView(Context context) {
        this(context, null);
        current = this;
    }

    private void addChildViews() {
        current = this;
        clockView = ClockStatusView.getInstance(context);
        wifiView = WifiStatusView.getInstance(context);
        // The widgets are singletons, so each is detached from any earlier container before being
        // added here; addView throws if a child already has a parent.
        ViewParent parent = wifiView.getParent();
        if (parent != null) {
            ViewGroup v = (ViewGroup) parent;
            v.removeView(wifiView);
        }
        this.addView(wifiView);

        parent = clockView.getParent();
        if (parent != null) {
            ViewGroup v = (ViewGroup) parent;
            v.removeView(clockView);
        }
        this.addView(clockView);
    }

    public void registerReceivers() {
        // The widgets register themselves when first constructed, and unregisterReceivers throws
        // for a widget whose receiver is not registered.
        clockView.registerReceiver(context);
        wifiView.registerReceiver(context);
    }

    public void unregisterReceivers() {
        clockView.unregisterReceiver(context);
        wifiView.unregisterReceiver(context);
    }
}
