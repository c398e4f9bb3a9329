/*
 * Logs in as 1234567890 in the before hook: it fetches the login URL with a detached
 * DevicesFragment as the resolver, then pumps the looper until userEntities fills. Each test then
 * adds a settings fragment to one shared FragmentActivity and drives its popups and dialogs by
 * calling the listener classes directly. rows() joins each row's "property" value, so a screen's
 * displayed settings compare as a single string. waitFor idles the looper in 10 ms steps for up to
 * 300 turns before asserting.
 */
package com.welronex.netiptv.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Prefs;
import com.welronex.netiptv.util.ToastHelper;
import com.welronex.netiptv.widget.CustomDialog;
import com.welronex.portal.PortalServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** On the stand-in portal, logged in as 1234567890 (adult off, one device). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private PortalServer portal;
    @Before
    public void login() throws Exception {
        portal = PortalServer.start(0);
        AppConfig.setServerUrl(portal.baseUrl());
        Prefs.putString("mymac", "00AABBCCDDEE");
        ToastHelper.setContext(activity);
        // Cleared so that the wait below ends only once this login has filled it.
        IptvDataManager.userEntities.clear();
        // This DevicesFragment is never attached; it serves only to receive the login answer.
        IptvDataManager.getInstance(activity).fetchData(AppConfig.getLoginUrl(activity, null, "1234567890", "1"), 7, null, new DevicesFragment());
        waitFor(() -> !IptvDataManager.userEntities.isEmpty());
    }

    @After
    public void stop() { portal.stop(); }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends Fragment> T show(T f) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // Executing the transaction at once means the fragment's view exists on return, so callers
        // can read its lists immediately.
        activity.getSupportFragmentManager().executePendingTransactions();
        return f;
    }

    private static String rows(ListView list) {
        String s = "";
        for (int i = 0; i < list.getCount(); i++) {
            s += ((Map) list.getItemAtPosition(i)).get("property") + ";";
        }
        return s;
    }

    private static void enter(CustomDialog d, String digits) {
        for (char c : digits.toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so '4' gives KEYCODE_0 + 4. Each digit goes
            // to the myPt field, then button1 confirms.
            int key = KeyEvent.KEYCODE_0 + c - '0';
            d.getCustomView().findViewById(R.id.myPt).onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        d.findViewById(R.id.button1).performClick();
    }

    @Test
    public void generalChoicesAreStoredAndShown() {
        List<String> events = new ArrayList<>();
        GeneralSettingsFragment f = new GeneralSettingsFragment();
        f.setSettingsHelper((action, type, obj) -> events.add(action + ":" + type));
        // Row 0's popup picks item 1, row 1's picks item 2 and row 2's picks item 1. Only the send
        // listener reaches the settings helper, as the single event "11:1" shows.
        show(f).showPopup(f.generalList, 0);
        new PopupItemClickListener(f, 0).onItemClick(null, null, 1, 0);
        new PopupSelectClickListener(f, 1).onItemClick(null, null, 2, 0);
        new PopupSendClickListener(f, 2).onItemClick(null, null, 1, 0);
        // The four displayed values after those choices, with row 3 (adult content) still OFF.
        assertEquals("OFF;16:9;Software;OFF;", rows(f.generalList));
        assertEquals("[11:1]", events.toString());
        // A new fragment shows the same values, so the choices are stored and not only kept in the
        // old view.
        assertEquals(rows(f.generalList), rows(show(new GeneralSettingsFragment()).generalList));
    }

    @Test
    public void adultContentNeedsTheParentalPassword() throws Exception {
        // With no parental password stored, choosing ON asks to set one, and entering 1234 must
        // store it.
        AppConfig.clearParentPs();
        GeneralSettingsFragment f = show(new GeneralSettingsFragment());
        f.showPopup(f.generalList, 3);
        new LoginItemClickListener(f, 3).onItemClick(null, null, 0, 0);
        CustomDialog d = CustomDialog.getInstance(activity);
        enter(d, "1234");
        assertEquals("1234", AppConfig.getParentPs());
        // A wrong entry leaves the dialog showing "password error". The correct 1234 then turns
        // adult content ON.
        f.showPasswordDialog();
        enter(d, "9");
        assertEquals("password error", ((TextView) d.findViewById(R.id.message)).getText().toString());
        f.showPasswordDialog();
        enter(d, "1234");
        waitFor(() -> rows(f.generalList).endsWith("ON;"));
        // Turning it OFF goes through without any password entry.
        new LoginItemClickListener(f, 3).onItemClick(null, null, 1, 0);
        waitFor(() -> rows(f.generalList).endsWith("OFF;"));
    }

    @Test
    public void devicesAreListedAndDeleted() throws Exception {
        DevicesFragment f = show(new DevicesFragment());
        ListView list = (ListView) f.getView().findViewById(R.id.settings_user_list);
        // The adapter is set only after the device list answer arrives, so the rows are read after
        // this wait.
        waitFor(() -> list.getAdapter() != null);
        // One device, shown as the property values of its rows.
        assertEquals("1;robolectric;robolectric;", rows(list));
        f.getView().findViewById(R.id.delete_mobdev).performClick();
        // Deleting the device must end with the list hidden as INVISIBLE.
        waitFor(() -> list.getVisibility() == View.INVISIBLE);
    }
}
