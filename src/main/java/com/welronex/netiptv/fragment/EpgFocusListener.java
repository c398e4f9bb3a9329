/*
 * Tells the EPG adapter each time the EPG list gains or loses focus, passing the new focus state
 * straight through.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

class EpgFocusListener implements View.OnFocusChangeListener {
    final LiveTvFragment fragment;

    EpgFocusListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.fragment.epgAdapter.setFocused(hasFocus);
    }
}
