/*
 * Supplies indicator tabs to the indicator widget by overriding methods of its base class f. Each
 * tab is a TextView showing one string from the list. The type given at construction chooses one
 * of three layouts for every tab.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.rohitab.widget.a.f;

import java.util.List;

public class IndicatorAdapter extends f {

    private List items;
    private Context context;
    private int type;

    public IndicatorAdapter(Context context, List items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public int a() {
        // Item count for the widget. A null list counts as 0.
        return (items == null ? 0 : items.size());
    }

    /**
     * Replaces the strings, then calls b() so the widget can pick up the new list.
     */
    public void setItems(List items) {
        this.items = items;
        b();
    }

    @Override
    public View a(int position, View convertView, ViewGroup parent) {
        // The layout is chosen only when a view is first inflated. Recycled views keep theirs,
        // which stays consistent because type never changes. Type 0 uses the live layout, 1 the
        // VOD layout, and any other value the TVS layout.
        if (convertView == null) {
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tv_indicator_item_live, parent, false);
            } else if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tv_indicator_item_vod, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.tv_indicator_item_tvs, parent, false);
            }
        }
        TextView indicatorTextView = (TextView) convertView.findViewById(R.id.indicator_item);
        indicatorTextView.setText((CharSequence) items.get(position));
        // setPadding takes pixels, so every tab gets 30 px on its left and right whatever the
        // screen density.
        indicatorTextView.setPadding(30, 0, 30, 0);

        return convertView;
    }

}
