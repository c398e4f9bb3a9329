/*
 * Checks that the status bar's clock and network icon redraw when system broadcasts arrive,
 * running under Robolectric. The test builds the bar after clearing the views' static instance
 * fields and registers its receivers. It then drives each change by faking system state through
 * Robolectric shadows and sending a broadcast. The main looper is idled after every send, so the
 * receivers have run before the assertions that follow.
 */
package com.welronex.netiptv.statusbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.welronex.netiptv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {
	/**
	 * JUnit makes a new test-class instance for each test method, so every test starts from a
	 * freshly read Robolectric application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void clockAndNetworkFollowBroadcasts() {
		// Clearing the static instance fields first means whatever the two view classes keep there
		// does not carry over from an earlier test in the same JVM into the bar built below.
		ReflectionHelpers.setStaticField(ClockStatusView.class, "instance", null);
		ReflectionHelpers.setStaticField(WifiStatusView.class, "instance", null);
		StatusbarParentView bar = new StatusbarParentView(app, null);
		bar.registerReceivers();
		// Children are taken by position, 1 the clock and 0 the network icon, so changing the
		// order of the bar's children breaks this cast and the icon checks.
		ClockStatusView clock = (ClockStatusView) bar.getChildAt(1);
		View wifi = bar.getChildAt(0);
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), clock.timeView.getText().toString());
		// Blanking the text makes the next assertion prove that the tick rewrote it, since the
		// text set at construction would otherwise already match.
		clock.timeView.setText("");
		send(Intent.ACTION_TIME_TICK);
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), clock.timeView.getText().toString());

		assertIcon(wifi, R.drawable.tv_wifi_disconnect0);
		connect(ConnectivityManager.TYPE_WIFI);
		// The RSSI of -50 is set on the shadowed connection info before the broadcast, so the view
		// can read it when it handles the broadcast.
		shadowOf(app.getSystemService(WifiManager.class).getConnectionInfo()).setRssi(-50);
		send(ConnectivityManager.CONNECTIVITY_ACTION);
		assertIcon(wifi, R.drawable.tv_wifi_normal5);
		// Ethernet is marked connected and then the wifi state action is sent, so this step also
		// checks that the view reacts to that action, not only to the connectivity one.
		connect(ConnectivityManager.TYPE_ETHERNET);
		send(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		assertIcon(wifi, R.drawable.statusbar_toast_wire_focus);
	}

	private void connect(int type) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private void send(String action) {
		app.sendBroadcast(new Intent(action));
		// Robolectric delivers broadcasts through the main looper, so without idling it here the
		// receivers would not have run by the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertIcon(View view, int res) {
		// Each getDrawable call returns a new Drawable, so the icon is matched by the
		// ConstantState that drawables loaded from the same resource share.
		assertEquals(app.getDrawable(res).getConstantState(), view.getBackground().getConstantState());
	}
}
