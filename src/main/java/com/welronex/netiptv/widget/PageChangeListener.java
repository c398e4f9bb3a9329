/*
 * Callbacks for a pager's scroll offset, its selected page and its scroll state.
 */
package com.welronex.netiptv.widget;

public interface PageChangeListener {

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);

    public void onPageScrollStateChanged(int state);

}
