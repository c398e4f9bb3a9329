/*
 * Clicking a row of the settings menu shows that row's tab and moves the bar marker to it; showTab
 * ignores a click on the tab already shown.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

class SettingsClickListener implements AdapterView.OnItemClickListener {
    final SettingsFragment owner;

    SettingsClickListener(SettingsFragment settingsfragment) {
        owner = settingsfragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        owner.showTab(position);
        owner.settingsList.setPostion(position);
    }
}
