/*
 * Selection listener for GeneralSettingsFragment's generalList that keeps at most one row
 * coloured, remembered in the fragment's selectedItemView.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.R;

/**
 * This moves the highlight background from the previously selected item view to the new one.
 */
class PopupRowHighlightListener implements AdapterView.OnItemSelectedListener {
    final GeneralSettingsFragment owner;

    PopupRowHighlightListener(GeneralSettingsFragment generalsettingsfragment) {
        owner = generalsettingsfragment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
        // The colour goes on the row's language_item child, not on the list item view, and that
        // child is what selectedItemView keeps.
        View row = view.findViewById(R.id.language_item);
        // Only a different previous row is reset to default_bg, so selecting the same row again
        // keeps its colour.
        if (owner.selectedItemView != null && owner.selectedItemView != row) {
            owner.selectedItemView.setBackgroundColor(owner.getActivity().getResources().getColor(R.color.default_bg));
        }
        // The highlight is drawn only while generalList holds focus. selectedItemView is updated
        // either way.
        if (owner.generalList.hasFocus()) {
            row.setBackgroundColor(owner.getActivity().getResources().getColor(R.color.focus_bg));
        }
        owner.selectedItemView = row;
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
