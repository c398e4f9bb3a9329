package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.adapter.ChannelListAdapter;
import com.welronex.netiptv.model.BaseItem;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.Logger;

/**
 * Tracks the highlighted row of LiveTvFragment's channel list. It starts playback only on the
 * first selection, when playPosition is still -1.
 */
class ChannelSelectListener implements AdapterView.OnItemSelectedListener {

    final LiveTvFragment fragment;

    ChannelSelectListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        int select = position;
        fragment.favButton = (ImageView) view
                .findViewById(R.id.tv_channel_fav);

        ((ChannelListAdapter) parent.getAdapter()).setFocusPosition(position);

        Logger.debugTagged("redline", "channel onItemSelected pos" + position);

        // Once playPosition is set, later highlights only move focus and reset the EPG. They do not
        // start playback.
        if (fragment.playPosition == -1) {
            Logger.debugTagged("redline", "111 channel onItemSelected" + fragment.defaultPos);

            // the key keeps the category index in the high 16 bits and the position in the low bits
            if (fragment.defaultPos > 0) {
                // A pending position above 0 replaces the reported row. It is then reset to 0 so
                // it applies only once, which means position 0 can never be pending.
                select = fragment.defaultPos;
                // For example, category 2 and position 5 give 5 + (2 << 16) = 131077.
                fragment.playPosition = fragment.defaultPos + (fragment.currentCategory << 16);

                fragment.channelList.setSelection(select);
                ((ChannelListAdapter) parent.getAdapter()).setFocusPosition(fragment.defaultPos);
                fragment.defaultPos = 0;
            } else {
                fragment.playPosition = position + (fragment.currentCategory << 16);
            }

            ((ChannelListAdapter) parent.getAdapter()).setSelectedIndex(fragment.playPosition);
            fragment.sendPlayMessage(true, select);

        }

        // This is built from the row at position, even when a pending position was the one played.
        fragment.playKey = String.valueOf(((Channel) parent.getAdapter().getItem(position)).getId()) + "." + ((BaseItem) parent.getAdapter().getItem(position)).getEpg();

        // In type 12 the old EPG is cleared and the loader is shown before message 8 is posted, so
        // the previous channel's events do not stay on screen.
        if (fragment.state.getValue() == 12) {
            fragment.epgEvents = null;
            fragment.currentEventIndex = -1;
            fragment.epgAdapter.setEvents(fragment.epgEvents, fragment.currentEventIndex);
            fragment.epgAdapter.notifyDataSetChanged();

            fragment.handler.sendEmptyMessage(8);

            fragment.epgLoading.setVisibility(View.VISIBLE);
            fragment.epgEmptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
