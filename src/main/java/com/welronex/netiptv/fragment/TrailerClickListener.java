/*
 * Handles clicks on the trailer button; it keeps a reference to the series detail fragment, and
 * its onClick takes no action.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

class TrailerClickListener implements View.OnClickListener {

    final TvSeriesDetailFragment fragment;

    TrailerClickListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
