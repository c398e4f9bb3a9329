/*
 * Caches the child views of one row built by MusicContentAdapter, together with a reference to
 * that adapter.
 */
package com.welronex.netiptv.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FavListViewHolder {

    TextView labelView;
    ImageView favView;
    TextView numberView;
    TextView nameView;
    LinearLayout container;
    ImageView playView;
    final MusicContentAdapter adapter;

    FavListViewHolder(MusicContentAdapter adapter) {
        this.adapter = adapter;
    }
}
