/*
 * On each selection in the general settings list, the row left behind goes back to the default
 * background and the newly selected row takes the focus colour; the fragment's selectedItemView is
 * the shared record of the current row.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.R;

// 设置选中高亮效果
class ItemHighlightListener implements AdapterView.OnItemSelectedListener {
	final GeneralSettingsFragment outer;

	ItemHighlightListener(GeneralSettingsFragment generalSettingsFragment) {
		outer = generalSettingsFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// 选中时高亮显示
		View vw = view.findViewById(R.id.language_item);
		// Reselecting the same row skips the reset, so its focus colour is kept.
		if (null != outer.selectedItemView) {
			if (outer.selectedItemView != vw)
				outer.selectedItemView
						.setBackgroundColor(outer.getActivity().getResources()
								.getColor(R.color.default_bg));
		}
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
