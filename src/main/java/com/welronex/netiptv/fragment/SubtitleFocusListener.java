/*
 * Each time the subtitle grid gains or loses focus, copies the grid's selected position into the
 * subtitle adapter as its focus position, then tells the adapter whether the grid is focused.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.util.Logger;

class SubtitleFocusListener implements View.OnFocusChangeListener {
    final TvSeriesDetailFragment fragment;

    SubtitleFocusListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.debugTagged("redline", "onItemSelected = " + hasFocus);
        // With nothing selected, the grid reports AdapterView.INVALID_POSITION (-1), and that
        // value is passed on as is.
        int selected = fragment.subtitleGrid.getSelectedItemPosition();
        fragment.subtitleAdapter.setFocusPosition(selected);
        fragment.subtitleAdapter.setFocused(hasFocus);

    }
}
