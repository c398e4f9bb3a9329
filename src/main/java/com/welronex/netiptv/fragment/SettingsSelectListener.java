/*
 * Moving the selection in the settings menu, for example with the D-pad, switches the shown tab at
 * once and moves the bar marker; the focused-view lookup only feeds the log.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.util.Logger;

class SettingsSelectListener implements AdapterView.OnItemSelectedListener {
    final SettingsFragment owner;

    SettingsSelectListener(SettingsFragment settingsfragment) {
        owner = settingsfragment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
        owner.showTab(position);

        owner.settingsList.setPostion(position);
        View focused = owner.getActivity().getWindow().getDecorView().findFocus();
        Logger.debugTagged("redline", "view = " + focused);
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
