package com.welronex.netiptv;

class ProgressTicker implements Runnable {
	
	final HomeActivity activity;
	
	ProgressTicker(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
            HomeActivity.seek(activity, 1, activity.seekForward);
            // Reposts itself about every 17 ms. If seek throws, the repost is skipped
            // and ticking stops.
            activity.postHandler.postDelayed(activity.progressTicker, 17L);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
	}
	
}
