/*
 * Checks two widget rules under Robolectric. The list scroll bar must end exactly at its scroll
 * target once its time is up. The PIN box must cancel its timer once it is removed from the
 * screen.
 */
package com.welronex.netiptv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The list scroll bar and the PIN box. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
	/**
	 * setupActivity creates, starts and resumes a plain Activity, which gives the views a context
	 * and a window.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void theScrollBarEndsAtItsFinalPosition() {
		FrameLayout parent = new FrameLayout(activity);
		ScrollView bar = new ScrollView(activity);
		parent.addView(bar);
		bar.startScroll(0, 0, 0, -90);
		// Advancing Robolectric's clock by a second leaves the end of the scroll to the single
		// computeScroll call below, with no other frame drawn in between.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		bar.computeScroll(); // the first frame after the scroll's time is up
		// The target is read from the parent, so it is the parent that this bar scrolls, not the
		// bar itself.
		assertEquals(-90, parent.getScrollY());
	}

	@Test
	public void thePinBoxStopsBlinkingWhenRemoved() {
		FrameLayout screen = new FrameLayout(activity);
		// Putting the screen into the activity attaches its children to a window, so the removal
		// below is a real detach from the window.
		activity.setContentView(screen);
		PasswordText pin = new PasswordText(activity);
		screen.addView(pin);
		screen.removeView(pin);
		Timer blink = ReflectionHelpers.getField(pin, "timer");
		// java.util.Timer throws IllegalStateException on schedule once it is cancelled, and this
		// task is new, so the throw proves that the removal cancelled the timer field.
		assertThrows(IllegalStateException.class, () -> blink.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 1));
	}
}
