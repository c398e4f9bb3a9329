/*
 * Forwards the end of the logo fade-out to HomeActivity as a handler message; start and repeat
 * events do nothing.
 */
package com.welronex.netiptv;

import android.view.animation.Animation;

/**
 * Once the boot image has faded out, 4099 hides it and shows the home screen.
 */
class LogoFadeOutListener implements Animation.AnimationListener {

	final HomeActivity activity;

	LogoFadeOutListener(HomeActivity activity) {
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
		// The message is queued on HomeActivity's handler, so the work runs there and not inside
		// the animation callback.
		activity.handler.sendEmptyMessage(4099);
	}
}
