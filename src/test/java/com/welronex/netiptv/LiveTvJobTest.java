/*
 * Plays jobs 3 to 7 through real key presses on HomeActivity against a PortalServer, checking the
 * play state, the texts of the activity window, toasts and the portal's own favourites list. live
 * starts a new portal for each test, resets Prefs and the cached channel list so nothing carries
 * over, shows HomeActivity, and opens Live TV before sending the test's own keys. keys turns
 * space-separated KeyEvent names into presses, with WAIT as a 1.5 s pause. stop shuts the portal
 * down after each test.
 */
package com.welronex.netiptv;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.util.Prefs;
import com.welronex.netiptv.widget.IndicatorProgressBar;
import com.welronex.portal.PortalServer;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 3 to 7 (live TV, guide and catch-up, favourites, search, language) from HomeActivity on the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostVideoView.class)
public class LiveTvJobTest {

    private PortalServer portal;
    private HomeActivity home;

    /** Signs in, opens Live TV from the home menu (it plays the first channel full screen), then the keys. */
    private void live(String keys) throws Exception {
        portal = PortalServer.start(0);
        ReflectionHelpers.setStaticField(Prefs.class, "prefs", null); // as in a new process: this install's settings
        // prepare points the app at this portal's baseUrl and stores the user code that
        // favourites() queries with.
        Host.prepare(portal.baseUrl(), "1234567890");
        IptvDataManager.channelList.clear(); // and no channels of an earlier portal
        home = Host.show(HomeActivity.class);
        // Two seconds for the home screen's first portal requests before any key is pressed.
        Host.settle(home, 2000);
        // LEFT then ENTER picks Live TV from the home menu; WAIT gives the first channel time to
        // start full screen.
        keys("DPAD_LEFT ENTER WAIT " + keys);
    }

    private void keys(String keys) {
        // Trims, then splits on runs of spaces; an empty string yields a single empty token, which
        // is skipped, so live("") presses only the opening keys.
        for (String key : keys.trim().split(" +")) {
            if (key.equals("WAIT")) {
                Host.settle(home, 1500);
            } else if (!key.isEmpty()) {
                // "4" becomes KEYCODE_4 and "PROG_RED" becomes KEYCODE_PROG_RED; a name with no
                // key code gives KEYCODE_UNKNOWN.
                Host.press(home, KeyEvent.keyCodeFromString("KEYCODE_" + key));
            }
        }
    }

    private List<String> screen() {
        // Reads only the activity's window, unlike Host.screen, so popups and dialogs are left
        // out.
        return Host.texts(home.getWindow().getDecorView());
    }

    private int state() {
        // In these tests 0 is the home menu, 1 the channel list with a preview, 2 full screen, 12
        // the guide and 13 a past programme playing.
        return home.playState.getValue();
    }

    @After
    public void stop() {
        // Each test starts its own portal in live, so each one stops it here.
        portal.stop();
    }

    private String shown(int id) {
        return ((android.widget.TextView) home.findViewById(id)).getText().toString();
    }

    private String favourites() throws Exception {
        // Asks the portal itself for the favourites of user 1234567890, so the test sees what the
        // app sent to the server and not only what is on its screen.
        URL url = new URL(portal.baseUrl() + "/fav.php?page=list&itemtype=1&usercode=1234567890");
        // The \A delimiter makes next() return the whole response body at once.
        return new Scanner(url.openStream()).useDelimiter("\\A").next();
    }

