/*
 * Selection handler for the poster grid pages. It records the selected poster's favourite icon and
 * focus position, then either moves the focus frame and scale animation to the new view or, while
 * the pager is scrolling, parks the view in pendingView for VodPageChangeListener to finish.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.adapter.PosterGridAdapter;
import com.welronex.netiptv.util.Logger;

class VodItemSelectListener implements AdapterView.OnItemSelectedListener {
    final  VodTvFragment owner;
    VodItemSelectListener(VodTvFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Logger.debugTagged("redline", "parent = " + parent + "vod onItemSelected position = " + position);
        if (view != null) {
            owner.favButton = (ImageView) view.findViewById(R.id.tv_vod_movie_fav);
        }
        ((PosterGridAdapter) parent.getAdapter()).setFocusPosition(position);
        // while the pager scrolls, the focus move is deferred until it settles
        if (owner.scrollState == 1) {
            owner.pendingView = view;
        } else {
            // The frame moves only when there is a new, different view; the scale animation runs
            // in every case.
            if (!(view == null || owner.selectedView == view)) {
                owner.focusView.setFocusView(view, owner.selectedView, 1.0f);
            }
            owner.animateFocus(view, owner.selectedView);
            owner.selectedView = view;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
