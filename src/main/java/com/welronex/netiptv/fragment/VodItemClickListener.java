/*
 * Handles a click on a poster grid page: it takes the Channel at the clicked position from the
 * grid's adapter and passes it to VodTvFragment.notifyItemClick, ignoring entries whose id is
 * null.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.Logger;

class VodItemClickListener implements AdapterView.OnItemClickListener {
    final  VodTvFragment owner;
    VodItemClickListener(VodTvFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Channel item = (Channel) ((GridView) parent).getAdapter().getItem(position);
        Logger.debugTagged("redline", "vod onItemClick id = " + item.getId());
        if (item.getId() != null) {
            owner.notifyItemClick(item);
        }
    }
}
