/*
 * Plays jobs 8, 9 and 18 through key presses on HomeActivity against a PortalServer, checking with
 * see the play state and the texts of the activity window. open starts the portal, prepares Prefs,
 * sets the decode mode that chooses the player engine, empties the IptvDataManager caches, then
 * walks right along the home menu to a section and enters it. The decoder gives every stream 5 s,
 * so the 00:05 duration and the end of playback follow from that length. stop shuts the portal
 * down after each test.
 */
package com.welronex.netiptv;

import static android.view.KeyEvent.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.player2.BaiduVideoPlayer;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.portal.PortalServer;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 8 (movies), 9 (TV series) and 18 (both engines), from HomeActivity against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostVideoView.class)
public class MediaJobTest {

    private PortalServer portal;
    private HomeActivity activity;

    /** Starts with the decode mode and opens the home section that lies steps to the right of Live TV. */
    private void open(int decodeMode, int steps) throws Exception {
        portal = PortalServer.start(0);
        Host.prepare(portal.baseUrl(), "1234567890");
        // Set before show so that the activity picks its engine from it; engine checks that mode 1
        // gives BaiduVideoPlayer and mode 0 does not.
        AppConfig.setDecodeMode(decodeMode);
        // Only public fields are visited, and get(null) works only for static ones; fields holding
        // neither a Collection nor a Map are left alone.
        for (Field cache : IptvDataManager.class.getFields()) { // empty, as in a new process
            Object value = cache.get(null);
            if (value instanceof Collection) {
                ((Collection) value).clear();
            } else if (value instanceof Map) {
                ((Map) value).clear();
            }
        }
        activity = Host.show(HomeActivity.class);
        Host.settle(activity, 2000);
        press(KEYCODE_DPAD_RIGHT); // the first key only gives focus
        // In these tests one step reaches movies and two reach series.
        for (int i = 0; i < steps; i++) {
            press(KEYCODE_DPAD_RIGHT);
        }
        press(KEYCODE_ENTER);
    }

    private void press(int... keys) {
        Host.press(activity, keys);
    }

    private List<String> screen() {
        return Host.texts(activity.getWindow().getDecorView());
    }

    /**
     * The screen texts serve as the failure message, so a failed check shows what was on screen.
     */
    private void see(int state, String... texts) {
        assertEquals(screen().toString(), state, activity.playState.getValue());
        assertTrue(screen().toString(), screen().containsAll(asList(texts)));
    }

    @After
    public void stop() {
        portal.stop();
    }

