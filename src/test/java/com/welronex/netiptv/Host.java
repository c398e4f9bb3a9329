/*
 * Drives a Robolectric run of the app the way a device would. prepare stores the portal URL and
 * user code in Prefs and makes ShadowMediaPlayer play any stream whose server answers 200. show
 * builds an activity and focuses its top window, and press sends a key down and up through that
 * window's view root. settle lets time pass by idling the main looper in 10 ms steps while
 * sleeping the same real time; its Activity form also fires surfaceCreated on new video surfaces.
 * The static CREATED and DECODERS lists are shared by every call, and prepare must run before show
 * so the create listener records every decoder.
 */
package com.welronex.netiptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Prefs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The host's part of a run: settings that point at the portal, time, keys and what the screen shows. */
public final class Host {

    private Host() {
    }

    /** The device's VideoView: the platform's own code over ShadowMediaPlayer, not Robolectric's fake. */
    @Implements(VideoView.class)
    public static class HostVideoView extends ShadowSurfaceView {
    }

    /**
     * Holders that have already been told surfaceCreated; prepare does not clear it, so each
     * holder is told once across the run.
     */
    private static final List<SurfaceHolder> CREATED = new ArrayList<SurfaceHolder>();
    /**
     * Shadows of every MediaPlayer created since the last prepare, in creation order; playing
     * scans them.
     */
    private static final List<ShadowMediaPlayer> DECODERS = new ArrayList<ShadowMediaPlayer>();

