/*
 * Passes the track list's focus state to its adapter each time the list gains or loses focus.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

class MusicItemFocusListener implements View.OnFocusChangeListener {
    final MusicFragment outer;
    MusicItemFocusListener(MusicFragment o) {
        this.outer = o;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        outer.itemAdapter.setFocused(hasFocus);
    }
}
