/*
 * Caches the child views of one channel row so getView can skip the findViewById lookups when a
 * row is recycled.
 */
package com.welronex.netiptv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {

    ImageView logoView;
    TextView nameView;
    TextView numberView;
    View underline;
    ImageView favView;
}
