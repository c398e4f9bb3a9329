/*
 * Runs each MediaPlayerEngine through the same path. join() starts a PortalServer and registers
 * 10-second media info for the URL the decoder opens. It then gives the engine a holder layout and
 * the subtitle TextView, and fires surfaceCreated on the surface the engine added. plays() expects
 * prepared, progress and completion events plus a visible subtitle line, while fails() expects an
 * error for an unknown stream id. Engine callbacks are stored as int triples, which seen() matches
 * with a negative message or extra meaning any value.
 */
package com.welronex.netiptv.player2;

import static com.welronex.netiptv.player2.MediaPlayerEngine.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welronex.portal.PortalServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** Both engines joined as HomeActivity joins them, playing the stand-in portal's streams. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.welronex.netiptv.Host.HostVideoView.class)
public class PlaybackEngineTest {

    final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * A CopyOnWriteArrayList lets seen() stream the list while callbacks keep appending.
     */
    final List<int[]> events = new CopyOnWriteArrayList<>();
    final TextView srt = new TextView(activity);
    PortalServer portal;

    /** media: the URL of movie m1 that the engine's decoder opens. */
    MediaPlayerEngine join(MediaPlayerEngine engine, String media) throws Exception {
        portal = PortalServer.start(0);
        // MediaInfo(10000, 0) is a 10000 ms duration with no preparation delay. The 10 expected as
        // extra in the prepared and progress events matches it in seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(portal.baseUrl() + media), new ShadowMediaPlayer.MediaInfo(10000, 0));
        RelativeLayout holder = new RelativeLayout(activity);
        srt.setVisibility(View.INVISIBLE);
        engine.setCallback((what, message, extra) -> events.add(new int[] {what, message, extra}));
        // start() runs before setView. The first setView places the surface view as the holder's
        // child 0, which is read below.
        engine.start();
        engine.setView(holder);
        engine.setView(srt);
        // the device creates the video surface
        ShadowSurfaceView.FakeSurfaceHolder surface = ((ShadowSurfaceView) Shadow.extract(holder.getChildAt(0))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        return engine;
    }

    boolean seen(int what, int message, int extra) {
        // A negative message or extra acts as a wildcard. For example,
        // seen(MESSAGE_TYPE_COMPLETED, -1, -1) matches any completion event.
        return events.stream().anyMatch(e -> e[0] == what && (message < 0 || e[1] == message) && (extra < 0 || e[2] == extra));
    }

    /** Runs the main looper, advancing the clock by step ms a turn, until done. */
    void await(BooleanSupplier done, long step) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // A step of 0 runs only the tasks already due. A step of 100 moves the clock so that
            // timed work such as subtitle updates can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Thread.sleep(10);
        }
        assertTrue(events.toString(), done.getAsBoolean());
    }

    void plays(MediaPlayerEngine engine, String media) throws Exception {
        join(engine, media).play(portal.baseUrl() + "/stream?id=m1", false, 5);
        engine.setSubtitle(portal.baseUrl() + "/srt?id=sub1");
        // The subtitle view must first be made visible, then show its line once the clock moves.
        await(() -> seen(MESSAGE_TYPE_SUBTITLE, View.VISIBLE, -1), 0);
        await(() -> "The road goes on.".equals(srt.getText().toString()), 100);
        assertTrue(engine.getCurrentPosition() <= 1 && seen(MESSAGE_TYPE_PREPARED, -1, 10) && seen(MESSAGE_TYPE_PROGRESS_UPDATE, 1, 10));
        // Completion is awaited with 100 ms steps, so the clock can pass the registered duration.
        await(() -> seen(MESSAGE_TYPE_COMPLETED, -1, -1), 100);
        engine.release();
        portal.stop();
    }

    void fails(MediaPlayerEngine engine) throws Exception {
        // An id the portal has no stream for must end in an error event.
        join(engine, "/media?id=m1").play(portal.baseUrl() + "/stream?id=none", false, 5);
        await(() -> seen(MESSAGE_TYPE_ERROR, -1, -1), 0);
        engine.release();
        portal.stop();
    }

    @Test
    public void controllerPlaysStreamWithSubtitles() throws Exception {
        plays(new MediaPlayerController(activity), "/media?id=m1");
    }

    @Test
    public void controllerReportsBadUrl() throws Exception {
        fails(new MediaPlayerController(activity));
    }

    @Test
    public void baiduPlaysStreamWithSubtitles() throws Exception {
        plays(new BaiduVideoPlayer(activity), "/stream?id=m1");
    }

    @Test
    public void baiduReportsBadUrl() throws Exception {
        fails(new BaiduVideoPlayer(activity));
    }
}
