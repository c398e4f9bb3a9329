/*
 * A click on a track row either starts that track or toggles pause on it. A row whose packed
 * position differs from playPosition becomes the playing row and is sent with play true. Clicking
 * the current row flips playing and sends only the pause/resume command.
 */
package com.welronex.netiptv.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.adapter.MusicContentAdapter;
import com.welronex.netiptv.model.Channel;

class MusicItemClickListener implements AdapterView.OnItemClickListener {
    final MusicFragment outer;

    MusicItemClickListener(MusicFragment o) {
        this.outer = o;
    }

    @Override
    public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
        // Example: row 3 of category 1 packs to (1<<16)+3 = 65539. Clicking it again while
        // playPosition is 65539 takes the toggle branch.
        if (outer.playPosition != (outer.currentCategory<<16)+pos) {
            outer.playing = true;
            outer.playPosition = (outer.currentCategory<<16)+pos;
            ((MusicContentAdapter) (p.getAdapter())).setPlaying(outer.playPosition, outer.playing);
            // A new track always sets playing to true, regardless of its previous value.
            outer.playItem(((Channel) p.getAdapter().getItem(pos)), true);
        } else {
            outer.playing = !outer.playing;
            ((MusicContentAdapter) (p.getAdapter())).setPlaying(outer.playPosition, outer.playing);
            outer.playItem(((Channel)(p.getAdapter().getItem(pos))), false);
        }
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
    }
}
