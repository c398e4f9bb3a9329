/*
 * Forwards each row selection in the EPG list to EventListAdapter.setFocusPosition, so the adapter
 * knows which row to draw as focused; losing the selection leaves the last position unchanged.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

class EpgSelectListener implements AdapterView.OnItemSelectedListener {
    final LiveTvFragment fragment;

    EpgSelectListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ((com.welronex.netiptv.adapter.EventListAdapter) adapterView.getAdapter()).setFocusPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
