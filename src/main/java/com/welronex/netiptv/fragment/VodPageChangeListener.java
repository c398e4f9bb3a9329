/*
 * Follows the ViewPager of VodTvFragment's poster pages. When scrolling starts it tells the host
 * through event 6 and sets scrollState to 1, so selection moves are parked in pendingView; when
 * the pager is idle again it applies that parked move. onPageSelected clears the old page's
 * selection, picks the item to select on the new page and updates the page counter text.
 */
package com.welronex.netiptv.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.rohitab.widget.GridViewTV;
import com.welronex.netiptv.adapter.PosterGridAdapter;
import com.welronex.netiptv.util.Logger;

class VodPageChangeListener implements OnPageChangeListener {
   final  VodTvFragment owner;
   VodPageChangeListener(VodTvFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.debugTagged("redline", "onPageScrollStateChanged state = " + state + " needChange = " + owner.needChange + " lastSelectPosition = " + owner.lastSelectPosition);
        // 0 is ViewPager's idle state. The parked view becomes selectedView even when it is null
        // or unchanged; the focus frame moves only when needChange is set and the view differs.
        if (state == 0) {
            owner.callback.onEvent(6, 1, false);
            if (owner.needChange) {
                Logger.debugTagged("redline", "onPageScrollStateChanged exc");
                if (!(owner.pendingView == null || owner.selectedView == owner.pendingView)) {
                    owner.focusView.setFocusView(owner.pendingView, owner.selectedView, 1.0f);
                }
            }
            owner.animateFocus(owner.pendingView, owner.selectedView);
            owner.selectedView = owner.pendingView;
            owner.scrollState = 0;
            return;
        }
        owner.callback.onEvent(6, 1, true);
        owner.scrollState = 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.debugTagged("redline", "onPageScrolled position = " + position + " positionOffset =" + positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // The old page's focus position is carried over; a new page with fewer than 14 posters
        // instead selects its last one, e.g. 30 posters give a last page of 2 and position 1.
        owner.lastSelectPosition = ((PosterGridAdapter) ((GridViewTV) owner.gridPages.get(owner.currentPage)).getAdapter()).getFocusPosition();
        int count = ((PosterGridAdapter) ((GridViewTV) owner.gridPages.get(position)).getAdapter()).getCount();
        // a page that is not full moves the selection to its last item
        owner.needChange = count < 14;
        if (owner.needChange) {
            owner.lastSelectPosition = count - 1;
        }
        Logger.debugTagged("redline", "onPageSelected position = " + position + " lastSelectPosition = " + owner.lastSelectPosition);
        GridViewTV oldGrid = (GridViewTV) owner.gridPages.get(owner.currentPage);
        oldGrid.clearFocus();
        oldGrid.setSelection(-1);
        owner.currentPage = position;
        GridViewTV grid = (GridViewTV) owner.gridPages.get(owner.currentPage);
        // While the tabs above hold focus, the new page gets no default selection.
        if (!owner.indicator.isFocused()) {
            grid.setSelection(-1);
            grid.setDefualtSelect(owner.lastSelectPosition);
        }
        // Shown 1-based, e.g. page index 2 of 3 reads 3/3.
        owner.pageText.setText((owner.currentPage + 1) + "" + "/" + owner.pageCount);
    }
}
