/*
 * Handles a click on a row of LiveTvFragment's channel list: records it as the playing row, marks
 * it in the list adapter and asks the fragment to play it.
 */
package com.welronex.netiptv.fragment;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.ChannelListAdapter;
import com.welronex.netiptv.util.Logger;

class ChannelClickListener implements AdapterView.OnItemClickListener {

    final LiveTvFragment fragment;

    ChannelClickListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean setSameIndex = false;
        Message message;

        Logger.debugTagged("redline", "live onItemClick position = " + position);

        // E.g. category 2, row 5 gives 5 + (2 << 16) = 131077; clicking the row already playing
        // keeps the key and sets setSameIndex.
        if (fragment.playPosition != (position + (fragment.currentCategory << 16))) {
            fragment.playPosition = position + (fragment.currentCategory << 16);
        } else {
            setSameIndex = true;
        }

        ((ChannelListAdapter) parent.getAdapter()).setSelectedIndex(fragment.playPosition);

        // In state 12, message 32778 with arg1 1 is posted first and the play request is treated
        // as the same index.
        if (fragment.state.getValue() == 12) {
            message = new Message();
            message.what = 32778;
            message.arg1 = 1;
            fragment.handler.sendMessage(message);
            setSameIndex = true;
        }

        fragment.sendPlayMessage(setSameIndex, position);
    }
}
