/*
 * Applies the preview mode picked in a popup: the popup index is stored through AppConfig, the
 * originating settings row is redrawn and reselected, and the popup closes.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.util.AppConfig;

/**
 * 每一项的点击事件
 */
class PopupSelectClickListener implements AdapterView.OnItemClickListener {
	private final int position;
	final GeneralSettingsFragment outer;

	PopupSelectClickListener(GeneralSettingsFragment generalSettingsFragment,  final int pos) {
		outer = generalSettingsFragment;
		position = pos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		AppConfig.setPreviewMode(pos);
		outer.updateItem(position);// 刷新列表
		// Reselecting keeps the list cursor on the changed row.
		outer.generalList.setSelection(position);
		outer.popupWindow.dismiss();
	}
}
