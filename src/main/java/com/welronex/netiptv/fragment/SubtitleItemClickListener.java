/*
 * A click on a subtitle chooses it or clears it. Clicking the one already chosen sets the
 * adapter's selection to -1 (no subtitle), and clicking another chooses that one. Focus then moves
 * to the play button.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.SubtitleListAdapter;

class SubtitleItemClickListener implements AdapterView.OnItemClickListener{
    final TvSeriesDetailFragment fragment;
    SubtitleItemClickListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // buildPlayInfo reads -1 as no subtitle chosen, so the item it builds carries no subtitle
        // URL or name.
        if (((SubtitleListAdapter)parent.getAdapter()).getSelectedPosition() == position) {
            ((SubtitleListAdapter)parent.getAdapter()).setSelectedPosition(-1);
        } else {
            ((SubtitleListAdapter)parent.getAdapter()).setSelectedPosition(position);
        }
        fragment.playButton.requestFocusFromTouch();
    }
}
