/*
 * Moves MusicFragment's category bar to the clicked category. This listener starts no refresh
 * itself.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

class MusicCategoryClickListener implements AdapterView.OnItemClickListener {
    final MusicFragment outer;

    MusicCategoryClickListener(MusicFragment c) {
        this.outer = c;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        outer.categoryList.setPostion(position);
    }
}
