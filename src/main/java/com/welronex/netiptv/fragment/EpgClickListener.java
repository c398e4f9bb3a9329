/*
 * Handles a click on an EPG program row: it marks the row selected in the EventListAdapter, then
 * asks LiveTvFragment to play the program if it has already started, or shows the not_begin string
 * as a toast otherwise.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.model.ProgramInfo;
import com.welronex.netiptv.util.ToastHelper;

class EpgClickListener implements AdapterView.OnItemClickListener {
    final LiveTvFragment fragment;

    EpgClickListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((com.welronex.netiptv.adapter.EventListAdapter) adapterView.getAdapter()).setSelectedIndex(((this.fragment.currentEventIndex + position) << 16));
        // getStartUt is compared with the current time in seconds, so a program starting in this
        // very second already plays.
        if (((ProgramInfo) adapterView.getAdapter().getItem(position)).getStartUt() <= System.currentTimeMillis() / 1000) {
            this.fragment.sendEventPlayMessage(position);
        } else {
            ToastHelper.showToastById(this.fragment.getActivity(), R.string.not_begin).show();
        }
    }
}
