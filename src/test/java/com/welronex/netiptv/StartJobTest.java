/*
 * Drives the real HomeActivity through sign-in. start() starts a PortalServer, passes its base URL
 * and a user code to Host, shows the activity and lets it settle for 2000 ms before anything is
 * inspected. The after hook stops that same portal, so every test must call start() first or
 * portal is still null there. A known code must leave the menu labels on screen with the clock
 * first, a success toast, and the stored server URL and user code. An unknown code must show a
 * failure toast and refuse entry to a section.
 */
package com.welronex.netiptv;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;

import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.util.Prefs;
import com.welronex.portal.PortalServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: start and sign-in, from HomeActivity against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostVideoView.class)
public class StartJobTest {

    private PortalServer portal;

    private Activity start(String userCode) throws Exception {
        portal = PortalServer.start(0);
        Host.prepare(portal.baseUrl(), userCode);
        Activity activity = Host.show(HomeActivity.class);
        Host.settle(activity, 2000);
        return activity;
    }

    @After
    public void stop() {
        portal.stop();
    }

    @Test
    public void knownCodeSignsInBehindTheHomeMenu() throws Exception {
        Activity activity = start("1234567890");
        List<String> screen = Host.texts(activity.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.containsAll(java.util.Arrays.asList(
                "Live TV", "Movies", "TV Series", "Media player", "Music", "Radio", "Settings")));
        // The first collected text must be the clock: two digits, a colon and two digits, e.g.
        // "09:41". This check depends on the clock being the first text found in the decor view.
        assertTrue(screen.get(0), screen.get(0).matches("\\d\\d:\\d\\d"));
        assertEquals("Success", Host.toast());
        // A successful sign-in must persist the portal address under default_connect_ip, so it is
        // read back from Prefs rather than from the activity.
        assertEquals(portal.baseUrl(), Prefs.getString("default_connect_ip", null));
        assertEquals("1234567890", IptvDataManager.userEntities.get(0).getUserCode());
    }

    @Test
    public void unknownCodeFailsAndLeavesTheSectionsLocked() throws Exception {
        Activity activity = start("5555555555");
        assertEquals("Failed", Host.toast());
        // The key presses try to open a menu entry. After the failed sign-in, the only result may
        // be the login reminder toast.
        Host.press(activity, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_ENTER);
        assertEquals("Please log in first", Host.toast());
    }
}
