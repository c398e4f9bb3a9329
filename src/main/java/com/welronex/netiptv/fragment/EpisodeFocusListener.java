/*
 * Forwards each focus change of the episode list to the fragment's episode adapter through
 * setFocused, passing whether the list now holds focus.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

class EpisodeFocusListener implements View.OnFocusChangeListener {
    final TvSeriesDetailFragment fragment;

    EpisodeFocusListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.episodeAdapter.setFocused(hasFocus);
    }
}
