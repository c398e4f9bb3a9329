/*
 * Focus listener for VodDetailFragment's subtitle grid that copies the grid's selection and focus
 * state into subtitleAdapter, which draws the highlight.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.util.Logger;

class MovieSubtitleFocusListener implements View.OnFocusChangeListener {
    final VodDetailFragment owner;
    MovieSubtitleFocusListener(VodDetailFragment owner){
        this.owner = owner;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Logged on every focus change, whether focus is gained or lost.
        Logger.debugTagged("redline", "onItemSelected = " + hasFocus);
        // Syncs the highlight with the grid's current selection, so it is drawn as focused only
        // while the grid has focus.
        owner.subtitleAdapter.setFocusPosition(owner.subtitlesGrid.getSelectedItemPosition());
        owner.subtitleAdapter.setFocused(hasFocus);
    }
}
