/*
 * Hosts the settings screen: a menu of six entries whose selected or clicked row decides which
 * child fragment fills the settings container. Selection, click and key events on the menu go to
 * separate listener classes, which call showTab or read currentTab. Child fragments are created on
 * first use and kept, and currentTab stops the container from being replaced with the fragment
 * already shown. setPlayState must be called before the fragment resumes, since onResume writes to
 * that callback.
 */
package com.welronex.netiptv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.ObservableInt;
import com.welronex.netiptv.callback.EventListener;
import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.widget.MBarListView;

public class SettingsFragment extends ResumeAwareFragment implements View.OnKeyListener {

    MBarListView settingsList;
    protected EventListener settingsHelper;
    ListView listView;
    private UserSettingsFragment userSettingsFragment;
    private GeneralSettingsFragment generalFragment;
    private ReportFragment reportFragment;
    private NotifyFragment notificationsFragment;
    private DevicesFragment devicesFragment;
    private AboutFragment aboutFragment;
    private FragmentManager childManager;
    private FragmentTransaction transaction;
    /**
     * Set through setPlayState; onResume writes 11 into it, so it must be set before the first
     * resume.
     */
    private ObservableInt callback;
    /**
     * Index of the tab now in the container, or -1 for none; reset in onDestroyView.
     */
    int currentTab = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        childManager = getChildFragmentManager();
        super.onCreate(savedInstanceState);
    }

    public void setPlayState(ObservableInt callback){
        this.callback = callback;
    }

    @Override
    public void onResume() {
        callback.setValue(11);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Without this reset, a recreated view whose last tab was 0 would not get its container
        // filled, because showTab returns early when the index is unchanged.
        currentTab=-1;
        super.onDestroyView();
    }

    /**
     * Posts an empty message 0 to the user settings tab's handler; does nothing if that tab has
     * never been opened.
     */
    public void reloadUserInfo() {
        Logger.debugTagged("redline","usersettings loginInfo uf = "+userSettingsFragment);
        if (userSettingsFragment != null) {
            userSettingsFragment.handler.sendEmptyMessage(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_main, container, false);

        settingsList = (MBarListView) result.findViewById(R.id.lv_settings_list);
        String[] labels = new String[]{
                getString(R.string.user_settings),
                getString(R.string.general_settings),
                getString(R.string.notifications),
                getString(R.string.report_problem),
                getString(R.string.mdevices),
                getString(R.string.about)};
        listView = settingsList.getListView();
        listView.setOnKeyListener(this);
        settingsList.setScrollerBarWidth(5);
        settingsList.setScrollerBarBackgroundColor(getActivity().getResources().getColor(R.color.focus_bg));
        settingsList.setScrollerBarColor(getActivity().getResources().getColor(R.color.settings_color));
        settingsList.setScrollerBarHeight(46, 0, 0, 0, 0);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.settings_list_item, labels));
        // Focus and selection go to the first entry, and tab 0 is shown directly before the
        // selection listener is attached. If that listener later reports row 0, showTab ignores it
        // because currentTab is already 0.
        listView.requestFocusFromTouch();
        listView.setSelection(0);
        showTab(0);
        listView.setOnItemSelectedListener(new SettingsSelectListener(this));
        listView.setOnItemClickListener(new SettingsClickListener(this));
        listView.setOnKeyListener(new SettingsKeyListener(this));
        return result;
    }

    public void setCallback(EventListener settingsHelper) {
        this.settingsHelper = settingsHelper;
    }

    /**
     * Child fragments are created lazily and kept for reuse. Helpers are handed over only at
     * creation, so setCallback must run before the first showTab.
     */
    void showTab(int position) {
        // Reselecting the shown tab does nothing. For example, with currentTab 1, showTab(1)
        // returns at once, while showTab(4) creates DevicesFragment the first time and replaces
        // the container with it.
        if (currentTab != position) {
            Fragment newFragment = null;
            switch (position) {
                case 0:
                    if (userSettingsFragment == null) {
                        userSettingsFragment = new UserSettingsFragment();
                        userSettingsFragment.setCallback(settingsHelper);
                    }
                    newFragment = userSettingsFragment;

                    break;
                case 1:
                    if (generalFragment == null) {
                        generalFragment = new GeneralSettingsFragment();
                        generalFragment.setSettingsHelper(settingsHelper);
                    }
                    newFragment = generalFragment;

                    break;
                case 2:
                    if (notificationsFragment == null) {
                        notificationsFragment = new NotifyFragment();
                    }
                    newFragment = notificationsFragment;

                    break;
                case 3:
                    if (reportFragment == null) {
                        reportFragment = new ReportFragment();
                    }
                    newFragment = reportFragment;

                    break;
                case 4:
                    if (devicesFragment == null) {
                        devicesFragment = new DevicesFragment();
                    }
                    newFragment = devicesFragment;
                    break;
                case 5:
                    if (aboutFragment == null) {
                        aboutFragment = new AboutFragment();
                    }
                    newFragment  = aboutFragment;
                    break;
            }
            // currentTab is updated before the commit. commit schedules the replace, so the new
            // child appears on a later pass of the main thread.
            currentTab = position;
            transaction = childManager.beginTransaction();
            transaction.replace(R.id.ll_settings_fragment, newFragment, null).commit();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.debugTagged("redline", "onKey v = " + v);
            if (v == listView && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listView.clearFocus();
            }
        }
        return false;
    }
}
