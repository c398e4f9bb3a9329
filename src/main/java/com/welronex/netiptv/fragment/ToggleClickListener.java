/*
 * Handles clicks on radio channel rows: a new row starts playing, and a click on the row already
 * playing toggles it between playing and paused.
 */
package com.welronex.netiptv.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.MusicContentAdapter;
import com.welronex.netiptv.model.Channel;

class ToggleClickListener implements AdapterView.OnItemClickListener {
    final RadioFragment owner;

    ToggleClickListener(RadioFragment radiofragment) {
        owner = radiofragment;
    }

    /**
     * playPosition packs category and row. For example, category 2, row 5 gives (2 << 16) + 5 =
     * 131077, so the same row index in another category counts as a different row. Row indexes of
     * 65536 or more would spill into the category bits.
     */
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        boolean newRow;
        // group index in the high 16 bits, item position in the low bits
        if (owner.playPosition != (owner.currentCategory << 16) + position) {
            owner.playing = true;
            owner.playPosition = (owner.currentCategory << 16) + position;
            ((MusicContentAdapter) adapterview.getAdapter()).setPlaying(owner.playPosition, owner.playing);
            newRow = true;
        } else {
            owner.playing = !owner.playing;
            ((MusicContentAdapter) adapterview.getAdapter()).setPlaying(owner.playPosition, owner.playing);
            newRow = false;
        }
        // newRow is true only when a different row was chosen.
        owner.playItem((Channel) adapterview.getAdapter().getItem(position), newRow);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
    }
}
