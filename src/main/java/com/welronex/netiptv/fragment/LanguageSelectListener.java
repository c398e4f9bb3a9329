/*
 * Tracks selection in the general settings list, resetting the old row's background and painting
 * the new row's language_item view, then storing it in the fragment's selectedItemView for the
 * next call.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.R;

class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
	final GeneralSettingsFragment outer;

	LanguageSelectListener(GeneralSettingsFragment generalSettingsFragment) {
		outer = generalSettingsFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// 选中
		View vw = view.findViewById(R.id.language_item);
		if (null != outer.selectedItemView) {
			if (outer.selectedItemView != vw)
				outer.selectedItemView
						.setBackgroundColor(outer.getActivity().getResources()
								.getColor(R.color.default_bg));
		}
		// Without list focus the row stays unpainted yet becomes selectedItemView.
		if (outer.generalList.hasFocus()) {
			vw.setBackgroundColor(outer.getActivity().getResources()
					.getColor(R.color.focus_bg));
		}
		outer.selectedItemView = vw;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
