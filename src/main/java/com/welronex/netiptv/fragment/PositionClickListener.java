/*
 * On click, moves the radio fragment's category bar marker to the clicked row by passing its index
 * to setPostion.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

class PositionClickListener implements AdapterView.OnItemClickListener {
    final RadioFragment owner;

    PositionClickListener(RadioFragment radiofragment) {
        owner = radiofragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        owner.categoryList.setPostion(position);
    }
}
