package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.AppConfig;

class FavClickListener implements View.OnClickListener {

    final TvSeriesDetailFragment this$0;

    FavClickListener(TvSeriesDetailFragment tvDetailFragment) {
        this$0 = tvDetailFragment;
    }

    @Override
    public void onClick(View view) {
        Channel extra;
        // Needs a non-empty vodList.
        extra = (Channel)this$0.vodList.get(0);
        if (extra != null) {
            int type;
            String url;
            // A current favorite sends delete (type 13), otherwise add (type 12);
            // FavResultCallback branches on the same numbers, so they must stay paired.
            if (this$0.vodInfo.isFavourite()) {
                type = 13;
                url = AppConfig.getFavDelUrl(this$0.getActivity(), null, this$0.dataId, 5);
            } else {
                type = 12;
                url = AppConfig.getFavAddUrl(this$0.getActivity(), null, this$0.dataId, 5);
            }

            IptvDataManager.getInstance(this$0.getActivity()).fetchData(url, type, null, new FavResultCallback(this));
        }
    }
}
