/*
 * Runs HomeActivity as a hand-driven session, using -Dportal if it is set or else a PortalServer
 * started here, and prints the state after the start and after each key of -Dkeys.
 */
package com.welronex.netiptv;

import android.app.Activity;
import android.view.KeyEvent;

import com.welronex.portal.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: HomeActivity under Robolectric against the stand-in portal, fed the keys of -Dkeys
 * (KeyEvent names without KEYCODE_, and WAIT to let the network answer). After each key it prints
 * the visible texts and any new toast. Run: mvn -B test -Dtest=StartApp -Dkeys="WAIT DPAD_RIGHT ENTER".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostVideoView.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        String portal = System.getProperty("portal");
        // With -Dportal given, no server is started or stopped here.
        PortalServer server = portal == null ? PortalServer.start(0) : null;
        Host.prepare(portal != null ? portal : server.baseUrl(), System.getProperty("usercode", "1234567890"));
        Activity activity = Host.show(HomeActivity.class);
        Host.settle(activity, 1000);
        Host.print(activity, "start");
        // Keys split on whitespace or commas, with one WAIT by default; here a WAIT lasts 3 s.
        for (String key : System.getProperty("keys", "WAIT").trim().split("[\\s,]+")) {
            if (key.equals("WAIT")) {
                Host.settle(activity, 3000);
            } else {
                Host.press(activity, KeyEvent.keyCodeFromString("KEYCODE_" + key));
            }
            Host.print(activity, key);
        }
        // Only a server started here is stopped.
        if (server != null) {
            server.stop();
        }
    }
}
