/*
 * Handles a click on an episode row by storing it as the fragment's selected episode and loading
 * that episode's subtitles. It then marks the row as selected in the adapter.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.EpisodeAdapter;
import com.welronex.netiptv.model.Episode;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener{
    final TvSeriesDetailFragment fragment;

    EpisodeItemClickListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        fragment.selectedEpisode = position;
        // The old episode's subtitles are cleared first, so they are not shown while the new
        // episode's subtitles load.
        fragment.subtitleAdapter.clear();
        fragment.loadEpisodeSubtitles(((Episode) fragment.episodes.get(position)).getId());
        ((EpisodeAdapter) parent.getAdapter()).setSelectedPosition(fragment.selectedEpisode);

    }
}
