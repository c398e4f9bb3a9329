/*
 * Moves the highlight to the newly selected settings row and records that row's text view in the
 * fragment's selectedItemView.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.R;

class CategorySelectionListener
        implements AdapterView.OnItemSelectedListener {

    final GeneralSettingsFragment fragment;

    CategorySelectionListener(GeneralSettingsFragment parent) {
        fragment = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // A selection announced after the adapter was replaced and before the next layout has no row.
        if (view == null) return;
        View tv = view.findViewById(R.id.tv_property);
        // The previous row goes back to default_bg, unless the same view is selected again.
        if (fragment.selectedItemView != null && fragment.selectedItemView != tv) {
            fragment.selectedItemView.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.default_bg));
        }
        // Without focus the new row stays unpainted, and CategoryFocusListener paints it once the
        // list gains focus.
        if (fragment.generalList.hasFocus()) {
            tv.setBackgroundColor(fragment.getActivity().getResources().getColor(
                    R.color.focus_bg));
        }
        fragment.selectedItemView = tv;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
