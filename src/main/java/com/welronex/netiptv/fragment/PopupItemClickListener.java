/*
 * Applies the cache mode chosen in a popup: the clicked popup index becomes the mode through
 * AppConfig, the settings row that opened the popup is redrawn, and the popup closes.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Logger;

/**
 * 每一项的点击事件
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Settings row to redraw, not the clicked popup index.
	 */
	private final int position;
	final GeneralSettingsFragment outer;

	PopupItemClickListener(GeneralSettingsFragment generalSettingsFragment,  final int pos) {
		outer = generalSettingsFragment;
		position = pos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		AppConfig.setCacheMode(pos);
		Logger.debugTagged("applog", "mPopuwindow_list onItemClick "+pos);
		outer.updateItem(position);// 刷新列表
		outer.popupWindow.dismiss();
	}
}
