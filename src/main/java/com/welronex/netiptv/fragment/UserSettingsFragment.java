/*
 * Shows the account settings page: a list of account properties built from the first entry of the
 * shared user list, an editable user-code field with a connect button, and two QR codes. onResume
 * loads the stored user code and redraws the QR codes. A message sent to handler rebuilds the list
 * and QR codes, but only while the fragment is resumed. Connect hands the typed code to the
 * listener given to setCallback.
 */
package com.welronex.netiptv.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.callback.EventListener;
import com.welronex.netiptv.model.UserInfo;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.util.MacAddressProvider;
import com.welronex.netiptv.util.QrCodeGenerator;
import com.welronex.netiptv.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSettingsFragment extends ResumeAwareFragment implements
		 View.OnClickListener, View.OnFocusChangeListener, Handler.Callback {

	private ListView userList;
	/**
	 * Replaced by a new SimpleAdapter in handleMessage, because each adapter wraps one row
	 * snapshot from buildSettingsItems.
	 */
	SimpleAdapter adapter;

	/**
	 * Last text read from passwordField; refreshed on focus gain and clicks, and sent on connect.
	 */
	private String userCode;
	private Button connectButton;
	private EditText passwordField;
	RelativeLayout passwordHandle;
	
	ImageView userQrCode;

	/**
	 * Null until setCallback is called; connect then only reads the field.
	 */
	private EventListener callback;
	ImageView downloadQrCode;
	/**
	 * Created in onCreateView with this fragment as its callback, so it is null before the view
	 * exists and its messages run handleMessage on the creating thread.
	 */
	public Handler handler;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_settings_user,
				container, false);
		userList = (ListView) rootView.findViewById(R.id.settings_user_list);
		adapter = new SimpleAdapter(getActivity(), buildSettingsItems(),
		R.layout.settings_item, new String[] { "propertyName", "property" },
		new int[] { R.id.tv_property_name, R.id.tv_property });
		connectButton=(Button) rootView.findViewById(R.id.btn_user_connect);
		connectButton.setOnClickListener(this);
		passwordField=(EditText) rootView.findViewById(R.id.tv_user_pwd);
		passwordField.setOnFocusChangeListener(this);
		passwordField.setOnClickListener(this);
		passwordHandle=(RelativeLayout) rootView.findViewById(R.id.tv_usr_pwd_handle);
		passwordHandle.setOnClickListener(this);
		userList.setAdapter(adapter);
		// The list is display-only; it takes no focus and has no click listener.
		userList.setFocusable(false);
		userQrCode=(ImageView) rootView.findViewById(R.id.setting_user_qrcode);
		downloadQrCode=(ImageView) rootView.findViewById(R.id.setting_download_qrcode);
		handler=new Handler(this);
		return rootView;
	}

	@Override
	public void onResume() {
		
		userCode=AppConfig.getUserCode();
		// The stored code replaces whatever was typed before the fragment paused.
		passwordField.setText(userCode);
		refreshQrCodes();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setCallback(EventListener listener) {
		callback = listener;
	}


	public void refreshQrCodes() {
		Logger.debugTagged("applog", "setqr ControlHttp.mListLogin.size() = "+IptvDataManager.userEntities.size());
		Bitmap bitmap=null;
		String url=null;
		// The download QR link depends on the device brand, compared ignoring case; the final
		// branch covers every other brand, so url is set on every path.
		if(android.os.Build.BRAND.equalsIgnoreCase("NEMO"))
		{
			url="http://downloads.example/player1.apk";
		}else if(android.os.Build.BRAND.equalsIgnoreCase("PinguimTv"))
		{
			url="http://downloads.example/apps/player2.apk";
		}else
		{
			url="http://downloads.example/apps/player3.apk";
		}
		if(url!=null)
		{
			
			bitmap=QrCodeGenerator.createQrBitmap(url);
			Logger.debugTagged("applog", "setqr bitmap =  "+bitmap);
			downloadQrCode.setImageBitmap(bitmap);
		}
		// The user QR encodes the first user's code followed by the device MAC; with no user or an
		// empty code the view keeps its previous image.
		if (IptvDataManager.userEntities != null
				&& IptvDataManager.userEntities.size() > 0&&	((UserInfo) IptvDataManager.userEntities.get(0)).getUserCode()!=null&&((UserInfo) IptvDataManager.userEntities.get(0)).getUserCode().length()>0)
		{
				String userString=((UserInfo) IptvDataManager.userEntities.get(0)).getUserCode();
				bitmap=QrCodeGenerator.createQrBitmap(userString+MacAddressProvider.getMac(getActivity()));
				Logger.debugTagged("applog", "setqr bitmap =  "+bitmap);
				userQrCode.setImageBitmap(bitmap);
		}
		
	}

	/**
	 * Rows are maps keyed propertyName and property, matching the keys SimpleAdapter binds. With a
	 * user the order is package, brand-dependent date rows, status, user id, MAC and the sn row;
	 * without one only the MAC and sn rows appear.
	 */
	private List buildSettingsItems() {
		List items = new ArrayList();
		if (IptvDataManager.userEntities != null
				&& IptvDataManager.userEntities.size() > 0) {

			UserInfo minfos = (UserInfo) IptvDataManager.userEntities.get(0);
			if (minfos != null) {
				Logger.debugTagged("pkglog", " minfos.getPackageName() = "+minfos.getPackageName());
				{
					Map item = new HashMap();
					item.put("propertyName", getString(R.string.mpackage));
					item.put("property", minfos.getPackageName());
					items.add(item);
				}
				// Brands are matched with case-sensitive contains, unlike refreshQrCodes. Two
				// brands get no date rows, one gets only the start date, and the rest get duration
				// and start/expiry, e.g. 12 months with dates S and E gives "12 " plus the months
				// label, then "S/E".
				if(!android.os.Build.BRAND.contains("LEXUZNET")&&!android.os.Build.BRAND.contains("HighTV"))
				{
					if(android.os.Build.BRAND.contains("NEMO"))
					{
						Map item = new HashMap();
						item.put("propertyName", getString(R.string.start));
						item.put("property", minfos.getStartDate());
						items.add(item);
					}else{

						{
							Map item = new HashMap();
							item.put("propertyName", getString(R.string.duration));
							item.put("property", minfos.getMonths() + " "
									+ getString(R.string.months));
							items.add(item);
						}

						{
							Map item = new HashMap();
							item.put("propertyName", getString(R.string.start) + " & "
									+ getString(R.string.expire_date));
							item.put("property", minfos.getStartDate() + "/" + minfos.getExpireDate());
							items.add(item);
						}
					}
				}

				{
					Map item = new HashMap();
					item.put("propertyName", getString(R.string.status));
					item.put("property", minfos.getStatus());
					items.add(item);
				}
				{
					Map item = new HashMap();
					item.put("propertyName", getString(R.string.user_id));
					item.put("property", minfos.getUserId());
					items.add(item);
				}
				{
					Map item = new HashMap();
					item.put("propertyName", getString(R.string.mac_id));
					item.put("property", MacAddressProvider.getMac(getActivity()));
					items.add(item);
				}
				
				{
					Map item = new HashMap();
					item.put("propertyName", getString(R.string.sn));
					item.put("property", AppConfig.getMacAddress(getActivity()));
					items.add(item);
				}
				// Returning here keeps the fallback MAC and sn rows from being appended a second
				// time.
				return items;
			}
		}
		{

			{
				// Fallback when no user entry exists: only device identity rows are shown.
				Map item = new HashMap();
				item.put("propertyName", getString(R.string.mac_id));
				item.put("property", MacAddressProvider.getMac(getActivity()));
				items.add(item);
			}
			{
				Map item = new HashMap();
				item.put("propertyName", getString(R.string.sn));
				item.put("property", AppConfig.getMacAddress(getActivity()));
				items.add(item);
			}
		}

		return items;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
            case R.id.tv_usr_pwd_handle:
                // Manually change focus state when touched
                passwordField.setDuplicateParentStateEnabled(false);
                userCode = passwordField.getText().toString();
                passwordField.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) passwordField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordField, InputMethodManager.SHOW_FORCED);
                break;
		case R.id.btn_user_connect: 
			// connect
			userCode=passwordField.getText().toString();
			Logger.debugTagged("applog", "onClick mcode entered");
			if(callback!=null)
			{
				ToastHelper.showToast(getActivity(), "please wait");
				// Event 5 with argument 6 carries the typed code; what it triggers is decided by
				// the listener.
				callback.onEvent(5,6,userCode);
			}
			break;
         default:
        	 break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Logger.debugTagged("applog", "usersettings onFocusChange "+ hasFocus);
		if(v==passwordField)
		{
			Logger.debugTagged("applog", "muserCode usersettings onFocusChange");
			if(hasFocus)
			{
				// start user code
				userCode=passwordField.getText().toString();
				// On focus gain the cursor moves to the end of the existing text.
				passwordField.setSelection(userCode.length());
			}else
			{
				// Focus leaving makes the field follow its parent's state again, undoing the
				// handle click.
				passwordField.setDuplicateParentStateEnabled(true);
			}
		}
	}

	@Override
	public boolean handleMessage(android.os.Message msg) {
		Logger.debugTagged("applog", "usersettings handleMessage");
		// Messages arriving while not resumed are dropped, not deferred; returning false lets the
		// Handler's own handleMessage run as well.
		if(resumed){
			adapter = new SimpleAdapter(getActivity(), buildSettingsItems(),
					R.layout.settings_item, new String[] { "propertyName", "property" },
					new int[] { R.id.tv_property_name, R.id.tv_property });
			userList.setAdapter(adapter);
			refreshQrCodes();
		}
		return false;
	}
}
