package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.util.Logger;

/** 
 * Listens for item clicks of the list.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final GeneralSettingsFragment fragment;
	
	/**
	 * Instantiates a new item click listener.
	 *
	 * @param parent the parent
	 */
	ItemClickListener(GeneralSettingsFragment parent) {
		fragment = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debugTagged("tvlog", "click invoke");
		View tv = view.findViewById(R.id.tv_property);
		fragment.showPopup(tv, position);
	}
}
