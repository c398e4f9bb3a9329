package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.SubtitleListAdapter;

class SubtitleItemClickListener implements AdapterView.OnItemClickListener{
    final TvSeriesDetailFragment this$0;
    SubtitleItemClickListener(TvSeriesDetailFragment tvDetailFragment) {
        this$0 = tvDetailFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clicking the chosen subtitle again deselects it (-1), so playback starts without a
        // subtitle; any other cell becomes the choice.
        if (((SubtitleListAdapter)parent.getAdapter()).getSelectedPosition() == position) {
            ((SubtitleListAdapter)parent.getAdapter()).setSelectedPosition(-1);
        } else {
            ((SubtitleListAdapter)parent.getAdapter()).setSelectedPosition(position);
        }
        // Focus then jumps to the play button.
        this$0.playButton.requestFocusFromTouch();
    }
}
