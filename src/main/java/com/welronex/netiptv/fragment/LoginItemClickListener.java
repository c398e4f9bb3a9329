/*
 * Handles a click in the adult-mode popup for the first logged-in user. Popup row 0 while the mode
 * is not "ON" opens the password dialog; row 1 while it is "ON" and no request is pending sends a
 * request with id 16, answered by SetConfigCallback. In every case the settings adapter is then
 * rebuilt, the list selection goes back to the row that opened the popup, and the popup closes.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.UserInfo;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.ToastHelper;

/**
 * 每一项的点击事件
 */
class LoginItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Index of the settings row that opened the popup, unlike pos, the popup row clicked;
	 * SetConfigCallback uses it to redraw that row.
	 */
	private final int position;
	final GeneralSettingsFragment outer;

	LoginItemClickListener(GeneralSettingsFragment generalSettingsFragment,  final int pos) {
		outer = generalSettingsFragment;
		position = pos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if(IptvDataManager.userEntities!=null&&IptvDataManager.userEntities.size()>0)
		{
			outer.userInfo=(UserInfo) IptvDataManager.userEntities.get(0);
			if(outer.userInfo != null){
				// The user id is kept on the fragment and used below to build the adult-setting
				// URL.
				outer.lastValue=outer.userInfo.getUserId();
				// Any other combination, such as row 0 while the mode is already "ON", sends
				// nothing and only rebuilds the list.
				if (pos==0&&!outer.userInfo.getAdultMode().equalsIgnoreCase("ON"))
				{
					outer.showPasswordDialog();
				}
				else if (pos==1&&outer.userInfo.getAdultMode().equalsIgnoreCase("ON")&&!outer.adultRequestPending)
				{
					// adultRequestPending is set before the request so a second click cannot send another.
					// SetConfigCallback clears it on success or failure.
					outer.adultRequestPending=true;
					String siteUrl = AppConfig.getSetAdultUrl(outer.getActivity(), null,outer.lastValue);
					IptvDataManager.getInstance(outer.getActivity()).fetchData(siteUrl,
							16, null, new SetConfigCallback(LoginItemClickListener.this,position));
					Toast.makeText(outer.getActivity(),
							"please wait!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}else{
			ToastHelper.showToast(outer.getActivity(),"please login frist!");
		}
		
		// Reached even when no user is logged in, so the list is refreshed after the warning toast
		// too.
		outer.generalAdapter = new SimpleAdapter(outer.getActivity(),
				outer.buildSettingRows(), R.layout.general_settings_item,
				new String[] { "propertyName", "property" }, new int[] {
						R.id.tv_property_name, R.id.tv_property });
		outer.generalList.setAdapter(outer.generalAdapter);
		outer.generalList.setSelection(position);
		outer.popupWindow.dismiss();
	}
}
