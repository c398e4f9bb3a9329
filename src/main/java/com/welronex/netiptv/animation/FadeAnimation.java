/*
 * play runs the prepare hook, lets the subclass add animators to one shared AnimatorSet in
 * animate, and then starts that set. duration defaults to 700 ms and must be set before play.
 */
package com.welronex.netiptv.animation;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
public abstract class FadeAnimation {

	protected abstract void animate(View view);

	public void play(View view) {
		prepare(view);
		animate(view);
		mAnimatorSet.start();
	}

	protected long duration = 700;
	public void prepare(View view) {
	}

	private AnimatorSet mAnimatorSet = new AnimatorSet();

	public AnimatorSet getAnimatorSet() {
		return mAnimatorSet;
	}

	public void setDuration(long time) {
		duration = time;
	}
}
