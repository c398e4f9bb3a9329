package com.rohitab.widget.listener;

import android.view.View;

/**
 * Stand-in for the com.rohitab TV widget library's indicator item-select callback: the indicator
 * (its tag view) reports the newly selected item and the one before.
 */
public interface OnItemSelectListener {
	void onItemSelected(View tagView, int select, int lastSelect);
}
