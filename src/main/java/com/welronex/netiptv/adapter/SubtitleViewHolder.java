/*
 * Caches the title view of one subtitle row and a reference to its SubtitleListAdapter.
 */
package com.welronex.netiptv.adapter;

import android.widget.TextView;

class SubtitleViewHolder {

    TextView titleView;
    final SubtitleListAdapter adapter;

    SubtitleViewHolder(SubtitleListAdapter adapter) {
        this.adapter = adapter;
    }
}
