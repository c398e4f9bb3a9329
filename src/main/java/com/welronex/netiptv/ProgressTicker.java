package com.welronex.netiptv;

class ProgressTicker implements Runnable {
	
	final HomeActivity activity;
	
	ProgressTicker(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
            activity.advanceAnimation(1, activity.animationOffset);
            // Reposts itself about every 17 ms. If advanceAnimation throws, the repost is skipped
            // and ticking stops.
            activity.animationHandler.postDelayed(activity.animationRunnable, 17L);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
	}
	
}
