/*
 * Click handler for the favourite icon on a channel row. It toggles the channel's favourite state
 * on the server by building an add or delete URL and passing it to IptvDataManager.fetchData. A
 * ChannelFavClickCallback wrapping this listener receives the reply. The callback reads this
 * object's adapter, context and channel fields, so they stay package-private.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.view.View;

import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.AppConfig;

class ChannelFavClickListener implements View.OnClickListener {

    final ChannelListAdapter adapter;
    Context context;
    private int favType;
    private String channelId = "null";
    Channel channel;

    public ChannelFavClickListener(ChannelListAdapter adapter, Context context, Channel channel) {
        this.adapter = adapter;
        this.context = context;
        // The favourite type is fixed at 1 for every channel row. Other listeners choose it per
        // adapter.
        this.favType = 1;
        this.channel = channel;
        this.channelId = channel.getId();
    }

    @Override
    public void onClick(View v) {

        String url = null;
        int action = 0;
        // The choice follows the flag as last set by the callback, which changes only after a
        // reply arrives. Code 13 (delete) or 12 (add) travels with the request so the callback
        // knows which flag value to apply.
        if (channel.isFavourite()) {
            action = 13;
            url = AppConfig.getFavDelUrl(context, null, channelId, favType);
        } else {
            action = 12;
            url = AppConfig.getFavAddUrl(context, null, channelId, favType);
        }
        IptvDataManager.getInstance(context).fetchData(url, action, null, new ChannelFavClickCallback(this));

    }
}
