package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.model.Episode;

class PlayClickListener implements View.OnClickListener {

    final TvSeriesDetailFragment this$0;

    PlayClickListener(TvSeriesDetailFragment tvDetailFragment) {
        this$0 = tvDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Plays the episode at selectedEpisode in the current season; with no episodes the click
        // does nothing.
        if (this$0.selectedEpisode != -1 && this$0.episodes != null && this$0.episodes.size()>0) {
            this$0.playEpisode((Episode) this$0.episodes.get( this$0.selectedEpisode));
        }
    }
}
