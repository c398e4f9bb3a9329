/*
 * Forwards focus changes of the view it is attached to into the radio fragment's item adapter, so
 * the adapter knows whether its list has focus.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final RadioFragment owner;

    FocusChangeListener(RadioFragment radiofragment) {
        owner = radiofragment;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        owner.itemAdapter.setFocused(hasFocus);
    }
}
