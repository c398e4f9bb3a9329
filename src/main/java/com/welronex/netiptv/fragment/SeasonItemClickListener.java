package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.SeasonAdapter;

class SeasonItemClickListener implements AdapterView.OnItemClickListener{
    final TvSeriesDetailFragment this$0;

    SeasonItemClickListener(TvSeriesDetailFragment tvDetailFragment) {
        this$0 = tvDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {

        // Opening a different season resets the episode selection to the first row; clicking the
        // current season keeps it.
        if (this$0.selectedSeason != position) {
            this$0.episodeList.setSelection(0);
            this$0.episodeAdapter.setSelectedPosition(0);
        }
        // Episodes load before the adapter marks the season selected, then focus moves to the
        // episode list.
        this$0.selectedSeason = position;
        this$0.loadEpisodes();
        ((SeasonAdapter) parent.getAdapter()).setSelectedPosition(this$0.selectedSeason);
        this$0.episodeList.requestFocusFromTouch();

    }
}
