/*
 * Eases out cubically as (x-1)^3+1: input 0.5 gives t=-0.5 and an output of 0.875.
 */
package com.welronex.netiptv.widget;

import android.view.animation.Interpolator;

class EaseOutCubicInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		float t = input - 1.0F;
		return t * (t * t) + 1.0F;
	}
}
