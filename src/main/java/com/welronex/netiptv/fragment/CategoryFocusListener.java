/*
 * Paints the text view of the selected settings row with focus_bg while the list holds focus and
 * has a selection, and with default_bg otherwise. CategorySelectionListener keeps selectedItemView
 * current, and nothing happens before it sets one.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.R;

/** 
 * Changes selection view if necessary when layout focus changes.
 */
class CategoryFocusListener implements View.OnFocusChangeListener {
	
	final GeneralSettingsFragment fragment;
	
	CategoryFocusListener(GeneralSettingsFragment parent) {
		fragment = parent;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (fragment.selectedItemView != null) {
			if (hasFocus && fragment.generalList.getSelectedItemPosition() >= 0) {
				fragment.selectedItemView.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.focus_bg));
			} else {
				fragment.selectedItemView.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.default_bg));
			}
		}
	}
}
