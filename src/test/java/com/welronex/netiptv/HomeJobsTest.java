/*
 * Robolectric tests that open HomeActivity against a local PortalServer and move through its
 * screens by key presses, as a remote control would. Each test runs a key script through keys(),
 * then checks the visible text from Host.screen(), the toasts, the url Host reports as playing, or
 * the portal's own JSON pages. Host handles preparation, key dispatch and looper settling, and its
 * HostVideoView shadow replaces VideoView.
 */
package com.welronex.netiptv;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welronex.netiptv.player2.BaiduVideoPlayer;
import com.welronex.netiptv.statusbar.ClockStatusView;
import com.welronex.netiptv.statusbar.WifiStatusView;
import com.welronex.portal.PortalServer;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 2, 10 to 17 and 19 from HomeActivity on the stand-in portal, signed in as 1234567890, driven by keys. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostVideoView.class)
public class HomeJobsTest {

    /** The first key only gives the home menu focus, on Live TV. */
    private static final String HOME = "DPAD_LEFT ";
    /** Settings, then a first DPAD_DOWN that only selects the first tab (User) of the list. */
    private static final String SETTINGS = HOME + "DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT ENTER DPAD_DOWN ";
    private PortalServer portal;
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        // Each test gets a new server on port 0, a port the system picks, so tests share no state
        // through it.
        portal = PortalServer.start(0);
        ReflectionHelpers.setStaticField(ClockStatusView.class, "instance", null); // as in a new process: a new status bar
        ReflectionHelpers.setStaticField(WifiStatusView.class, "instance", null);
        Host.prepare(portal.baseUrl(), "1234567890");
        home = Host.show(HomeActivity.class);
        Host.settle(home, 2000);
    }

    @After
    public void stop() {
        portal.stop();
    }

    /**
     * Keys are KeyEvent names without the KEYCODE_ prefix, split on runs of spaces after trimming,
     * and WAIT settles the looper for 1500 ms instead of pressing a key. For example, "DPAD_DOWN
     * WAIT ENTER" presses KEYCODE_DPAD_DOWN, settles, then presses KEYCODE_ENTER. The screen is
     * returned after the last step.
     */
    private List<String> keys(String keys) {
        for (String key : keys.trim().split(" +")) {
            if (key.equals("WAIT")) {
                Host.settle(home, 1500);
            } else {
                Host.press(home, KeyEvent.keyCodeFromString("KEYCODE_" + key));
            }
        }
        return Host.screen();
    }

    private String portal(String page) throws Exception {
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // body; an empty body makes next() throw NoSuchElementException.
        return new Scanner(new URL(portal.baseUrl() + page).openStream()).useDelimiter("\\A").next();
    }

    /** What a phone reads from a QR code on the screen. */
    private String qr(int id) throws Exception {
        // The ImageView's drawable must be a BitmapDrawable; its ARGB pixels go to zxing's QR
        // reader through a hybrid binarizer.
        Bitmap b = ((BitmapDrawable) ((ImageView) home.findViewById(id)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    @Test
    public void accountLogsInWithATypedCodeButNotAnUnknownOne() throws Exception {
        // One DEL and a 5 change only the last digit of the code field. The Failed toast, with
        // Gold and user 501 still shown, means the account stayed as it was.
        List<String> screen = keys(SETTINGS + "DPAD_RIGHT ENTER DEL 5 DPAD_RIGHT ENTER WAIT");
        assertEquals("Failed", Host.toast());
        assertTrue(screen.toString(), screen.containsAll(asList("1234567895", "Gold", "501")));
        screen = keys("DPAD_LEFT ENTER DEL DEL DEL DEL DEL DEL DEL DEL DEL DEL 2 2 3 3 4 4 5 5 6 6 DPAD_RIGHT ENTER WAIT");
        assertEquals("Success", Host.toast());
        assertTrue(screen.toString(), screen.containsAll(asList("Silver", "6 months", "2024-06-01/2099-06-30", "active", "502")));
        assertEquals("223344556600AABBCCDDEE", qr(R.id.setting_user_qrcode));
        assertEquals("http://downloads.example/apps/player3.apk", qr(R.id.setting_download_qrcode));
        // The portal side is checked as well: user 502 now lists a device with id 2.
        assertTrue(portal("/settings.php?page=device&userid=502").contains("\"id\":\"2\""));
    }

    @Test
    public void musicPlaysTheChosenTrackAndTheNextOnCompletion() {
        List<String> screen = keys(HOME + "DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT ENTER");
        // 9 is the play state HomeActivity holds once music opens.
        assertEquals(9, home.playState.getValue());
        assertTrue(screen.toString(), screen.containsAll(asList("All", "Jazz", "Pop", "Blue Morning", "City Lights", "Istanbul Aksami")));
        // The first track starts on opening music, with no further key.
        assertTrue(Host.playing(), Host.playing().endsWith("id=t1"));
        screen = keys("DPAD_DOWN DPAD_DOWN DPAD_RIGHT ENTER");
        assertFalse(screen.contains("Blue Morning"));
        assertTrue(Host.playing(), Host.playing().endsWith("id=t2"));
        keys("ENTER"); // on the playing row: pause
        assertNull(Host.playing());
        keys("ENTER"); // and resume
        assertTrue(Host.playing(), Host.playing().endsWith("id=t2"));
        // 5500 ms is longer than a WAIT and is the time allowed for t2 to complete and t3 to
        // follow.
        Host.settle(home, 5500);
        assertTrue(Host.playing(), Host.playing().endsWith("id=t3"));
    }

    @Test
    public void radioPlaysTheChosenStation() {
        List<String> screen = keys(HOME + "DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT ENTER DPAD_RIGHT DPAD_DOWN ENTER");
        // 10 is the radio play state, as 9 is for music.
        assertEquals(10, home.playState.getValue());
        assertTrue(screen.toString(), screen.containsAll(asList("Jazz", "Talk", "Pop", "Jazz FM", "News Radio", "Radyo TR")));
        assertTrue(Host.playing(), Host.playing().endsWith("id=r2"));
    }

    @Test
    public void generalSettingsAreStoredAndShownAndAdultContentNeedsTheParentalPassword() throws Exception {
        // from the preview row: 4:3, then cache off, then software decoding
        keys(SETTINGS + "DPAD_DOWN DPAD_RIGHT ENTER DPAD_DOWN ENTER DPAD_UP ENTER DPAD_DOWN ENTER DPAD_DOWN DPAD_DOWN ENTER DPAD_DOWN ENTER");
        // Choosing Software decoding replaces HomeActivity's playerEngine at once, without
        // restarting the activity.
        assertTrue(home.playerEngine instanceof BaiduVideoPlayer);
        // Sets 1234 as the parental password; the toast is compared character for character.
        keys("DPAD_DOWN ENTER ENTER 1 2 3 4 DPAD_DOWN ENTER");
        assertEquals("you have set you password1234", Host.toast());
        assertTrue(keys("ENTER ENTER 9 DPAD_DOWN ENTER").contains("password error"));
        // Goes back up to the password field, deletes the 9 and enters 1234, which turns adult
        // content on.
        keys("DPAD_UP DEL 1 2 3 4 DPAD_DOWN ENTER WAIT");
        assertEquals("set Success", Host.toast());
        List<String> screen = keys("BACK DPAD_LEFT ENTER DPAD_DOWN DPAD_DOWN"); // home, then Settings > General again
        // The last eight texts on screen are the four settings rows, each label followed by its
        // value, in list order.
        assertEquals(asList("Cache", "OFF", "Preview mode", "4:3", "Decode mode", "Software", "Adult content (18+)", "ON"),
                screen.subList(screen.size() - 8, screen.size()));
        // The adult flag is also stored on the portal, as its login answer shows.
        assertTrue(portal("/login.php?usercode=1234567890").contains("\"adult\":\"1\""));
    }

    @Test
    public void notificationsAreListedFromThePortal() {
        // WAIT gives the list time to fill before the screen is read.
        assertTrue(keys(SETTINGS + "DPAD_DOWN DPAD_DOWN WAIT").containsAll(asList(
                "Welcome to the new portal.", "2024-05-01", "Maintenance tonight from 02:00 to 03:00.", "2024-06-15")));
    }

    @Test
    public void aReportIsAcknowledged() {
        keys(SETTINGS + "DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_RIGHT ENTER WAIT");
        assertEquals("Report sent", Host.toast());
    }

    @Test
    public void theAccountsDeviceIsListedAndDeleted() throws Exception {
        List<String> screen = keys(SETTINGS + "DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_DOWN WAIT");
        assertTrue(screen.toString(), screen.containsAll(asList("Device ID", "1", "Brand", "robolectric", "Model")));
        // After the delete, the device details are gone from the screen and the portal lists no
        // device for user 501.
        assertFalse(keys("DPAD_RIGHT ENTER WAIT").contains("Device ID"));
        assertEquals("[]", portal("/settings.php?page=device&userid=501"));
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        assertTrue(keys(SETTINGS + "DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_DOWN").containsAll(asList("Net IPTV", "1.0")));
    }

    @Test
    public void mediaPlayerOpensTheDevicesVideoPlayerOrSaysThereIsNone() {
        // With no activity registered for video intents, the app shows a toast instead.
        keys(HOME + "DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT ENTER");
        assertEquals("No video player found", Host.toast());
        Intent view = new Intent(Intent.ACTION_VIEW).setType("video/*");
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "com.example.player";
        player.activityInfo.name = "Player";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(view, player);
        int toasts = ShadowToast.shownToastCount();
        keys("ENTER");
        // filterEquals compares the intent without its extras, and the null that follows shows
        // that exactly one activity was started.
        assertTrue(view.filterEquals(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void statusBarShowsTheClockAndFollowsTheNetwork() {
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK)); // the device's minute tick
        // Wi-Fi is reported connected with RSSI -50 before the connectivity broadcast, so the
        // status bar reads the new state when it reacts.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(home.getSystemService(WifiManager.class).getConnectionInfo()).setRssi(-50);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle(home, 100);
        assertTrue(Host.screen().contains(new SimpleDateFormat("HH:mm").format(new Date())));
        View wifi = ((ViewGroup) home.findViewById(R.id.statusbar)).getChildAt(0);
        // The first child of the status bar is the wifi view, and -50 must map to tv_wifi_normal5.
        // The drawables are compared by constant state because getDrawable returns a new instance
        // on each call.
        assertEquals(home.getDrawable(R.drawable.tv_wifi_normal5).getConstantState(), wifi.getBackground().getConstantState());
    }
}
