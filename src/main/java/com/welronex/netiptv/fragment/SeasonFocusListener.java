package com.welronex.netiptv.fragment;

import android.view.View;

/**
 * Mirrors the season list's focus state into its adapter.
 */
class SeasonFocusListener implements View.OnFocusChangeListener {
    final TvSeriesDetailFragment this$0;

    SeasonFocusListener(TvSeriesDetailFragment tvDetailFragment) {
        this$0 = tvDetailFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this$0.seasonAdapter.setFocused(hasFocus);

    }
}