    /** Points the check-server setting at the portal and stores the device MAC and user code. */
    public static void prepare(String portalUrl, String userCode) {
        ReflectionHelpers.setStaticField(Prefs.class, "prefs", null); // as in a new process: this install's settings
        Prefs.init(RuntimeEnvironment.getApplication());
        Prefs.remove("default_connect_ip");
        Prefs.putString("check_ip", portalUrl);
        Prefs.putString("mymac", "00AABBCCDDEE");
        Prefs.putString("sp_usercode", userCode);
        AppConfig.userCode = "0000000000"; // as in a new process, which reads the stored code
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // an intent no app answers is refused
        DECODERS.clear();
        // Each MediaPlayer the app creates adds its shadow here, so playing can later find the
        // started one.
        ShadowMediaPlayer.setCreateListener((player, decoder) -> DECODERS.add(decoder));
        // the device's decoder plays any stream that its server delivers, for 5 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                // The shadow's DataSource keeps the URL in its private field dataSource, read by
                // reflection.
                String url = ReflectionHelpers.getField(source, "dataSource");
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Only status 200 counts as playable; any other status, or an exception such as a
                // refused connection once the portal has stopped, returns null and so gives that
                // source no media info.
                boolean playable = connection.getResponseCode() == 200;
                connection.disconnect();
                // MediaInfo(5000, 0) means a 5000 ms duration and no preparation delay, so every
                // playable stream lasts 5 s.
                return playable ? new ShadowMediaPlayer.MediaInfo(5000, 0) : null;
            } catch (Exception e) {
                return null;
            }
        });
    }

    /** The stream that the device's decoder is playing, or null. */
    public static String playing() {
        // Returns the first decoder in the STARTED state, in creation order; paused, stopped or
        // released decoders are skipped, so a paused stream gives null.
        for (ShadowMediaPlayer decoder : DECODERS) {
            if (decoder.getState() == ShadowMediaPlayer.State.STARTED) {
                return ReflectionHelpers.getField(decoder.getDataSource(), "dataSource");
            }
        }
        return null;
    }

    /** The device creates the surface of each video view that the app has put on screen. */
    private static void createSurfaces(View view) {
        // Only SurfaceViews whose shadow is a ShadowSurfaceView, such as VideoView through
        // HostVideoView, have a fake holder whose callbacks can be driven.
        if (view instanceof SurfaceView && Shadow.extract(view) instanceof ShadowSurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            // settle sweeps the tree every 100 ms, and this check keeps each holder's callbacks
            // from hearing surfaceCreated more than once.
            if (!CREATED.contains(holder)) {
                CREATED.add(holder);
                for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                    callback.surfaceCreated(holder);
                }
            }
        }
        // Depth-first recursion, so surfaces inside nested layouts are found too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The device gives the shown window the input focus. */
    public static <T extends Activity> T show(Class<T> type) {
        // setup() runs create, start, post-create, resume and visible; top() then focuses the
        // newest window so that key dispatch reaches it.
        T activity = org.robolectric.Robolectric.buildActivity(type).setup().get();
        top();
        return activity;
    }

    /** Runs the main looper for about ms milliseconds of real and device time. */
    public static void settle(long ms) {
        // Moves in 10 ms steps, counting up from 0 while i < ms: ms=25 runs i=0, 10 and 20, so
        // three steps or 30 ms, and ms=0 runs none. The sleep keeps wall-clock time, which portal
        // replies on other threads use, in step with the looper's clock.
        for (long i = 0; i < ms; i += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Presses each code in turn, and each press brings its own waits.
     */
    public static void press(Activity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            press(activity, keyCode);
        }
    }

    /** The topmost window (a popup or dialog over the activity), which the device gives the input focus. */
    private static android.view.ViewRootImpl top() {
        // Windows are listed in the order they were added, so the last is the newest, such as a
        // dialog over the activity; with no window shown, get(-1) throws.
        List<android.view.ViewRootImpl> roots = windows();
        android.view.ViewRootImpl root = roots.get(roots.size() - 1);
        // Focus is sent only when it is missing, so repeated calls do not repeat
        // windowFocusChanged.
        if (!root.getView().hasWindowFocus()) {
            root.windowFocusChanged(true);
        }
        return root;
    }

    public static void press(Activity activity, int keyCode) {
        // keys come in through the focused window's view root, as the device's input does
        android.view.ViewRootImpl root = top();
        // A 10 ms pause lets a focus change take effect before the key arrives.
        settle(10);
        // uptimeMillis follows the clock that settle advances; the up event's time is 50 ms later,
        // matching the 50 ms that the key is held.
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        settle(50);
        root.dispatchInputEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, keyCode, 0));
        // 600 ms with surface sweeps lets the app's reaction, including any new video view, finish
        // before the next key.
        settle(activity, 600);
    }

    /** Lets ms pass while the device creates the video surfaces that appear. */
    public static void settle(Activity activity, long ms) {
        // Works in whole 100 ms chunks: ms=600 gives six sweeps, and ms=50 still runs one full 100
        // ms chunk because i=0 runs once.
        for (long i = 0; i < ms; i += 100) {
            settle(100);
            // Sweeping after each chunk gives a VideoView laid out during that chunk its surface
            // before the next one.
            createSurfaces(activity.getWindow().getDecorView());
        }
    }

    /** The view roots of the shown windows, the top one last. */
    static List<android.view.ViewRootImpl> windows() {
        // WindowManagerGlobal's private mRoots holds a ViewRootImpl for each window added and not
        // yet removed, in the order they were added.
        return ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mRoots");
    }

    /** The texts of the shown views, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // isShown needs this view and all its ancestors to be visible and attached; empty texts
        // are dropped, so a blank label never appears in the list.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A parent's own text comes before its children's, a preorder walk.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast made from text alone has no custom view, so the shadow's recorded text is used
        // instead; that is null when no toast has been shown.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // A custom toast is read from the tv_toast TextView inside its view.
        return ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** The texts of every shown window, the topmost last. */
    public static List<String> screen() {
        List<String> screen = new ArrayList<String>();
        for (android.view.ViewRootImpl root : windows()) {
            screen.addAll(texts(root.getView()));
        }
        return screen;
    }

    public static void print(Activity activity, String step) {
        // Prints the play state, the texts of every window and the playing stream under the step's
        // label, then the latest toast; the activity must be a HomeActivity or the cast throws.
        System.out.println("[" + step + "] state " + ((HomeActivity) activity).playState.getValue() + ", screen: " + screen() + ", playing: " + playing());
        System.out.println("[" + step + "] toast: " + toast());
    }
}
