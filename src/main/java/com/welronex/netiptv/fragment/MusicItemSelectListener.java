/*
 * Reacts to moving the selection in MusicFragment's track list. It remembers the row's favourite
 * icon for the red key and favourite controls, highlights the row, shows its logo as the poster,
 * and starts playback on the first selection after a resume.
 */
package com.welronex.netiptv.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.adapter.MusicContentAdapter;
import com.welronex.netiptv.model.Channel;
import com.squareup.picasso.Picasso;

class MusicItemSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final MusicFragment outer;
    MusicItemSelectListener(MusicFragment o) {
        outer = o;
    }

    @Override
    public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {
        // Each selection replaces favButton, so favourite actions always target the row selected
        // last.
        outer.favButton = (ImageView) v.findViewById(R.id.tv_music_fav);
        Channel m = (Channel) (p.getItemAtPosition(pos));
        String poster = m.getLogoUrl();

        ((MusicContentAdapter) p.getAdapter()).setHighlightedPosition(pos);

        // With an empty or null logo URL, any pending Picasso load into the poster is cancelled
        // first, so a late image from an earlier row cannot cover the default poster.
        if (!TextUtils.isEmpty(poster)) {
            Picasso.with(outer.context).load(poster).placeholder(R.drawable.poster_default).into(outer.posterView);
        } else {
            Picasso.with(outer.context).cancelRequest(outer.posterView);
            outer.posterView.setImageDrawable(null);
            outer.posterView.setBackgroundResource(R.drawable.poster_default);
        }

        // The first selection after onResume, while playPosition is -1, starts playback of that
        // row.
        if (outer.playPosition == -1) {
            outer.playPosition = (outer.currentCategory<<16)+pos;
            outer.playing = true;
            ((MusicContentAdapter) p.getAdapter()).setPlaying(outer.playPosition, outer.playing);
            outer.playItem(((Channel)p.getAdapter().getItem(pos)), true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> p) {
    }
}
