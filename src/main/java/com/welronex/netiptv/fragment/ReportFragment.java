/*
 * Submits a report for the current user. onResume caches the user id from the first entry of the
 * shared user list, and clicking the report button sends a request with id 15, whose outcome
 * ReportCallback shows as a toast.
 */
package com.welronex.netiptv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.UserInfo;
import com.welronex.netiptv.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends ResumeAwareFragment implements
		View.OnClickListener {
	private String userId;

	private Button reportButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_fragment_report,
				container, false);

		reportButton = (Button) rootView.findViewById(R.id.btn_report);
		reportButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		// Re-read on each resume so a user who logged in meanwhile is picked up; with an empty
		// list an id from an earlier resume stays.
		loadAccountInfo();
		super.onResume();
	}

	@SuppressWarnings("rawtypes")
	private List loadAccountInfo() {
		List items = new ArrayList();
		if (IptvDataManager.userEntities != null
				&& IptvDataManager.userEntities.size() > 0) {

			UserInfo minfos = (UserInfo) IptvDataManager.userEntities.get(0);
			if (minfos != null) {
				userId = minfos.getUserId();
			}
		}

		return items;
	}

	@Override
	public void onClick(View v) {
		// 上报
		if (userId != null) {
			String siteUrl = AppConfig.getReportUrl(getActivity(), null, userId);
			IptvDataManager.getInstance(getActivity()).fetchData(siteUrl,
					15, null, new ReportCallback(ReportFragment.this));
		}
	}
}
