/*
 * Moves the episode adapter's highlight to whichever row the list's selection lands on. The
 * highlight is kept apart from the clicked selection, which EpisodeItemClickListener sets. Losing
 * the selection changes nothing.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.EpisodeAdapter;

class EpisodeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final TvSeriesDetailFragment fragment;

    EpisodeItemSelectedListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {
        ((EpisodeAdapter) parent.getAdapter()).setHighlightedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
