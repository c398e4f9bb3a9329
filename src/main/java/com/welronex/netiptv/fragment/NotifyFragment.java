/*
 * Shows the current user's notifications. Each onResume raises resumedFlag and, when the shared
 * user list has an entry, requests the notifications with request id 14; NotifyCallback then fills
 * listView. onPause lowers the flag so later replies skip the view.
 */
package com.welronex.netiptv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.UserInfo;
import com.welronex.netiptv.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class NotifyFragment extends ResumeAwareFragment {
	private String userId;

	ListView listView;
	
	/**
	 * 1 while resumed, 0 otherwise; NotifyCallback reads it before touching listView.
	 */
	int resumedFlag=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_fragment_notify,
				container, false);

		listView = (ListView) rootView
				.findViewById(R.id.notify_list);
		return rootView;
	}

	@Override
	public void onResume() {
		// Raised before the request is sent, so it is already 1 for any reply to this resume.
		resumedFlag=1;
		loadNotifyList();
		super.onResume();
	}

	@Override
	public void onPause() {
		resumedFlag=0;
		super.onPause();
	}

	@SuppressWarnings("rawtypes")
	private List loadNotifyList() {
		List items = new ArrayList();
		// With no user entry nothing is requested and the list keeps its previous adapter.
		if (IptvDataManager.userEntities != null
				&& IptvDataManager.userEntities.size() > 0) {

			UserInfo minfos = (UserInfo) IptvDataManager.userEntities.get(0);
			if (minfos != null) {
				userId = minfos.getUserId();
				String siteUrl = AppConfig.getNotificationsUrl(getActivity(),
						null, userId);
				IptvDataManager.getInstance(getActivity()).fetchData(siteUrl,
						14, null, new NotifyCallback(NotifyFragment.this));
			}
		}

		return items;
	}
}