    @Test
    public void liveTvPreviewsZapsPicksByNumberAndShowsTheInfoBar() throws Exception {
        live("");
        assertEquals(2, state());
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("1", "World News", "News", "English")));
        assertTrue(home.findViewById(R.id.tv_infobar_handle).findViewById(R.id.tv_channel_logo).isShown());
        // The current guide event depends on the time of day, so any of the four is accepted.
        assertTrue(Arrays.asList("Night Desk", "Morning News", "Noon Report", "Evening News").contains(shown(R.id.tv_event_title)));
        keys("ENTER");
        assertEquals(1, state());
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("All", "News", "Sports", "Kids", "World News", "Sport One", "Haber TR")));
        // RIGHT moves to the next category tab, which drops Sport One from the list.
        keys("DPAD_RIGHT");
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("World News", "Haber TR")));
        assertFalse(screen().contains("Sport One"));
        // Back to All, down to Sport One, and ENTER previews it while the list stays (state 1).
        keys("DPAD_LEFT DPAD_DOWN ENTER WAIT");
        assertEquals(1, state());
        assertTrue(home.findViewById(R.id.play_holder).isShown());
        // A second ENTER on the previewed channel goes full screen.
        keys("ENTER");
        assertEquals(2, state());
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("2", "Sport One", "Sports")));
        // DOWN zaps to the next channel and UP to the previous one.
        keys("DPAD_DOWN");
        assertTrue(screen().toString(), screen().contains("Kids Fun"));
        keys("DPAD_UP DPAD_UP");
        assertTrue(screen().toString(), screen().contains("World News"));
        // Digit 4 picks channel 4 by its number once the WAIT has passed.
        keys("4 WAIT");
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("4", "Haber TR", "Turkish")));
        // Eight seconds without a key hides the info bar, and MENU brings it back.
        Host.settle(home, 8000);
        assertFalse(screen().contains("Haber TR"));
        keys("MENU");
        assertTrue(screen().toString(), screen().contains("Haber TR"));
        keys("BACK");
        assertEquals(0, state());
        assertTrue(screen().toString(), screen().contains("Movies"));
    }

    @Test
    public void guideByDayPlaysAPastProgrammeWithTheEventBar() throws Exception {
        // ENTER opens the list and MENU the guide (state 12) for the current channel.
        live("ENTER MENU WAIT");
        assertEquals(12, state());
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("Night Desk", "Morning News", "Noon Report", "Evening News")));
        // RIGHT twice reaches a programme that has not started yet, so ENTER is refused with a
        // toast and the state stays at 12.
        keys("DPAD_RIGHT DPAD_RIGHT WAIT ENTER");
        assertEquals("This programme has not started yet", Host.toast());
        assertEquals(12, state());
        // Back to a past programme, which ENTER plays with the event bar (state 13).
        keys("DPAD_LEFT DPAD_LEFT WAIT ENTER WAIT");
        assertEquals(13, state());
        IndicatorProgressBar bar = (IndicatorProgressBar) home.findViewById(R.id.event_progressbar);
        assertTrue(bar.isShown());
        assertTrue(bar.getProgress() > 0);
        // The bar's progress, formatted by TimeTextFormatter, must equal the first five characters
        // of the event time text.
        assertEquals(shown(R.id.tv_event_time).substring(0, 5), new TimeTextFormatter(home).getText(bar.getProgress()));
        keys("BACK");
        assertEquals(12, state());
        assertTrue(screen().toString(), screen().contains("Noon Report"));
    }

    @Test
    public void favouritesAreAddedListedAloneAndRemoved() throws Exception {
        // From the list, DOWN to Sport One, and PROG_RED adds it; the portal's list then holds c2.
        live("ENTER DPAD_DOWN PROG_RED WAIT");
        assertEquals("Add FAV Success", Host.toast());
        assertTrue(favourites().contains("c2"));
        // PROG_BLUE toggles the list between favourites alone and all items.
        keys("PROG_BLUE");
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("All items", "Sport One")));
        assertFalse(screen().contains("World News"));
        // PROG_RED on the same channel removes it again, at the portal too.
        keys("PROG_RED WAIT");
        assertEquals("Del FAV Success", Host.toast());
        assertFalse(favourites().contains("c2"));
        keys("PROG_BLUE");
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("Favourites", "World News", "Sport One")));
    }

    @Test
    public void searchFiltersWhileTypingAndBackClosesIt() throws Exception {
        live("ENTER PROG_YELLOW K I");
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("ki", "Kids Fun")));
        assertFalse(screen().contains("World News"));
        keys("ENTER");
        assertTrue(screen().toString(), screen().contains("Kids Fun"));
        assertFalse(screen().contains("World News"));
        // BACK closes search, and both the query and the filter go.
        keys("BACK");
        assertFalse(screen().contains("ki"));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("World News", "Kids Fun", "Search")));
    }

    @Test
    public void languageChoiceFiltersAndIsRemembered() throws Exception {
        // PROG_GREEN opens the language chooser.
        live("ENTER PROG_GREEN");
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("English", "Turkish")));
        // BACK closes the chooser without a choice, staying in the list (state 1).
        keys("BACK");
        assertEquals(1, state());
        assertFalse(screen().contains("Turkish"));
        // Two steps down picks Turkish, which filters the channels and shows in the subtitle.
        keys("PROG_GREEN DPAD_DOWN DPAD_DOWN ENTER");
        assertEquals("Turkish", shown(R.id.tv_subTitle));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("Haber TR", "Spor TR")));
        assertFalse(screen().contains("Kids Fun"));
        // Leaving Live TV and opening it again keeps the Turkish choice.
        keys("BACK WAIT BACK WAIT ENTER WAIT");
        assertEquals("Turkish", shown(R.id.tv_subTitle));
        assertTrue(screen().toString(), screen().contains("Haber TR"));
        assertFalse(screen().contains("Kids Fun"));
    }

    @Test
    public void aChannelNumberThatDoesNotExistOrASearchThatFindsNothingIsRefused() throws Exception {
        // There is no channel 9: a toast refuses it and playback stays full screen.
        live("9 WAIT");
        assertEquals("No channel with this number", Host.toast());
        assertEquals(2, state());
        keys("MENU");
        assertTrue(screen().toString(), screen().contains("World News"));
        // Z matches no channel, so search is refused with a toast.
        keys("ENTER PROG_YELLOW Z");
        assertEquals("sorry,can not find no item", Host.toast());
        keys("BACK");
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("World News", "Spor TR")));
    }
}
