/*
 * Moves the season adapter's highlight to whichever row the list's selection lands on. The clicked
 * season, which SeasonItemClickListener sets, stays as it was. Losing the selection changes
 * nothing.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.SeasonAdapter;

class SeasonItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final TvSeriesDetailFragment fragment;

    SeasonItemSelectedListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {
        ((SeasonAdapter) parent.getAdapter()).setHighlightedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
