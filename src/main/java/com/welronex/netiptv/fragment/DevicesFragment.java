/*
 * Shows the first registered device of the current user and lets the user delete it. On resume it
 * takes the user id from the first cached user entity and asks IptvDataManager to fetch the device
 * list with request code 17, passing itself as the StringResolver. A successful reply builds rows
 * from the shared static device list and stores that device in deviceInfo. The delete button then
 * sends request code 18 with that device's id, and a successful delete clears the shared list and
 * hides the rows. Replies that arrive while the fragment is not resumed are dropped.
 */
package com.welronex.netiptv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.model.ContentInfo;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesFragment extends ResumeAwareFragment implements View.OnClickListener, StringResolver {

    private ListView deviceList;
    private Button deleteButton;
    private String userId;
    /**
     * First device from the last built row list; it stays null until a device-list reply has been
     * shown, and the delete button does nothing while it is null.
     */
    ContentInfo deviceInfo;
    SimpleAdapter deviceAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.layout_fragment_devices, container, false);
        deviceList = (ListView) result.findViewById(R.id.settings_user_list);
        deviceList.setFocusable(false);
        deleteButton = (Button) result.findViewById(R.id.delete_mobdev);
        deleteButton.setOnClickListener(this);
        return result;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.debugTagged("redline", "TVFragmentSubSettingsDevices onResume");
        requestUserInfo();
        super.onResume();
    }

    /**
     * userId is only overwritten when a user entity exists. With an empty cache it keeps the value
     * from an earlier resume, and if no user was ever loaded no request is sent.
     */
    private void requestUserInfo() {
        if (IptvDataManager.userEntities != null && IptvDataManager.userEntities.size() > 0) {
            userId = IptvDataManager.userEntities.get(0).getUserId();
        }
        Logger.debugTagged("redline", "TVFragmentSubSettingsDevices userID = " + userId);
        if (userId != null) {
            String url = AppConfig.getDeviceListUrl(getActivity(), null, userId);
            IptvDataManager.getInstance(getActivity()).fetchData(url, 17, null, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (deviceInfo != null && userId != null) {
            String url = AppConfig.getDeviceDeleteUrl(getActivity(), deviceInfo.getId(), userId);
            IptvDataManager.getInstance(getActivity()).fetchData(url, 18, null, this);
        }
    }

    /**
     * Builds three label/value rows (ID, brand, model) for the first cached device only, and sets
     * deviceInfo as a side effect. It returns an empty list when no user or no device is cached,
     * which leaves the list view blank.
     */
    private List buildDeviceRows() {

        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        if (IptvDataManager.userEntities != null && IptvDataManager.userEntities.size() > 0 && IptvDataManager.deviceList.size() > 0) {
            deviceInfo = (ContentInfo) IptvDataManager.deviceList.get(0);
            if (deviceInfo != null) {
                Map<String, Object> map = new HashMap<>();
                Logger.debugTagged("daish", " minfos.getPackage() = " + deviceInfo.getBrand());
                map.put("propertyName", getString(R.string.dID));
                map.put("property", deviceInfo.getId());
                items.add(map);
                map = new HashMap<>();
                map.put("propertyName", getString(R.string.dBrand));
                map.put("property", deviceInfo.getBrand());
                items.add(map);
                map = new HashMap<>();
                map.put("propertyName", getString(R.string.dModel));
                map.put("property", deviceInfo.getModel());
                items.add(map);
            }
        }
        return items;
    }

    @Override
    public String resolve(int apiCode, String jsonResult) {
        // resumed comes from the parent class; replies are ignored while it is false, so no view
        // or toast is touched outside the resumed state.
        if (resumed) {
            if (apiCode == 17) {
                ToastHelper.showToast(getActivity(), "request devıces ınfo ok");
                deviceList.setVisibility(View.VISIBLE);
                // A new adapter is built on every successful fetch, so the rows follow the current
                // contents of the shared device list.
                deviceAdapter = new SimpleAdapter(getActivity(), buildDeviceRows(), R.layout.settings_item, new String[]{"propertyName", "property"}, new int[]{R.id.tv_property_name, R.id.tv_property});
                deviceList.setAdapter(deviceAdapter);
            } else if (apiCode == 18) {
                ToastHelper.showToast(getActivity(), "request del devıces ınfo ok");
                // deviceList is static on IptvDataManager, so every other reader of it also sees
                // it empty after this.
                IptvDataManager.deviceList.clear();
                deviceList.setVisibility(View.INVISIBLE);
            }
        }
        return null;
    }

    @Override
    public String resolveWith(int apiCode, String jsonResult, String errorMessage) {
        if (resumed) {
            if (apiCode == 17) {
                ToastHelper.showToast(getActivity(), "request devıces ınfo faıl");
            } else if (apiCode == 18) {
                ToastHelper.showToast(getActivity(), "request del devıces ınfo faıl");
            }
        }
        return null;
    }
}
