/*
 * OptionPopup calls only onPopupItemClick and onStateChanged; onFullscreenChanged is left to other
 * callers.
 */
package com.welronex.netiptv.widget;

/**
 * What OptionPopup reports: the chosen item, its closing, and full-screen changes.
 */
public interface PopupCallback {
	void onPopupItemClick(int position, Object item);

	void onStateChanged();

	void onFullscreenChanged(boolean fullscreen);
}
