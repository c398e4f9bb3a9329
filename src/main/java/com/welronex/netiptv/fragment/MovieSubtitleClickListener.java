/*
 * Click handler for VodDetailFragment's subtitle grid: it toggles the adapter's selected position,
 * then moves focus to the play button.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.SubtitleListAdapter;

class MovieSubtitleClickListener implements AdapterView.OnItemClickListener {
    final VodDetailFragment owner;
    MovieSubtitleClickListener(VodDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * The adapter is read through parent on each click, so it must be a SubtitleListAdapter;
     * clicking row 2 sets 2, and clicking row 2 again sets -1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // clicking the selected entry again deselects it
        if (((SubtitleListAdapter) parent.getAdapter()).getSelectedPosition() == position) {
            ((SubtitleListAdapter) parent.getAdapter()).setSelectedPosition(-1);
        } else {
            ((SubtitleListAdapter) parent.getAdapter()).setSelectedPosition(position);
        }
        // Focus jumps to Play, so the next OK press starts playback with the chosen subtitle.
        owner.playButton.requestFocusFromTouch();
    }
}
