package com.welronex.netiptv.fragment;

import com.welronex.netiptv.R;
import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.util.ToastHelper;

class ReportCallback implements StringResolver {
	final ReportFragment outer;

	ReportCallback(ReportFragment reportFragment) {
		outer = reportFragment;
	}

	@Override
	public String resolve(int reqId, String url) {
		IptvDataManager.getInstance(outer.getActivity());
		// Success is judged by the shared isReady flag, not by the response text.
		if (IptvDataManager.isReady) {
			ToastHelper.showToastById(
					outer.getActivity(),
					R.string.submit_success).show();
		} else {
			ToastHelper.showToastById(
					outer.getActivity(),
					R.string.submit_fail).show();
		}

		return null;
	}

	@Override
	public String resolveWith(int reqId, String msg, String reason) {
		// A request that failed outright was never submitted.
		ToastHelper.showToastById(outer.getActivity(), R.string.submit_fail).show();

		return null;
	}
}
