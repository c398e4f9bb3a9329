/*
 * Handles a click on a poster in one of TvSeriesFragment's page grids by reading the item at that
 * position as a Channel and, when its id is not null, passing it to notifyItemClicked.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.Logger;

class VodClickListener implements AdapterView.OnItemClickListener {

    final TvSeriesFragment fragment;

    VodClickListener(TvSeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Channel item = (Channel) ((GridView) parent).getAdapter().getItem(position);

        Logger.debugTagged("redline", "vod onItemClick id = " + item.getId());

        if (item.getId() != null) {
            fragment.notifyItemClicked(item);
        }
    }
}
