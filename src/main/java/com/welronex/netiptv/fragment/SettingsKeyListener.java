/*
 * Logs each key on the settings menu and consumes D-pad down while tab 5 is shown.
 */
package com.welronex.netiptv.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.welronex.netiptv.util.Logger;

class SettingsKeyListener implements android.view.View.OnKeyListener {
    final SettingsFragment owner;

    SettingsKeyListener(SettingsFragment settingsfragment) {
        owner = settingsfragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.debugTagged("redline", (new StringBuilder()).append("onkey a = ").append(event.getAction()).append(" key = ").append(event.getKeyCode()).toString());
        // The action is not checked, so both the press and the release of DPAD_DOWN are consumed
        // on that tab; any other key returns false and is handled normally.
        return owner.currentTab == 5 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN;
    }
}
