package com.welronex.netiptv.fragment;

import android.view.View;

/**
 * Click handler set on the trailer button in initViews; its click performs no action.
 */
class TrailerClickListener implements View.OnClickListener {

    final TvSeriesDetailFragment this$0;

    TrailerClickListener(TvSeriesDetailFragment tvDetailFragment) {
        this$0 = tvDetailFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
