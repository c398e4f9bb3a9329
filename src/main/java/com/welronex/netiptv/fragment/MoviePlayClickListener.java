/*
 * Click handler for VodDetailFragment's play button, passing an entry of the fragment's infoList
 * to playMovie.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.model.Channel;

class MoviePlayClickListener implements View.OnClickListener {
    final  VodDetailFragment owner;
    MoviePlayClickListener(VodDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Play does nothing until details are loaded. It always plays the first detail entry.
        if (owner.infoList != null && owner.infoList.size() > 0) {
            // The cast needs the entry to be a Channel; an entry of any other type throws
            // ClassCastException.
            owner.playMovie((Channel) owner.infoList.get(0));
        }
    }
}
