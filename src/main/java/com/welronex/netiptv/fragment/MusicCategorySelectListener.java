/*
 * Handles moving the selection in MusicFragment's category list. The track list jumps back to its
 * first row only when the category actually changes; then the new category is stored and the
 * screen is refreshed.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

class MusicCategorySelectListener implements AdapterView.OnItemSelectedListener {
    final MusicFragment outer;

    MusicCategorySelectListener(MusicFragment o) {
        this.outer = o;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // The comparison must happen before currentCategory is overwritten below, or the track
        // list would never be reset.
        if (outer.currentCategory != position) {
            outer.itemList.setSelection(0);
        }
        outer.currentCategory = position;

        outer.categoryList.setPostion(position);
        // Result type 32773 makes onRefresh select the category in the bar without moving focus to
        // it.
        outer.onRefresh(false, 32773, null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
