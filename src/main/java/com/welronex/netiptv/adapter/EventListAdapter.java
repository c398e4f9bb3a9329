/*
 * ListView adapter for programme-guide events. Each row shows the start-stop time range and the
 * title, plus a DVR icon for events that started within the last day. The focus background follows
 * the same two-part rule as the channel list: a matching focusPosition plus list focus. The list
 * holds ProgramInfo objects and is replaced through setEvents, which redraws.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.model.ProgramInfo;
import com.welronex.netiptv.util.FormatUtils;

import java.util.List;
import java.util.Locale;

public class EventListAdapter extends BaseAdapter {

    private List events;
    private Context context;
    private String language;
    private int focusPosition;
    private int selectedColor;
    private int page;
    private int selectedIndex;
    private boolean showDvrIcon = false;
    private boolean focused = false;

    EventViewHolder holder = null;

    public EventListAdapter(Context context, List events) {
        this.context = context;
        this.events = events;
        this.page = 0;
        this.selectedIndex = 0;
        this.selectedColor = context.getResources().getColor(R.color.tv_color);
        // Only the language code of the device locale is kept, read once at construction.
        Locale locale = context.getResources().getConfiguration().locale;
        language = locale.getLanguage();
    }

    @Override
    public int getCount() {
        // A null event list gives an empty adapter rather than failing.
        return events == null ? 0 : events.size();
    }

    @Override
    public Object getItem(int position) {
        return events == null ? null : events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setEvents(List events, int page) {
        this.events = events;
        this.page = page;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw. The new setting shows on the next notifyDataSetChanged or scroll.
     */
    public void setShowDvrIcon(boolean show) {
        this.showDvrIcon = show;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setFocusPosition(int position) {
        focusPosition = position;
        notifyDataSetChanged();
    }

    public void setFocused(boolean hasFocus) {
        focused = hasFocus;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new EventViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_event_item, parent, false);
            holder.timeView = (TextView) convertView.findViewById(R.id.event_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.event_title);
            holder.underline = convertView.findViewById(R.id.tv_underline);
            holder.dvrIcon = (ImageView) convertView.findViewById(R.id.event_dvr_icon);

            convertView.setTag(holder);
        } else {
            holder = (EventViewHolder) convertView.getTag();
        }

        if (position == focusPosition && focused) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.focus_bg));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.default_bg));
        }

        // Now is taken in whole seconds to match getStartUt. For an event starting at 1,000,000
        // the icon shows from 1,000,000 through 1,086,400 inclusive, and only when
        // setShowDvrIcon(true) was called.
        int currentTime = (int) (System.currentTimeMillis() / 1000);

        // the DVR icon is shown only within one day after the event began
        if (showDvrIcon && (currentTime >= ((ProgramInfo) events.get(position)).getStartUt()) && (currentTime <= (((ProgramInfo) events.get(position)).getStartUt() + 24 * 3600))) {
            holder.dvrIcon.setVisibility(View.VISIBLE);
        } else {
            holder.dvrIcon.setVisibility(View.GONE);
        }

        // Start and stop seconds are each formatted by FormatUtils.formatSecondsAsTime and joined
        // with a hyphen.
        holder.timeView.setText(FormatUtils.formatSecondsAsTime(((ProgramInfo) events.get(position)).getStartUt()) + "-" +
                FormatUtils.formatSecondsAsTime(((ProgramInfo) events.get(position)).getStopUt()));

        holder.titleView.setText(((ProgramInfo) events.get(position)).getTitle());

        return convertView;
    }
}
