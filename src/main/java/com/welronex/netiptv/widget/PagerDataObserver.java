/*
 * Forwards both adapter data changes and invalidation to LazyViewPager.dataSetChanged, so the
 * pager reacts the same way to either event.
 */
package com.welronex.netiptv.widget;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {
    final LazyViewPager pager;

    PagerDataObserver(LazyViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onChanged() {
        this.pager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        this.pager.dataSetChanged();
    }
}
