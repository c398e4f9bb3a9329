/*
 * GridView adapter for one page of channel posters. At construction it copies the slice of the
 * full list that belongs to its page, so a new adapter is needed for each page. Each cell loads a
 * resized poster with Picasso and shows a favourite badge whose click toggles the favourite
 * through PosterFavClickListener. The grid type passed in picks the badge drawable and the
 * favourite type sent to the server.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.FormatUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PosterGridAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private int page;
    private int focusPosition = 0;
    /**
     * Grid type, which is passed on to PosterFavClickListener and also chooses the TVS badge
     * drawable when equal to 2.
     */
    private int type;

    private IconHolder holder;

    /**
     * The incoming list must be non-null. For 30 items, page 1 takes indexes 14 to 27 and page 2
     * takes 28 and 29. A page past the end gives an empty adapter.
     */
    public PosterGridAdapter(Context context, List items, int page, int type) {
        this.context = context;
        this.page = page;
        this.type = type;
        this.items = new ArrayList();
        // each page shows at most 14 posters
        for (int i = page * 14; i < (page + 1) * 14 && i < items.size(); i++) {
            this.items.add((Channel) items.get(i));
        }
    }

    /**
     * Only stores the value for getFocusPosition. It does not redraw any cell.
     */
    public void setFocusPosition(int position) {
        focusPosition = position;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_movie_item, parent, false);
            holder = new IconHolder();
            holder.posterView = (ImageView) convertView.findViewById(R.id.tv_vod_movie_poster);
            holder.favView = (ImageView) convertView.findViewById(R.id.tv_vod_movie_fav);
            convertView.setTag(holder);
        } else {
            holder = (IconHolder) convertView.getTag();
        }

        if (((Channel) items.get(position)).isFavourite()) {
            if (type == 2)
                holder.favView.setImageDrawable(context.getResources().getDrawable(R.drawable.tvs_fav));
            holder.favView.setVisibility(View.VISIBLE);
        } else {
            holder.favView.setVisibility(View.GONE);
        }

        if (items != null && items.size() > 0) {
            // A new listener is made per bind so a recycled cell's badge acts on the channel it
            // shows now.
            holder.favView.setOnClickListener(new PosterFavClickListener(this, context, type, ((Channel) items.get(position))));
        }

        String logoUrl = ((Channel) items.get(position)).getLogoUrl();
        if (!TextUtils.isEmpty(logoUrl)) {
            // Decoding to the cell size of 138 by 204 dp in RGB_565, at 2 bytes per pixel instead
            // of 4, keeps each poster bitmap small. into() replaces any pending load for the same
            // ImageView.
            Picasso.with(context)
                    .load(logoUrl)
                    .resize(FormatUtils.dpToPx(context, 138), FormatUtils.dpToPx(context, 204))
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.poster_default)
                    .into(holder.posterView);
        } else {
            // A recycled cell drops the poster, and any late load, of the channel it showed before.
            Picasso.with(context).cancelRequest(holder.posterView);
            holder.posterView.setImageResource(R.drawable.poster_default);
        }


        return convertView;
    }

}
