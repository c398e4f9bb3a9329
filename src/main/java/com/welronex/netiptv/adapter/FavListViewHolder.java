package com.welronex.netiptv.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row, kept with a link to their MusicContentAdapter.
 */
class FavListViewHolder {

    TextView numberView;
    ImageView logoView;
    TextView titleView;
    TextView subtitleView;
    LinearLayout container;
    ImageView favView;
    final MusicContentAdapter adapter;

    FavListViewHolder(MusicContentAdapter adapter) {
        this.adapter = adapter;
    }
}
