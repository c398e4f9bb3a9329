/*
 * Tracks the highlighted poster in a TvSeriesFragment page grid, recording its favourite icon and
 * focus position and moving the focus frame to it.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.adapter.PosterGridAdapter;
import com.welronex.netiptv.util.Logger;

class VodSelectListener implements AdapterView.OnItemSelectedListener {

    final TvSeriesFragment fragment;

    VodSelectListener(TvSeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        Logger.debugTagged("redline", "parent = " + parent + "vod onItemSelected position = " + position);

        fragment.favButton = (ImageView) v.findViewById(R.id.tv_vod_movie_fav);

        ((PosterGridAdapter) parent.getAdapter()).setFocusPosition(position);

        // During a page swipe only pendingFocus is recorded and VodPageListener moves the frame
        // when the swipe ends; otherwise the frame moves from the old poster and the new one is
        // scaled up.
        if (fragment.pageScrolling == 1) {
            fragment.pendingFocus = v;
        } else {
            if (v != null && fragment.focusedView != v) {
                fragment.focusView.setFocusView(v, fragment.focusedView, 1.0f);
            }

            fragment.animateFocus(v, fragment.focusedView);

            fragment.focusedView = v;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
