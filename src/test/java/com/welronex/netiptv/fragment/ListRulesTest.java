/*
 * Hosts a LiveTvFragment in a bare FragmentActivity against the PortalServer. Its handler is
 * driven directly with message codes, and each result is read back as the visible channel names.
 * This class is also the fragment's EventListener, recording "action.type.obj"; open() waits until
 * channels exist or "6.9.false" arrives. The before hook resets the language filter and empties
 * the static channelList, so each fragment loads afresh from the portal. setOffLiveInfo supplies
 * the last channel that the fragment should land on.
 */
package com.welronex.netiptv.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.cache.ObservableInt;
import com.welronex.netiptv.callback.EventListener;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Prefs;
import com.welronex.portal.PortalServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The list rules of BaseListFragment, through the live screen on the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest implements EventListener {

    /**
     * Appended by the fragment's callbacks. open() clears it so that each load's events start
     * fresh.
     */
    private final List<String> events = new ArrayList<String>();
    private PortalServer portal;
    private LiveTvFragment live;

    @Override
    public void onEvent(int action, int type, Object obj) {
        events.add(action + "." + type + "." + obj);
    }

    @Before
    public void start() throws Exception {
        portal = PortalServer.start(0);
        Prefs.putString("mymac", "00AABBCCDDEE");
        AppConfig.setServerUrl(portal.baseUrl());
        AppConfig.userCode = "1234567890";
        AppConfig.setLanguageFilter("All", 0);
        IptvDataManager.channelList.clear();
    }

    @After
    public void stop() {
        portal.stop();
    }

    private void open(String lastChannel) throws Exception {
        AppConfig.setOffLiveInfo(lastChannel);
        events.clear();
        live = new LiveTvFragment();
        live.setCallback(this);
        live.setPlayState(new ObservableInt());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commit();
        // Loading ends either with channels filled or with the "6.9.false" event, the outcome
        // failedLoadOffersRetry relies on after a failed login.
        await(() -> live.channels != null || events.contains("6.9.false"));
    }

    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events.toString(), done.call());
    }

    private String send(int what, Object obj) {
        // dispatchMessage runs the handler on this thread at once, so channels is already updated
        // when the names are joined, each followed by ';'.
        live.handler.dispatchMessage(Message.obtain(live.handler, what, obj));
        StringBuilder names = new StringBuilder();
        for (Object c : live.channels) {
            names.append(((Channel) c).getName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void listFiltersByCategoryLanguageSearchAndFavourites() throws Exception {
        open(null);
        // Portal categories appear in order after a leading All, and all five channels load.
        assertEquals("[All, News, Sports, Kids]", live.currentCategories.toString());
        assertEquals(5, live.channels.size());
        live.currentCategory = 1;
        // Category 1 is News, which gives its two channels.
        assertEquals("World News;Haber TR;", send(32774, null));
        AppConfig.setLanguageFilter("Turkish", 0);
        // After the language filter becomes Turkish, this message yields both Turkish channels,
        // Spor TR included although it is not in News.
        assertEquals("Haber TR;Spor TR;", send(32769, null));
        // Searching "spor" narrows the list to one name and switches the search button to its exit
        // label.
        assertEquals("Spor TR;", send(32770, "spor"));
        assertEquals(live.getString(R.string.exit_search), live.searchButton.getText().toString());
        // Leaving search restores the two Turkish channels.
        assertEquals("Haber TR;Spor TR;", send(32771, null));
        ((Channel) IptvDataManager.channelList.get(3)).setFavourite(true);
        // Index 3 in load order is Haber TR, so the favourites-only list shows just it, and the
        // favourite button switches to its back-to-list label.
        assertEquals("Haber TR;", send(32772, null));
        assertEquals(live.getString(R.string.go_normal_list), live.favouriteButton.getText().toString());
    }

    @Test
    public void lastChannelPicksItsCategoryAndRowOnce() throws Exception {
        open("c4.News");
        assertEquals("News", live.currentCategories.get(live.currentCategory));
        // 65537 = (1 << 16) + 1 matches category 1 (News) in the upper bits and row 1 in the lower
        // bits; c4 is the second News channel.
        assertEquals((1 << 16) + 1, live.playPosition);
        // The pending channel must be cleared once applied, so the jump happens only once.
        assertNull(live.pendingChannel);
        // An unknown id in Kids still selects that category, but no row, so defaultPos is -1.
        open("zz.Kids");
        assertEquals("Kids", live.currentCategories.get(live.currentCategory));
        assertEquals(-1, live.defaultPos);
        live.pendingChannel = "zz.Nope"; // still pending when the user moves to Sports: no such category
        live.currentCategory = 2;
        // With the pending channel naming a missing category, this switch yields all five
        // channels. Repeating the switch then gives the two Sports channels.
        assertEquals(5, send(32774, null).split(";").length);
        live.currentCategory = 2;
        assertEquals("Sport One;Spor TR;", send(32774, null));
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        // This code fails at the portal, so the first event must be "6.9.true" and a retry dialog
        // must open.
        AppConfig.userCode = "5555555555";
        open(null);
        assertEquals("6.9.true", events.get(0));
        // Each dialog button must close the dialog and start a new load ending in "6.9.false". The
        // login still fails, so a dialog is showing again for the next button. After the last
        // press, only that one event may be recorded.
        for (int button : new int[] {R.id.button1, R.id.button2}) {
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            events.clear();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            await(() -> events.contains("6.9.false"));
        }
        assertEquals("[6.9.false]", events.toString());
    }
}
