/*
 * Runs the data layer end to end. Each step hands a URL and a type to IptvDataManager.fetchData or
 * DataLoader.loadData, and the answer arrives on the main looper. This class, as the
 * StringResolver, records "type.content" on success or "fail type" on failure. await() pumps the
 * looper until the expected record appears, so each step can rely on lists filled by the earlier
 * ones. Login must run first, because later URLs need the user id it stores in userEntities.
 */
package com.welronex.netiptv.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Prefs;
import com.welronex.portal.PortalServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer through Volley against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
public class PortalDataTest implements StringResolver {

    /**
     * Filled by resolver callbacks during looper idles and read by await between idles.
     */
    private final List<String> answers = new ArrayList<String>();
    private final Context context = RuntimeEnvironment.getApplication();
    private PortalServer portal;

    @Before
    public void start() throws Exception {
        portal = PortalServer.start(0);
        Prefs.putString("mymac", "00AABBCCDDEE"); // the device's MAC, the host's part
        AppConfig.setServerUrl(portal.baseUrl());
        AppConfig.userCode = "1234567890";
    }

    @After
    public void stop() {
        portal.stop();
    }

    @Override
    public String resolve(int type, String content) {
        answers.add(type + "." + content);
        return null;
    }

    @Override
    public String resolveWith(int type, String message, String tag) {
        answers.add("fail " + type);
        return null;
    }

    private void await(String answer) {
        // Allows up to 500 turns of about 10 ms, roughly five seconds. The failure message lists
        // every answer received.
        for (int i = 0; i < 500 && !answers.contains(answer); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(answers + " lacks " + answer, answers.contains(answer));
    }

    private void fetch(String url, int type, String tag, String answer) {
        IptvDataManager.getInstance(context).fetchData(url, type, tag, this);
        await(answer);
    }

    @Test
    public void listsFillFromThePortal() {
        // After a successful login, userEntities must hold the user whose id the notification and
        // device URLs need below.
        fetch(AppConfig.getLoginUrl(context, portal.baseUrl(), "1234567890", "1"), 7, null, "7.null");
        String userId = IptvDataManager.userEntities.get(0).getUserId();
        // The favourite added here is what later marks the second channel, index 1, while index 0
        // stays plain.
        fetch(AppConfig.getFavAddUrl(context, null, "c2", 1), 12, null, "12.null");
        // The tag is echoed as the content, so tag "0" is answered as "11.0".
        fetch(AppConfig.getFavListUrl(context, null, 1), 11, "0", "11.0");
        for (int type = 0; type <= 4; type++) {
            // Each load of types 0 to 4 must return true and produce two answers: the list itself
            // and a type-11 favourites answer tagged with that type.
            assertTrue(DataLoader.loadData(context, type, null, this));
            await(type + ".null");
            await("11." + type);
        }
        assertEquals(5, IptvDataManager.channelList.size());
        assertTrue(((Channel) IptvDataManager.channelList.get(1)).isFavourite());
        assertFalse(((Channel) IptvDataManager.channelList.get(0)).isFavourite());
        assertEquals(4, IptvDataManager.vodList.size());
        assertEquals(3, IptvDataManager.tvSeriesList.size());
        assertEquals(3, IptvDataManager.musicList.size());
        assertEquals(3, IptvDataManager.radioList.size());
        Channel first = (Channel) IptvDataManager.channelList.get(0);
        // The EPG key is the channel id, a dot and its epg value. The answer carries only the id,
        // hence "1003." plus the id.
        String epgKey = first.getId() + "." + ((com.welronex.netiptv.model.BaseItem) first).getEpg();
        DataLoader.loadData(context, 1003, epgKey, this);
        await("1003." + first.getId());
        assertFalse(IptvDataManager.isDataMissing(1003, epgKey));
        DataLoader.loadData(context, 8, "s1", this);
        await("8.s1");
        // The counts here and below are whatever the portal serves for series s1, movie m1,
        // notifications and devices.
        assertEquals(2, IptvDataManager.episodesBySeason.size());
        DataLoader.loadData(context, 9, "m1", this);
        await("9.m1");
        assertEquals(2, ((List) IptvDataManager.subtitlesTypeOther.get("m1")).size());
        fetch(AppConfig.getNotificationsUrl(context, null, userId), 14, null, "14.null");
        assertEquals(2, IptvDataManager.notifyList.size());
        fetch(AppConfig.getDeviceListUrl(context, null, userId), 17, null, "17.null");
        assertEquals(1, IptvDataManager.deviceList.size());
    }

    @Test
    public void unknownCodeFailsThroughResolveWith() {
        // An unknown code must arrive through resolveWith, recorded as "fail 7", not through
        // resolve.
        fetch(AppConfig.getLoginUrl(context, portal.baseUrl(), "5555555555", "1"), 7, null, "fail 7");
    }
}
