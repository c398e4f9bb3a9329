package com.welronex.netiptv.fragment;

import android.view.View;

/**
 * Mirrors the episode list's focus state into its adapter.
 */
class EpisodeFocusListener implements View.OnFocusChangeListener {
    final TvSeriesDetailFragment this$0;

    EpisodeFocusListener(TvSeriesDetailFragment tvDetailFragment) {
        this$0 = tvDetailFragment;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this$0.episodeAdapter.setFocused(hasFocus);
    }
}
