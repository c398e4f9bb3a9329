/*
 * Grid adapter for the home menu. It always shows 7 items, each with a label, an icon and an
 * underline, taken from three resource arrays by position. The item given to setSelectedIndex gets
 * a selected label and its own underline colour. All other items get a clear underline. getItem
 * returns the position itself, because the data is only resource indexes.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronex.netiptv.R;

public class HomeMenuAdapter extends BaseAdapter {

    /**
     * Fixed item count. The string array and both typed arrays must have at least this many
     * entries, or getView fails at the higher positions.
     */
    private int itemCount = 7;

    private Context context = null;
    private String[] labels = null;
    private TypedArray icons = null;
    private TypedArray lineColors = null;

    private String tag = "MyGridViewAdapter";
    /**
     * -1 means no item is selected, so every underline starts clear.
     */
    private int selectedIndex = -1;
    HomeMenuViewHolder holder = null;

    public HomeMenuAdapter(Context context) {
        this.context = context;
        this.labels = this.context.getResources().getStringArray(R.array.default_home_text);
        this.icons = this.context.getResources().obtainTypedArray(R.array.default_home_images);
        this.lineColors = this.context.getResources().obtainTypedArray(R.array.default_home_line_color);
    }

    @Override
    public int getCount() {
        return this.itemCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new HomeMenuViewHolder(this);
            // The view is inflated without a parent, so the grid sizes it from the layout's own
            // dimensions.
            convertView = View.inflate(context, R.layout.relativelayout_main_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.main_item_image);
            holder.labelView = (TextView) convertView.findViewById(R.id.main_item_textview);
            holder.lineView = convertView.findViewById(R.id.main_item_line);
            convertView.setTag(holder);
        } else {
            holder = (HomeMenuViewHolder) convertView.getTag();
        }

        if (this.selectedIndex == position) {
            holder.labelView.setSelected(true);
            // The underline takes the colour at the same index in default_home_line_color. It
            // falls back to 0, which is fully transparent, when that entry is not a colour.
            holder.lineView.setBackgroundColor(lineColors.getColor(position, 0));
        } else {
            holder.lineView.setBackgroundColor(Color.TRANSPARENT);
            holder.labelView.setSelected(false);
        }

        holder.labelView.setText(this.labels[position]);
        holder.iconView.setImageDrawable(icons.getDrawable(position));

        return convertView;
    }

}
