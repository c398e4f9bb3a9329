package com.welronex.netiptv.fragment;

import android.view.View;

class ChannelFocusListener implements View.OnFocusChangeListener {

    final LiveTvFragment fragment;

    ChannelFocusListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        // Keeps the adapter told whether the list holds focus.
        fragment.channelAdapter.setFocused(arg1);
    }
}
