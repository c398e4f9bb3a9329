/*
 * Applies the reply to a favourite add or remove request from ListFavClickListener. It sets or
 * clears the channel's flag, redraws the listener's MusicContentAdapter and shows a toast.
 */
package com.welronex.netiptv.adapter;

import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.util.ToastHelper;

class ListFavClickCallback implements StringResolver {

    final ListFavClickListener listener;

    ListFavClickCallback(ListFavClickListener listener) {
        this.listener=listener;
    }


    @Override
    public String resolve(int requestType, String result) {
        // Only codes 12 (add) and 13 (delete) change the flag. Any other code leaves the state
        // alone and shows no toast.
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
