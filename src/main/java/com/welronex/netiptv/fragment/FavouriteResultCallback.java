/*
 * Handles the reply to the favourite add or delete request started by FavouriteClickListener. On
 * success, the command number sets the new flag on VodDetailFragment.selectedItem and decides
 * whether favIcon is shown. On failure, one toast covers both directions.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.util.ToastHelper;

class FavouriteResultCallback implements StringResolver {
    final FavouriteClickListener listener;

    FavouriteResultCallback(FavouriteClickListener l) {
        this.listener = l;
    }

    @Override
    public String resolve(int cmd, String result) {
        // The flag and icon change only when the reply arrives, so they follow the request's
        // result rather than the click. Any command other than 12 or 13 changes nothing.
        switch (cmd) {
            case 12:
                VodDetailFragment.selectedItem.setFavourite(true);
                listener.fragment.favIcon.setVisibility(View.VISIBLE);
                ToastHelper.showToast(listener.fragment.getActivity(), "Add FAV Success").show();
                break;
            case 13:
                VodDetailFragment.selectedItem.setFavourite(false);
                listener.fragment.favIcon.setVisibility(View.GONE);
                ToastHelper.showToast(listener.fragment.getActivity(), "Del FAV Success").show();
                break;
        }
        return null;
    }

    @Override
    public String resolveWith(int cmd, String notused, String message) {
        // cmd is not examined here, so a failed add and a failed delete show the same toast.
        ToastHelper.showToast(listener.fragment.getActivity(), "Add ro del FAV Fail").show();
        return null;
    }
}
