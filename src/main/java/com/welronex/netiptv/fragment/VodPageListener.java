/*
 * Follows TvSeriesFragment's ViewPager: on each page change it carries the focused poster index
 * from the old page grid to the new one and updates the page label, and on scroll state changes it
 * reports whether paging is in motion and settles the focus frame.
 */
package com.welronex.netiptv.fragment;

import android.support.v4.view.ViewPager;

import com.welronex.netiptv.adapter.PosterGridAdapter;
import com.welronex.netiptv.util.Logger;
import com.rohitab.widget.GridViewTV;

class VodPageListener implements ViewPager.OnPageChangeListener {

    final TvSeriesFragment fragment;

    VodPageListener(TvSeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.debugTagged("redline", "onPageScrollStateChanged state = " + state + " needChange = " + fragment.needChange + " lastSelectPosition = " + fragment.lastSelectPosition);

        // State 0 is idle: the pendingFocus stored by VodSelectListener becomes focusedView and is
        // scaled up, and pageScrolling returns to 0.
        if (state == 0) {
            fragment.callback.onEvent(6, 2, false);

            // The frame is moved here only when needChange marked the new page as short.
            if (fragment.needChange) {
                Logger.debugTagged("redline", "onPageScrollStateChanged exc");
                if (fragment.pendingFocus != null && fragment.focusedView != fragment.pendingFocus) {
                    fragment.focusView.setFocusView(fragment.pendingFocus, fragment.focusedView, 1.0f);
                }
            }

            fragment.animateFocus(fragment.pendingFocus, fragment.focusedView);
            fragment.focusedView = fragment.pendingFocus;
            fragment.pageScrolling = 0;
        } else {
            fragment.callback.onEvent(6, 2, true);
            fragment.pageScrolling = 1;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.debugTagged("redline", "onPageScrolled position = " + position + " positionOffset =" + positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // currentPage still points at the old page here, so this reads its last focus position;
        // e.g. poster 9 on page 0 becomes the target on page 1.
        fragment.lastSelectPosition = ((PosterGridAdapter) ((GridViewTV) fragment.pageGrids.get(fragment.currentPage)).getAdapter()).getFocusPosition();

        int count = ((PosterGridAdapter) ((GridViewTV) fragment.pageGrids.get(position)).getAdapter()).getCount();

        // A page with fewer than 14 posters clamps the target to its last one, e.g. 2 posters give
        // index 1.
        if (count < 14) {
            fragment.needChange = true;
            fragment.lastSelectPosition = (count - 1);
        } else {
            fragment.needChange = false;
        }

        Logger.debugTagged("redline", "onPageSelected position = " + position + " lastSelectPosition = " + fragment.lastSelectPosition);

        ((GridViewTV) fragment.pageGrids.get(fragment.currentPage)).clearFocus();
        ((GridViewTV) fragment.pageGrids.get(fragment.currentPage)).setSelection(-1);

        fragment.currentPage = position;
        GridViewTV currentGrid = (GridViewTV) fragment.pageGrids.get(fragment.currentPage);

        if (!fragment.scrollIndicator.isFocused()) {
            currentGrid.setSelection(-1);
            currentGrid.setDefualtSelect(fragment.lastSelectPosition);
        }

        fragment.pageText.setText((fragment.currentPage + 1) + "/" + fragment.pageCount);
    }
}
