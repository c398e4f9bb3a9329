/*
 * Caches the child views of one event row for reuse by EventListAdapter.getView.
 */
package com.welronex.netiptv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class EventViewHolder {

    TextView timeView;
    TextView titleView;
    ImageView dvrIcon;
    View underline;
}
