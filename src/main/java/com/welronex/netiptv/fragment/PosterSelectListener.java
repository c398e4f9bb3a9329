package com.welronex.netiptv.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.adapter.MusicContentAdapter;
import com.welronex.netiptv.model.Channel;
import com.squareup.picasso.Picasso;

/**
 * Selecting a row shows its poster, and the very first selection also starts playback.
 */
class PosterSelectListener implements AdapterView.OnItemSelectedListener {
    final RadioFragment owner;

    PosterSelectListener(RadioFragment radiofragment) {
        owner = radiofragment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
        // favButton is taken from the row just selected, so it always refers to the currently
        // selected view.
        owner.favButton = (ImageView) view.findViewById(R.id.tv_music_fav);
        Channel musicinfo = (Channel) adapterview.getItemAtPosition(position);
        String posterUrl = musicinfo.getLogoUrl();
        ((MusicContentAdapter) adapterview.getAdapter()).setHighlightedPosition(position);
        // An empty or null poster URL falls back to the default poster as a background, without
        // loading anything.
        if (!TextUtils.isEmpty(posterUrl)) {
            Picasso.with(owner.context).load(posterUrl).placeholder(R.drawable.poster_default).into(owner.posterView);
        } else {
            Picasso.with(owner.context).cancelRequest(owner.posterView);
            owner.posterView.setImageDrawable(null);
            owner.posterView.setBackgroundResource(R.drawable.poster_default);
        }
        // playPosition -1 means nothing has played yet. Setting it to this row makes this branch
        // run only on the first selection; later selections only move the highlight and poster.
        if (owner.playPosition == -1) {
            owner.playPosition = (owner.currentCategory << 16) + position;
            owner.playing = true;
            // 列表获取焦点时默认播放第一个
            ((MusicContentAdapter)adapterview.getAdapter()).setPlaying(owner.playPosition, owner.playing);
            owner.playItem((Channel) adapterview.getAdapter().getItem(position), true);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
