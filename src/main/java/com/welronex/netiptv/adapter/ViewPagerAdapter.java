/*
 * PagerAdapter over a fixed map of page views keyed by Integer position. Each page is the stored
 * View itself, added to or removed from the ViewPager on demand. When notifyDataSetChanged is
 * called, the next getCount position queries answer POSITION_NONE, so the ViewPager drops its
 * current pages and instantiates them again from the map.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class ViewPagerAdapter extends PagerAdapter {

    private Map views;
    private Context context;
    /**
     * Number of getItemPosition calls still to answer POSITION_NONE after the last
     * notifyDataSetChanged.
     */
    private int pendingRefresh = 0;

    public ViewPagerAdapter(Context context, Map viewList) {
        views = viewList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The map must hold a View for every position from 0 to getCount minus one. The returned
     * object is that same View, which isViewFromObject relies on.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View) views.get(Integer.valueOf(position)));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public void notifyDataSetChanged() {
        // With 3 pages, the next 3 getItemPosition calls return POSITION_NONE, one for each page
        // the ViewPager holds, and later calls fall back to the default answer.
        pendingRefresh = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefresh > 0) {
            pendingRefresh--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
