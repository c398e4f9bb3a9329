/*
 * Forwards each focus change of the season list to the fragment's season adapter through
 * setFocused, passing whether the list now holds focus.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

class SeasonFocusListener implements View.OnFocusChangeListener {
    final TvSeriesDetailFragment fragment;

    SeasonFocusListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.seasonAdapter.setFocused(hasFocus);

    }
}
