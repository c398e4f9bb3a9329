/*
 * A ViewPager whose dataSetChanged sets its own adapter again, and whose SavedState restores only
 * BaseSavedState's part of a Parcel.
 */
package com.welronex.netiptv.widget;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager told of adapter changes by PagerDataObserver, whose saved state SavedStateCreator
 * rebuilds.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Rebuilds the pages from the adapter's new data, staying on the current page
    void dataSetChanged() {
        int item = getCurrentItem();
        // setAdapter moves the pager back to page 0, so the item read just before is set again,
        // with false for no scroll animation.
        setAdapter(getAdapter());
        setCurrentItem(item, false);
    }

    public static class SavedState extends BaseSavedState {
        SavedState(Parcel in, ClassLoader loader) {
            super(in);
        }
    }
}
