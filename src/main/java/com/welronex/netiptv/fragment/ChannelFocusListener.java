/*
 * Passes each focus gain and loss of the view it listens on to LiveTvFragment's channel adapter
 * via setFocused.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

class ChannelFocusListener implements View.OnFocusChangeListener {

    final LiveTvFragment fragment;

    ChannelFocusListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.channelAdapter.setFocused(hasFocus);
    }
}
