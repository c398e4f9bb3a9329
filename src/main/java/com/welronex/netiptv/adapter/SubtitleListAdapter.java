/*
 * ListView adapter for subtitle choices, each row drawn as the name of a Device item. A row's
 * background shows its state in priority order: the selected row gets the category colour;
 * otherwise the focused row, while the list has focus, gets the focus colour; otherwise the
 * default colour. Focus and selection start at -1, meaning none.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.model.Device;

import java.util.List;

public class SubtitleListAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private int defaultColor;
    private int focusColor;
    private int selectedColor;
    private int focusPosition;
    private boolean focused = false;
    private int selectedPosition;
    private String tag = "TVButtonGridViewAdapter";
    SubtitleViewHolder holder = null;

    public SubtitleListAdapter(Context context, List items, int category) {
        this.context = context;
        this.items = items;
        // Category 8 selects with tvs_color, and any other category selects with vod_color.
        if (category == 8) {
            this.selectedColor = context.getResources().getColor(R.color.tvs_color);
        } else {
            this.selectedColor = context.getResources().getColor(R.color.vod_color);
        }
        this.defaultColor = context.getResources().getColor(R.color.default_bg);
        this.focusColor = context.getResources().getColor(R.color.focus_bg);
        this.focusPosition = -1;
        this.selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public void setFocusPosition(int position) {
        focusPosition = position;
        notifyDataSetChanged();
    }

    public void setFocused(boolean hasFocus) {
        focused = hasFocus;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Empties the list and drops focus but keeps selectedPosition. A later setItems then pulls
     * that selection back into range.
     */
    public void clear() {
        items = null;
        focusPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List items) {
        // For example, a selection of 5 becomes 2 when a three-item list arrives.
        this.items = items;
        // A selection beyond the list is pulled back to the last row. An empty list clears it to
        // -1, and a null list leaves it unchanged.
        if (this.items != null && selectedPosition >= this.items.size()) {
            selectedPosition = this.items.size() - 1;
        } else if (this.items != null && this.items.size() == 0) {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new SubtitleViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_subtitle_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.subtitil_item);
            convertView.setTag(holder);
        } else {
            holder = (SubtitleViewHolder) convertView.getTag();
        }
        // Selection is checked first, so a row that is both selected and focused shows the
        // selection colour.
        if (selectedPosition == position) {
            holder.titleView.setBackgroundColor(selectedColor);
        } else if ((focusPosition == position) && focused) {
            holder.titleView.setBackgroundColor(focusColor);
        } else {
            holder.titleView.setBackgroundColor(defaultColor);
        }
        holder.titleView.setText(((Device) items.get(position)).name);
        return convertView;
    }

}
