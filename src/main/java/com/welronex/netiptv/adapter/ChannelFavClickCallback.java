/*
 * Turns the reply to a favourite add or remove request from ChannelFavClickListener into UI
 * changes: it updates the clicked channel's favourite flag, redraws that listener's
 * ChannelListAdapter and shows a toast. It reads the listener's package-private channel, adapter
 * and context fields.
 */
package com.welronex.netiptv.adapter;

import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.util.ToastHelper;

class ChannelFavClickCallback implements StringResolver {

    final ChannelFavClickListener listener;

    ChannelFavClickCallback(ChannelFavClickListener listener) {
        this.listener=listener;
    }


    @Override
    public String resolve(int requestType, String result) {
        // The request type is the action code the listener chose. 12 sets the flag and 13 clears
        // it. Any other code changes nothing and shows no toast. notifyDataSetChanged makes
        // getView show or hide the heart icon again.
        switch (requestType) {
            case 12:
                listener.channel.setFavourite(true);
                listener.adapter.notifyDataSetChanged();

                ToastHelper.showToast(listener.context,"Add FAV Success").show();
                break;
            case 13:
                listener.channel.setFavourite(false);
                listener.adapter.notifyDataSetChanged();


                ToastHelper.showToast(listener.context,"Del FAV Success").show();
                break;
        }
        return null;
    }

    @Override
    public String resolveWith(int requestType, String result, String desc) {

        ToastHelper.showToast(listener.context,"Add ro del FAV Fail").show();
        return null;
    }
}
