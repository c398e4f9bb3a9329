package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.util.Logger;

class SubtitleFocusListener implements View.OnFocusChangeListener {
    final TvSeriesDetailFragment this$0;

    SubtitleFocusListener(TvSeriesDetailFragment tvDetailFragment) {
        this$0 = tvDetailFragment;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.debugTagged("redline", "onItemSelected = " + hasFocus);
        // Syncs the highlight with the grid's current selection, which is -1 when nothing is
        // selected, whenever focus enters or leaves.
        int selected = this$0.subtitleGrid.getSelectedItemPosition();
        this$0.subtitleAdapter.setFocusPosition(selected);
        this$0.subtitleAdapter.setFocused(hasFocus);

    }
}
