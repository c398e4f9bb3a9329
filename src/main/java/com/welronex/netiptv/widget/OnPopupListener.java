package com.welronex.netiptv.widget;

/**
 * PopupCallback under the name PopupListener implements.
 */
public interface OnPopupListener extends PopupCallback {
}
