/*
 * Click handler for the favourite icon in a MusicContentAdapter row. It chooses add or delete from
 * the channel's current flag, builds the URL with the favourite type given by the adapter, and
 * sends it through IptvDataManager. A ListFavClickCallback updates the flag and redraws once the
 * reply arrives.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.view.View;

import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.AppConfig;

class ListFavClickListener implements View.OnClickListener {

    final MusicContentAdapter adapter;
    Context context;
    private int favType;
    private String channelId = "null";
    Channel channel;

    public ListFavClickListener(MusicContentAdapter adapter, Context context, int type, Channel channel) {
        this.adapter = adapter;
        this.context = context;
        // Unlike the channel-list listener, the favourite type comes from the caller and goes
        // unchanged into both URLs.
        this.favType = type;
        this.channel = channel;
        this.channelId = channel.getId();
    }

    @Override
    public void onClick(View v) {

        String url = null;
        int action = 0;
        // The flag changes only in the callback, so add or delete follows the last reply received.
        // Code 13 or 12 tells the callback which flag value to apply.
        if (channel.isFavourite()) {
            action = 13;
            url = AppConfig.getFavDelUrl(context, null, channelId, favType);
        } else {
            action = 12;
            url = AppConfig.getFavAddUrl(context, null, channelId, favType);
        }
        IptvDataManager.getInstance(context).fetchData(url, action, null, new ListFavClickCallback(this));

    }
}
