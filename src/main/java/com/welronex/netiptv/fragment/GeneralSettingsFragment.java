/*
 * Lists general playback settings and, when a user is cached, the adult-content switch, and opens
 * a dropdown of choices for a given row. buildSettingRows creates the rows in a fixed order, and
 * showPopup picks its label array by the same row index. Selection, focus and click events on the
 * rows go to helper listener classes that receive this fragment, which reach its package-visible
 * fields and methods. After a value changes, updateItem rebuilds the list from AppConfig and the
 * cached user, so the shown values follow the stored ones.
 */
package com.welronex.netiptv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.callback.EventListener;
import com.welronex.netiptv.model.UserInfo;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Constants;
import com.welronex.netiptv.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralSettingsFragment extends Fragment {
    ListView generalList;
    SimpleAdapter generalAdapter;
    EventListener settingsHelper;
    View selectedItemView;
    PopupWindow popupWindow;
    private ListView popupList;
    private String[] decodeModes;
    /**
     * Cached user whose adult mode is shown in the last row; set only by buildSettingRows, so it
     * stays null until a user entity has been cached and the rows built.
     */
    UserInfo userInfo;
    String lockCode;

    public void setSettingsHelper(EventListener settingsHelper) {
        this.settingsHelper = settingsHelper;
    }

    int wrongTries = 0;
    boolean adultRequestPending = false;
    String lastValue=null;

    /**
     * Flips adult mode between ON and OFF. The check ignores case, so "on" becomes OFF and any
     * other value becomes ON. userInfo must already be set by buildSettingRows.
     */
    final void toggleValue() {
        if (userInfo.getAdultMode().equalsIgnoreCase("ON")) {
            userInfo.setAdultMode("OFF");
        } else {
            userInfo.setAdultMode("ON");
        }
    }

    /**
     * Opens a dropdown under anchor whose choices depend on the row index: 0 uses onOffLabels, 1
     * aspectRatioLabels, 2 the decode modes loaded from resources and 3 enabledLabels; any other
     * index shows nothing. The window and its list are built on the first call and reused, so
     * later calls only swap the click listener and adapter. The item-selected listener is attached
     * only when the window is built, so it stays the one chosen by that first call.
     */
    public void showPopup(View anchor, final int position) {
        if (position == 0) {
            View contentview = getActivity().getLayoutInflater().inflate(R.layout.layout_popuwindow, null);
            if (popupWindow == null) {
                popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupList = (ListView) contentview.findViewById(R.id.gen_set_mods);
                popupList.setOnItemSelectedListener(new PopupRowHighlightListener(this));
            }
            // The click listener is replaced on every call and carries the row index that opened
            // the popup.
            popupList.setOnItemClickListener(new PopupItemClickListener(this, position));
            ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_language, Constants.onOffLabels);
            popupList.setAdapter(modeAdapter);
            // The window was built focusable (last constructor argument), so D-pad keys go to its
            // list while it shows.
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(anchor);
        } else if (position == 1) {
            View contentview = getActivity().getLayoutInflater().inflate(R.layout.layout_popuwindow, null);
            if (popupWindow == null) {
                popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupList = (ListView) contentview.findViewById(R.id.gen_set_mods);
                popupList.setOnItemSelectedListener(new LanguageSelectListener(this));
            }
            popupList.setOnItemClickListener(new PopupSelectClickListener(this, position));
            ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_language, Constants.aspectRatioLabels);
            popupList.setAdapter(modeAdapter);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(anchor);
        } else if (position == 3) {
            View contentview = getActivity().getLayoutInflater().inflate(R.layout.layout_popuwindow,
                    null);
            if (popupWindow == null) {
                popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupList = (ListView) contentview.findViewById(R.id.gen_set_mods);
                popupList.setOnItemSelectedListener(new ItemHighlightListener
                        (this));
            }
            popupList.setOnItemClickListener(new LoginItemClickListener(this, position));
            ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.item_language, Constants.enabledLabels);
            popupList.setAdapter(modeAdapter);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(anchor);
        } else if (position == 2) {
            View contentview = getActivity().getLayoutInflater().inflate(R.layout.layout_popuwindow, null);
            if (popupWindow == null) {
                popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupList = (ListView) contentview.findViewById(R.id.gen_set_mods);
                popupList.setOnItemSelectedListener(new FocusHighlightListener(this));
            }
            popupList.setOnItemClickListener(new PopupSendClickListener(this, position));
            ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_language, decodeModes);
            popupList.setAdapter(modeAdapter);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Asks for the parental password through the CustomDialog from getInstance. With no stored
     * password it runs the first-time flow: PasswordConfirmClickListener handles OK, and
     * PasswordFocusListener echoes the typed value into the message when OK gains focus. Otherwise
     * ParentalPasswordListener is handed the stored value psstr.
     */
    protected void showPasswordDialog() {
        CustomDialog customDialog = CustomDialog.getInstance(getActivity());
        String psstr = AppConfig.getParentPs();
        if (psstr == null) {
            customDialog.setTitleText("info").setTitleColor("#FFFFFF").setBgColor("#11000000").setMessageText("this is you first enter , please set password").
                    setPositiveText("OK").setPositiveClickListener(new PasswordConfirmClickListener(this, customDialog)).setPositiveFocusListener(new PasswordFocusListener(this, customDialog)).setCustomLayout(R.layout.ps_custom_view, getActivity()).show();
            // Focus moves into the custom password view so input starts there rather than on the
            // OK button.
            customDialog.getCustomView().requestFocusFromTouch();

        } else {
            // No echoing focus listener is given in this branch; null is passed instead.
            customDialog.setTitleText("info").setTitleColor("#FFFFFF").setBgColor("#8f373739").
                    setMessageText(" please enter you password!").setPositiveText("OK").
                    setPositiveFocusListener(null).
                    setPositiveClickListener(new ParentalPasswordListener(this, customDialog, psstr)).setCustomLayout(R.layout.ps_custom_view, getActivity()).show();
            customDialog.getCustomView().requestFocusFromTouch();

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        lockCode = "696969";

        // decodeModes must be loaded before buildSettingRows runs, because row 2 indexes into it
        // with AppConfig.getDecodeMode().
        decodeModes = getActivity().getResources().
                getStringArray(R.array.array_decode_mode);
        View result = inflater.inflate(R.layout.fragment_settings_general, container, false);

        generalList = (ListView) result.findViewById(R.id.settings_general_list);
        selectedItemView = null;
        generalAdapter = new SimpleAdapter(getActivity(),
                buildSettingRows(), R.layout.general_settings_item,
                new String[]{"propertyName", "property"},
                new int[]{R.id.tv_property_name, R.id.tv_property});
        generalList.setAdapter(generalAdapter);
        generalList.setOnItemSelectedListener(new CategorySelectionListener(this));
        generalList.setOnFocusChangeListener(new CategoryFocusListener(this));
        generalList.setOnItemClickListener(new ItemClickListener(this));

        return result;
    }

    /**
     * Builds the rows in a fixed order: cache mode, preview mode, decode mode, then adult mode
     * only when a user entity is cached. Positions 0 to 3 are the indexes showPopup switches on.
     * The decode value is decodeModes[AppConfig.getDecodeMode()], so the stored mode must be a
     * valid index into the resource array; for example, mode 1 shows its second entry. It also
     * refreshes userInfo from the first cached user.
     */
    final List buildSettingRows() {
        List<Map<String, Object>> items = new ArrayList();
        Map<String, Object> map = new HashMap();
        map.put("propertyName", getString(R.string.iptv_cache));
        map.put("property", AppConfig.getCacheModeName());
        items.add(map);
        map = new HashMap();
        map.put("propertyName", getString(R.string.preview_mode));
        map.put("property", AppConfig.getPreviewMode());
        items.add(map);
        map = new HashMap();
        map.put("propertyName", getString(R.string.decode_mode));
        map.put("property", decodeModes[AppConfig.getDecodeMode()]);
        items.add(map);

        if (IptvDataManager.userEntities != null && IptvDataManager.userEntities.size() > 0) {
            userInfo = IptvDataManager.userEntities.get(0);
            if (userInfo != null) {
                map = new HashMap();
                map.put("propertyName", getString(R.string.plus_eighteen));
                map.put("property", userInfo.getAdultMode());
                items.add(map);
            }
        }
        return items;
    }

    /**
     * Rebuilds the whole adapter from the current stored values instead of editing one row, then
     * reselects position so the D-pad selection stays on the row just changed.
     */
    void updateItem(int position) {
        generalAdapter = new SimpleAdapter(getActivity(),
                buildSettingRows(), R.layout.general_settings_item,
                new String[]{"propertyName", "property"},
                new int[]{R.id.tv_property_name, R.id.tv_property});
        generalList.setAdapter(generalAdapter);
        generalList.setSelection(position);
    }
}
