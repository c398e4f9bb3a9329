package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.Logger;

/**
 * Sends a clicked poster to the fragment's callback. Items with a null id are ignored.
 */
class VodClickListener implements AdapterView.OnItemClickListener {

    final TvSeriesFragment fragment;

    VodClickListener(TvSeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The item comes from the adapter of the grid that was clicked, so it belongs to that
        // page.
        Channel newUrl = (Channel) ((GridView) arg0).getAdapter().getItem(arg2);

        Logger.debugTagged("redline", "vod onItemClick id = " + newUrl.getId());

        if (newUrl.getId() != null) {
            fragment.notifyItemClicked(newUrl);
        }
    }
}
