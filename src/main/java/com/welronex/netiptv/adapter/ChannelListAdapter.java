/*
 * ListView adapter for live channel rows. Each row shows a four-digit number, the name, an
 * optional favourite icon and a logo loaded with Picasso. The row's highlight comes from three
 * separate states: the selected channel, coded as page and position, gives the text colour; the
 * focused position, only while the list has focus, gives the background; and the favourite flag
 * gives the icon. Each setter that changes what is drawn calls notifyDataSetChanged, except the
 * channel-number toggles. Every bind attaches a fresh ChannelFavClickListener, so the icon's click
 * always acts on the row's current channel.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.AppConfig;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter {

    private Context context;
    private List channels;
    /**
     * Packed key of the selected channel, (page << 16) + position, compared in getView. It starts
     * at 0, which is page 0, row 0.
     */
    private int selectedIndex;
    private int selectedColor;
    private boolean focused = false;
    private boolean useChannelNo = false;
    /**
     * Index of the page the current list belongs to, used only to rebuild the selection key.
     */
    private int page;
    private int focusPosition;
    /**
     * Scratch reference reused by getView for the row being bound. It holds no state between
     * calls.
     */
    ChannelViewHolder holder = null;

    public ChannelListAdapter(Context context, List channels) {
        this.context = context;
        this.channels = channels;
        this.page = 0;
        this.selectedIndex = 0;
        this.selectedColor = context.getResources().getColor(R.color.tv_color);
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getView is not asked to draw any.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels == null ? null : channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list and the page number together, so the selection key keeps matching the rows
     * it refers to.
     */
    public void setChannels(List channels, int page) {
        this.channels = channels;
        this.page = page;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next redraw only, because it does not call notifyDataSetChanged.
     */
    public void enableChannelNo() {
        useChannelNo = true;
    }

    public void disableChannelNo() {
        useChannelNo = false;
    }

    public void setFocusPosition(int position) {
        focusPosition = position;
        notifyDataSetChanged();
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public void setFocused(boolean hasFocus) {
        focused = hasFocus;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChannelViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_channel_item, parent, false);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_channel_no);
            holder.logoView = (ImageView) convertView.findViewById(R.id.tv_channel_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_channel_name);
            holder.underline = convertView.findViewById(R.id.tv_underline);
            holder.favView = (ImageView) convertView.findViewById(R.id.tv_channel_fav);

            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        // selectedIndex holds the page in the upper 16 bits and the position in the lower bits
        if ((page << 16) + position == selectedIndex) {
            holder.numberView.setTextColor(selectedColor);
            holder.nameView.setTextColor(selectedColor);
        } else {
            holder.numberView.setTextColor(Color.WHITE);
            holder.nameView.setTextColor(Color.WHITE);
        }

        if (((Channel) channels.get(position)).isFavourite()) {
            holder.favView.setVisibility(View.VISIBLE);
        } else {
            holder.favView.setVisibility(View.GONE);
        }

        // focusPosition alone does not highlight a row. The list must also have been told it has
        // focus through setFocused(true).
        if (position == focusPosition && focused) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.focus_bg));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.default_bg));
        }

        String num = "";
        // With channel numbers on, a channel whose number is "7" shows as 0008. Without them, the
        // row at position 5 shows as 0006. Both are padded to four digits.
        if (useChannelNo) {
            num = String.format("%04d", Integer.valueOf(((Channel) channels.get(position)).getChannelNo()) + 1);
        } else {
            num = String.format("%04d", position + 1);
        }
        holder.numberView.setText(num);
        holder.nameView.setText(((Channel) channels.get(position)).getName());
        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        String logoUrl = ((Channel) channels.get(position)).getLogoUrl();


        if ((channels != null) && (channels.size() > 0)) {
            // A new listener is made on every bind so that a recycled row's icon never acts on the
            // channel it showed before.
            holder.favView.setOnClickListener(new ChannelFavClickListener(this, context, ((Channel) channels.get(position))));
        }

        if (TextUtils.isEmpty(logoUrl) || AppConfig.isNemoDefaultLogo(logoUrl)) {
            // A recycled row drops the logo, and any late load, of the channel it showed before.
            Picasso.with(context).cancelRequest(holder.logoView);
            holder.logoView.setImageDrawable(null);
            if(Build.BRAND.equals("NEMO")){
                holder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.nemoplogo));
            }
        } else {
            // Picasso shows the placeholder until the image arrives. into() replaces any load
            // still pending for the same ImageView, so a fast scroll does not put an old logo on a
            // new row.
            Picasso.with(context)
                    .load(logoUrl)
                    .placeholder(R.drawable.poster_default)
                    .into(holder.logoView);
        }

        return convertView;
    }

}
