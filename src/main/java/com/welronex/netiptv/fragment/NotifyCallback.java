/*
 * Handles the reply to NotifyFragment's notification request: on success, while that fragment is
 * resumed and the shared notifyList has entries, it binds a new NotifyAdapter to the fragment's
 * list; the failure path does nothing.
 */
package com.welronex.netiptv.fragment;

import com.welronex.netiptv.adapter.NotifyAdapter;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.callback.StringResolver;

import java.util.List;

class NotifyCallback implements StringResolver {
	final NotifyFragment outer;

	NotifyCallback(NotifyFragment notifyFragment) {
		outer = notifyFragment;
	}

	@Override
	public String resolve(int reqId, String url) {
		// A reply arriving after onPause leaves the view untouched.
		if(outer.resumedFlag==1){
			
			IptvDataManager.getInstance(outer.getActivity());
			List notifyInfos = IptvDataManager.notifyList;
			if (notifyInfos.size() > 0) {
				IptvDataManager.getInstance(outer.getActivity());
				NotifyAdapter notifyAdapter = new NotifyAdapter(outer
						.getActivity(), IptvDataManager.notifyList);
				outer.listView.setAdapter(notifyAdapter);
			}

			
		}

		return null;
	}

	@Override
	public String resolveWith(int reqId, String msg, String reason) {

		return null;
	}
}
