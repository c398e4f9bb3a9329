/*
 * Acts only when the slide-out animation of HomeActivity's search box ends; start and repeat do
 * nothing.
 */
package com.welronex.netiptv;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the search box once its slide-out animation has ended.
 */
class SearchOutListener implements Animation.AnimationListener {

	final HomeActivity activity;

	SearchOutListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE also gives up the box's layout space, which INVISIBLE would keep.
		activity.searchEditText.setVisibility(View.GONE);
	}
}
