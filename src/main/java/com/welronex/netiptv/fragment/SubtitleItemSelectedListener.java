/*
 * Logs the subtitle grid's selection as it moves and stores it as the subtitle adapter's focus
 * position. This changes only the focus position, not the chosen subtitle, which
 * SubtitleItemClickListener sets.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.SubtitleListAdapter;
import com.welronex.netiptv.util.Logger;

class SubtitleItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final TvSeriesDetailFragment fragment;

    SubtitleItemSelectedListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {
        Logger.debugTagged("redline", "onItemSelected = " + position);
        ((SubtitleListAdapter) parent.getAdapter()).setFocusPosition(position);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
