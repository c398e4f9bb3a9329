/*
 * Applies the decode mode picked in a popup: the popup index is stored through AppConfig, also
 * passed to the fragment's settingsHelper as event 11, then the originating row is redrawn and the
 * popup closes.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Logger;

/**
 * 每一项的点击事件
 */
class PopupSendClickListener implements AdapterView.OnItemClickListener {
	private final int position;
	final GeneralSettingsFragment outer;

	PopupSendClickListener(GeneralSettingsFragment generalSettingsFragment,  final int pos) {
		outer = generalSettingsFragment;
		position = pos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		AppConfig.setDecodeMode(pos);
		// The chosen popup index goes in as the first argument, with 0 as the second.
		outer.settingsHelper.onEvent(11,pos,0);
		Logger.debugTagged("applog", "mPopuwindow_list onItemClick "+pos);
		outer.updateItem(position);// 刷新列表
		outer.popupWindow.dismiss();
	}
}
