package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.EpisodeAdapter;
import com.welronex.netiptv.model.Episode;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener{
    final TvSeriesDetailFragment this$0;

    EpisodeItemClickListener(TvSeriesDetailFragment tvDetailFragment) {
        this$0 = tvDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // Records the clicked index for play and navigate, drops the previous episode's subtitles
        // and loads those of the new one.
        this$0.selectedEpisode = position;
        this$0.subtitleAdapter.clear();
        this$0.loadEpisodeSubtitles(((Episode) this$0.episodes.get(position)).getId());
        ((EpisodeAdapter) parent.getAdapter()).setSelectedPosition(this$0.selectedEpisode);

    }
}
