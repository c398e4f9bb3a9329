/*
 * Callback that MKeyEditText invokes when the back, enter or center key is released.
 */
package com.welronex.netiptv.widget;

import android.view.KeyEvent;

public interface BackKeyListener {

    public void onBackKey(int keyCode, KeyEvent keyEvent);
}
