/*
 * Handles the reply to a favourite request from FavClickListener. resolve switches on the request
 * type: 12 sets the favourite flag and shows the icon, and 13 clears the flag and sets the icon to
 * GONE. Each shows a matching toast, and any other type is ignored. resolveWith shows one failure
 * toast whatever the type. Both methods return null.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.util.ToastHelper;

class FavResultCallback implements StringResolver{
    final FavClickListener listener;

    FavResultCallback(FavClickListener favClickListener) {
        listener = favClickListener;
    }

    @Override
    public String resolve(int type, String str) {
        switch (type) {
            case 12:
                listener.fragment.vodInfo.setFavourite(true);
                listener.fragment.favIcon.setVisibility(View.VISIBLE);
                ToastHelper.showToast(listener.fragment.getActivity(), "Add FAV Success").show();
                break;
            case 13:
                listener.fragment.vodInfo.setFavourite(false);
                listener.fragment.favIcon.setVisibility(View.GONE);
                ToastHelper.showToast(listener.fragment.getActivity(), "Del FAV Success").show();
                break;
        }
        return null;
    }

    @Override
    public String resolveWith(int type, String str, String extra) {
        ToastHelper.showToast(listener.fragment.getActivity(), "Add ro del FAV Fail").show();
        return null;
    }
}
