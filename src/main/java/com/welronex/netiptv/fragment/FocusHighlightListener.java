/*
 * Keeps one row of the general settings list highlighted: each selection change resets the
 * previous row to the default colour and lights the new one, with selectedItemView on the fragment
 * recording the lit row.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.R;

// 获取焦点效果
class FocusHighlightListener implements AdapterView.OnItemSelectedListener {
	final GeneralSettingsFragment outer;

	FocusHighlightListener(GeneralSettingsFragment generalSettingsFragment) {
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
		// The new row is painted only while the list has focus, but it is still recorded so the
		// next selection can reset it.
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
