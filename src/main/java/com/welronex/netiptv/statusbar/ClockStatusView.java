/*
 * Singleton clock widget that shows 24-hour time, a month.day.year date and the upper-cased
 * weekday name. It starts hidden and becomes visible on the first updateClock, which getInstance
 * runs right after construction. StatusReceiver then calls onTimeEvent for every broadcast it
 * gets, and only time, timezone and minute-tick actions cause a redraw.
 */
package com.welronex.netiptv.statusbar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockStatusView extends BaseStatusView{
	
	
    private static ClockStatusView instance;

    protected ClockStatusView(Context context) {
        super(context);
        // Hidden until updateClock first runs, so the empty labels are never displayed.
        setVisibility(View.GONE);

    }

    public static ClockStatusView getInstance(Context context) {
        // The lock stops two callers from building two instances; the instance is returned outside
        // it.
        synchronized (ClockStatusView.class) {
            if (instance == null) {
                instance = new ClockStatusView(context);
                // updateClock writes through the static instance, so it can only run after the
                // assignment above.
                instance.updateClock();
            }
        }
        return instance;
    }

    @Override
    protected void initIntentFilter() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);        
    }

    /**
     * Empty because the base constructor calls it before the labels exist; the first draw happens
     * in getInstance instead.
     */
    @Override
    protected void refresh() {
    }

    public void onTimeEvent(String action){
        if(Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)  ||
                Intent.ACTION_TIME_TICK.equals(action)){
            updateClock();
        }
    }

    public void updateClock() {
        // The formats use the default locale and time zone; for example, 9:05 in the evening gives
        // 21:05, and weekday names follow the locale before being upper-cased.
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM.dd.yyyy");
        SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE");
        String timestamp = sdfTime.format(new Date(System.currentTimeMillis()));
        String datestamp = sdfDate.format(new Date(System.currentTimeMillis()));
        String daystamp = sdfDay.format(new Date(System.currentTimeMillis()));
        
        if(instance.getVisibility() != View.VISIBLE) {
            instance.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(timestamp)) {
        	instance.timeView.setText(timestamp);
        }
        if(!TextUtils.isEmpty(datestamp)) {
        	instance.dateView.setText(datestamp);
        }
        if(!TextUtils.isEmpty(daystamp)) {
            String day = daystamp.toUpperCase();
            instance.dayView.setText(day);
        }
    }
}
