/*
 * Keeps the subtitle adapter's focus position on the row the d-pad selection lands on, and leaves
 * the selected position to MovieSubtitleClickListener.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.SubtitleListAdapter;
import com.welronex.netiptv.util.Logger;

/**
 * D-pad movement only moves the highlight. Choosing a subtitle for playback needs a click.
 */
class MovieSubtitleSelectListener implements AdapterView.OnItemSelectedListener {
    final  VodDetailFragment owner;
    MovieSubtitleSelectListener(VodDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Logged under the redline tag, as the focus listener does, before the adapter is updated.
        Logger.debugTagged("redline", "onItemSelected = " + position);
        ((SubtitleListAdapter) parent.getAdapter()).setFocusPosition(position);
    }

    /**
     * Losing the selection changes nothing, so the focus position keeps its last row.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
