/*
 * Sends a request that flips the series' favourite state when the favourite button is clicked. The
 * current flag on the fragment's static vodInfo picks the request: type 13 with the delete URL
 * when it is already a favourite, otherwise type 12 with the add URL. Both URLs are built for the
 * fragment's dataId. FavResultCallback receives the reply.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.AppConfig;

class FavClickListener implements View.OnClickListener {

    final TvSeriesDetailFragment fragment;

    FavClickListener(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }

    @Override
    public void onClick(View view) {
        Channel extra;
        extra = (Channel)fragment.vodList.get(0);
        // The request is sent only when the first detail entry is non-null.
        if (extra != null) {
            int type;
            String url;
            if (fragment.vodInfo.isFavourite()) {
                type = 13;
                url = AppConfig.getFavDelUrl(fragment.getActivity(), null, fragment.dataId, 5);
            } else {
                type = 12;
                url = AppConfig.getFavAddUrl(fragment.getActivity(), null, fragment.dataId, 5);
            }

            IptvDataManager.getInstance(fragment.getActivity()).fetchData(url, type, null, new FavResultCallback(this));
        }
    }
}