    @Test
    public void moviePlaysWithTimeBarSeekPauseSubtitlesResumeAndTrailer() throws Exception {
        open(0, 1);
        // State 3 is the movie grid with its category tabs and page 1/1.
        see(3, "Drama", "Comedy", "Action", "1/1");
        press(KEYCODE_ENTER); // The Long Road
        see(4, "The Long Road", "A driver crosses the country.", "Play", "Trailer", "English", "Turkish");
        // the portal's 32 x 32 picture, not the 24 x 36 placeholder
        assertEquals(32, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_tv_img)).getDrawable()).getBitmap().getWidth());
        // UP then ENTER reaches Play; 00:05 is the clip's 5 s length.
        press(KEYCODE_DPAD_UP, KEYCODE_ENTER); // Play
        see(5, "The Long Road", "00:05");
        press(KEYCODE_MENU, KEYCODE_DPAD_DOWN, KEYCODE_ENTER); // Turkish in the subtitle popup
        Host.settle(activity, 600); // the engine downloads it
        see(5, "Yol devam ediyor.");
        press(KEYCODE_DPAD_LEFT); // 30 s back: the start
        see(5, "00:00");
        // While paused, the time stays at 00:00 through 2 s.
        press(KEYCODE_MEDIA_PLAY_PAUSE);
        Host.settle(activity, 2000);
        see(5, "00:00");
        press(KEYCODE_MEDIA_PLAY_PAUSE);
        Host.settle(activity, 2500);
        press(KEYCODE_BACK); // at about 3 s
        see(4, "The Long Road");
        press(KEYCODE_ENTER); // Play again
        // The last window is the resume dialog over the activity, read on its own.
        assertEquals(asList("Continue from where you stopped?", "Resume", "Start over"),
                Host.texts(Host.windows().get(Host.windows().size() - 1).getView()));
        press(KEYCODE_ENTER); // Resume: the 5 s clip ends about 2 s later
        Host.settle(activity, 2500);
        see(4, "The Long Road");
        press(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER); // Trailer
        see(5, "The Long Road");
        press(KEYCODE_DPAD_RIGHT); // 30 s on: past the end
        see(4, "The Long Road");
    }

    @Test
    public void upFromThePostersReachesTheCategoryTabs() throws Exception {
        open(0, 1);
        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_ENTER); // Comedy, its movie
        see(4, "Laugh Lines");
    }

    @Test
    public void seriesEpisodesPlayStepAndShowSubtitles() throws Exception {
        open(0, 2);
        see(6, "Drama", "Comedy", "1/1");
        press(KEYCODE_ENTER); // Harbour Town
        see(7, "Harbour Town", "Life in a small fishing harbour.", "Season 1", "Season 2", "1.Arrival", "2.The Storm", "English");
        press(KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER); // season 1, episode 1, English subtitles
        press(KEYCODE_ENTER); // Play
        see(8, "Arrival - Season 1 / Episodes 1", "00:05");
        press(KEYCODE_MENU, KEYCODE_ENTER); // English in the subtitle popup
        see(8, "Welcome to the harbour.");
        press(KEYCODE_DPAD_UP); // next
        see(8, "The Storm - Season 1 / Episodes 2");
        press(KEYCODE_DPAD_UP);
        see(8, "New Boats - Season 2 / Episodes 1");
        press(KEYCODE_DPAD_DOWN); // previous
        see(8, "The Storm - Season 1 / Episodes 2");
        press(KEYCODE_BACK);
        see(7, "Harbour Town");
    }

    @Test
    public void movieWithoutSubtitlesAndSeriesWithoutEpisodesDoNoHarm() throws Exception {
        open(0, 1);
        press(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER); // Laugh Lines: no subtitles
        see(4, "Laugh Lines", "Three friends open a bakery.", "Play");
        assertFalse(screen().contains("Turkish"));
        press(KEYCODE_DPAD_DOWN, KEYCODE_ENTER, KEYCODE_MENU); // Play; no subtitle popup
        see(5, "Laugh Lines", "00:05");
        assertFalse(screen().contains("Turkish"));
        press(KEYCODE_BACK, KEYCODE_BACK, KEYCODE_BACK, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
        press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_ENTER); // Empty Bay: no episodes
        see(7, "Empty Bay", "A series with no episodes yet.");
        assertFalse(screen().contains("Season 1"));
        press(KEYCODE_DPAD_DOWN, KEYCODE_ENTER); // Play
        see(7, "Empty Bay");
    }

    @Test
    public void mediaPlayerControllerPlaysForHomeActivity() throws Exception {
        engine(0);
    }

    @Test
    public void baiduVideoPlayerPlaysForHomeActivity() throws Exception {
        engine(1);
    }

    /** Plays, seeks, pauses, shows subtitles and reports the end and an error (the portal gone). */
    private void engine(int mode) throws Exception {
        open(mode, 1);
        // Mode 1 must give BaiduVideoPlayer, and mode 0 another engine.
        assertEquals(mode == 1, activity.playerEngine instanceof BaiduVideoPlayer);
        press(KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER); // The Long Road, English subtitles, Play
        see(5, "The Long Road", "00:05");
        Host.settle(activity, 1000);
        see(5, "The road goes on.");
        press(KEYCODE_DPAD_LEFT);
        see(5, "00:00");
        press(KEYCODE_MEDIA_PLAY_PAUSE);
        Host.settle(activity, 1500);
        see(5, "00:00");
        press(KEYCODE_MEDIA_PLAY_PAUSE);
        Host.settle(activity, 6000); // the end
        see(4, "The Long Road");
        // With the portal stopped, the media info lookup cannot connect, so the next Play ends in
        // a playback error toast.
        portal.stop();
        press(KEYCODE_ENTER); // Play, with the portal gone
        see(4, "The Long Road");
        assertTrue(Host.toast(), Host.toast().startsWith("Playback error"));
    }
}
