/*
 * Caches the icon, label and underline views of one home menu item, and a reference to its
 * HomeMenuAdapter.
 */
package com.welronex.netiptv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HomeMenuViewHolder {

    TextView labelView;
    ImageView iconView;
    View lineView;
    final HomeMenuAdapter adapter;

    HomeMenuViewHolder(HomeMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
