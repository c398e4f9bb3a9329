/*
 * Zooms a view in from twice its size, through 1.5, to normal size while fading it in from fully
 * transparent.
 */
package com.welronex.netiptv.animation;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

public class ScaleAnimation extends FadeAnimation {

	@SuppressLint("NewApi")
	@Override
	protected void animate(final View v) {
		float from = 2.0f;
		float mid = 1.5f;
		float to = 1.0f;
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", from, mid, to).setDuration(duration);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", from, mid, to).setDuration(duration);
		// Alpha runs half again as long as the scale: with the default 700 ms that is 700 * 3 / 2
		// = 1050 ms.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0.0f, 1.0f).setDuration(duration * 3 / 2);
		getAnimatorSet().playTogether(scaleX, scaleY, alpha);
	}

}
