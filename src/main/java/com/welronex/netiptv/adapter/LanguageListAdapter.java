/*
 * ListView adapter for a list of language names. The row at selectedIndex gets the focus
 * background and the accent text colour, and all other rows get default colours. The list must be
 * non-null, because getCount and getItem use it directly, and each entry must be a CharSequence.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronex.netiptv.R;

import java.util.List;

public class LanguageListAdapter extends BaseAdapter {

    private Context context;
    private List languages;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;
    private LanguageViewHolder holder;

    public LanguageListAdapter(Context context, List languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_language_item, parent, false);
            holder = new LanguageViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text_item);
            holder.background = (LinearLayout) convertView.findViewById(R.id.lang_bg);
            convertView.setTag(holder);
        } else {
            holder = (LanguageViewHolder) convertView.getTag();
        }
        if (position == selectedIndex) {
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.focus_bg));
            holder.textView.setTextColor(context.getResources().getColor(R.color.tv_color));
        } else {
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.default_bg));
            holder.textView.setTextColor(context.getResources().getColor(R.color.ghost_color));
        }
        holder.textView.setText((CharSequence) languages.get(position));
        return convertView;
    }

}
