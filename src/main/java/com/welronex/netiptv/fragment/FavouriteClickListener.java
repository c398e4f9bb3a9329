/*
 * Toggles the favourite state of the item shown in VodDetailFragment. A click picks a delete or
 * add URL from the item's current flag and sends it through IptvDataManager, whose reply reaches
 * FavouriteResultCallback along with the same command number.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.util.AppConfig;

class FavouriteClickListener implements View.OnClickListener {
    final VodDetailFragment fragment;

    FavouriteClickListener(VodDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        int cmd = 0;
        String url = null;
        // No request is sent unless the first infoList entry is non-null.
        if (fragment.infoList.get(0) != null) {
            if (VodDetailFragment.selectedItem.isFavourite()) {
                // Command 13 (delete) and 12 (add) come back to FavouriteResultCallback.resolve,
                // which switches on them to set the new flag and icon.
                cmd = 13;
                url = AppConfig.getFavDelUrl(fragment.getActivity(), null, fragment.dataId, 2);
            } else {
                cmd = 12;
                url = AppConfig.getFavAddUrl(fragment.getActivity(), null, fragment.dataId, 2);
            }
            IptvDataManager.getInstance(fragment.getActivity()).fetchData(url, cmd, null, new FavouriteResultCallback(this));
        }
    }
}
