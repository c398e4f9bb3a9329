/*
 * Handles a click on a season. It stores the season, loads its episodes and the subtitles of the
 * selected episode, marks the row as selected, and moves focus to the episode list.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.SeasonAdapter;

class SeasonItemClickListener implements AdapterView.OnItemClickListener{
    final TvSeriesDetailFragment fragment;

    SeasonItemClickListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {

        // Clicking the season that is already chosen keeps the current episode choice.
        if (fragment.selectedSeason != position) {
            fragment.episodeList.setSelection(0);
            // This must come before loadEpisodes, which loads subtitles for the adapter's selected
            // position; an old position could be past the end of the new season's list.
            fragment.episodeAdapter.setSelectedPosition(0);
        }
        fragment.selectedSeason = position;
        fragment.loadEpisodes();
        ((SeasonAdapter) parent.getAdapter()).setSelectedPosition(fragment.selectedSeason);
        fragment.episodeList.requestFocusFromTouch();

    }
}
