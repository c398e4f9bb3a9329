/*
 * Click handler for the favourite icon on a poster cell. It maps the grid's type to a favourite
 * type, chooses add or delete from the channel's current flag, and passes the URL and action code
 * to IptvDataManager together with a FavoriteCallback built on this listener. The adapter, context
 * and channel fields are package-private so that callback can reach them.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.view.View;

import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.AppConfig;

class PosterFavClickListener implements View.OnClickListener{

    final PosterGridAdapter adapter;
    Context context;
    private int favType;
    private String channelId = "null";
    Channel channel;

    public PosterFavClickListener(PosterGridAdapter adapter, Context context, int type, Channel channel){
        this.adapter = adapter;
        this.context=context;
        // Grid type 1 sends favourite type 2. Every other grid type, including 2, sends 5.
        if (type == 1) {
            this.favType = 2;
        } else {
            this.favType = 5;
        }
        this.channel = channel;
        this.channelId = channel.getId();

    }

    @Override
    public void onClick(View v) {

        String  url = null;
        int action = 0;
        // Code 13 asks for delete of a current favourite, and 12 asks for add. The flag itself is
        // changed only by whatever handles the reply.
        if (channel.isFavourite()) {
            action = 13;
            url = AppConfig.getFavDelUrl(context, null, channelId, favType);
        } else {
            action = 12;
            url = AppConfig.getFavAddUrl(context, null, channelId, favType);
        }
        IptvDataManager.getInstance(context).fetchData(url, action, null, new FavoriteCallback(this));
    }
}
