/*
 * Plays an episode when the play button is clicked, but only if an episode index is set (not -1)
 * and the fragment's episode list is loaded and non-empty.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.model.Episode;

class PlayClickListener implements View.OnClickListener {

    final TvSeriesDetailFragment fragment;

    PlayClickListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.selectedEpisode != -1 && fragment.episodes != null && fragment.episodes.size()>0) {
            // The fragment builds the play item, adding the chosen subtitle if one is cached, and
            // sends it through its callback.
            fragment.playEpisode((Episode) fragment.episodes.get( fragment.selectedEpisode));
        }
    }
}
