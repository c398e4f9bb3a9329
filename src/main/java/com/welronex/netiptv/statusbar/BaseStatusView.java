/*
 * Abstract status bar widget that lays out a large time label beside a vertical stack of day and
 * date labels and listens for broadcasts through a StatusReceiver. Subclasses supply the broadcast
 * filter through initIntentFilter and initial content through refresh. Both run from this
 * constructor before the labels are created, so overrides must not touch the label fields. The
 * receiver is registered with the constructing context as soon as the view is built.
 */
package com.welronex.netiptv.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronex.netiptv.R;

public abstract class BaseStatusView extends LinearLayout {
    private boolean shown = false;
    /**
     * Static, so it holds the context of the most recently constructed instance of any subclass.
     */
    protected static Context appContext;
    protected IntentFilter intentFilter = null;
    protected BroadcastReceiver receiver = null;
    protected TextView timeView;
    protected TextView dayView;
    protected TextView dateView;

    protected BaseStatusView(Context context) {
        super(context);
        appContext = context;
        // Must run before registerReceiver, which skips registration while the filter is still
        // null.
        initIntentFilter();
        receiver = new StatusReceiver();

        registerReceiver(appContext);
        refresh();

        // Margins here and below are raw pixel values, while text sizes are given in dip.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = 2; 
        params.rightMargin = 5; 
        this.setLayoutParams(params);
        this.setGravity(Gravity.CENTER_VERTICAL);

        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33.0f);
        timeView.setTextColor(context.getResources().getColor(R.color.ghost_color));
        // Fake bold thickens the stroke of the normal typeface instead of loading a bold face.
        timeView.getPaint().setFakeBoldText(true); 
        this.addView(timeView);

        //day and date
        LinearLayout dayAndDateLayout = new LinearLayout(context);

        LayoutParams dayAndDateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dayAndDateParams.leftMargin = 8;
        dayAndDateParams.topMargin = 1; 
        dayAndDateLayout.setLayoutParams(dayAndDateParams);
        dayAndDateLayout.setOrientation(LinearLayout.VERTICAL);

        dayView = new TextView(context);
        dayView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        dayView.setTextColor(context.getResources().getColor(R.color.ghost_color));
        LayoutParams dayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The negative margins and padding on the day and date labels pull the two lines closer
        // together.
        dayParams.bottomMargin = -3;
        dayView.setPadding(0, 3, 0, 0);
        dayView.setGravity(Gravity.BOTTOM);
        dayView.setLayoutParams(dayParams);
        dayAndDateLayout.addView(dayView);

        dateView = new TextView(context);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        dateView.setTextColor(context.getResources().getColor(R.color.ghost_color));
        LayoutParams dateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateParams.topMargin = -1; 
        dateView.setPadding(0, -2, 0, 0);
        dateView.setLayoutParams(dateParams);
        dateView.setGravity(Gravity.TOP);
        dayAndDateLayout.addView(dateView);
        this.addView(dayAndDateLayout);
    }

    /**
     * Does nothing when the subclass left intentFilter null.
     */
    public void registerReceiver(Context context) {
        if (intentFilter != null) {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Unlike registration, this has no null-filter guard, and Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(receiver);
    }

    protected abstract void initIntentFilter();

    protected abstract void refresh();

    /**
     * The flag is only stored here; nothing in this class reads it except getShownFlag.
     */
    protected void setShownFlag(boolean flag) {
        shown = flag;
    }

    protected boolean getShownFlag() {
        return shown;
    }
}
