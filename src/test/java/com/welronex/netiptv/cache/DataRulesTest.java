/*
 * Calls IptvDataManager's parsers directly with compact JSON (unquoted keys, single quotes) and
 * reads back the static collections they fill. These include categories, languages, favourites,
 * the EPG date index and events by day. Those collections are static and shared, so some tests
 * seed what the parser consults, such as favouritesByType or musicList, before parsing. Further
 * tests cover channel filtering in FormatUtils, SRT timing in SrtParser, catch-up URLs in
 * PlayItem, and the CRC32 check code that AppConfig appends to portal URLs.
 */
package com.welronex.netiptv.cache;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.welronex.netiptv.model.BaseItem;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.ChannelExtra;
import com.welronex.netiptv.model.ProgramInfo;
import com.welronex.netiptv.player.PlayItem;
import com.welronex.netiptv.player.subtitle.SrtParser;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.MacAddressProvider;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parsing, filtering and URL rules that the screens and the players rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    private final IptvDataManager manager = IptvDataManager.getInstance(RuntimeEnvironment.getApplication());

    private static String channel(String id, String lang, String cat, String dvr, String epg) {
        return "{id:'" + id + "',language:'" + lang + "',category:'" + cat + "',logo:'l" + id + "',name:'Name " + id
                + "',link:'http://s/" + id + "?a=1',dvr:'" + dvr + "',epg:'" + epg + "'}";
    }

    @Test
    public void channelsParseFlagsFavouritesAndAllOptions() {
        // Marks id "2" as a type-0 favourite before parsing, so parseChannels must consult
        // favouritesByType while it builds the items.
        IptvDataManager.favouritesByType.put(0, Collections.singletonMap("2", "2"));
        List list = manager.parseChannels("[" + channel("1", "en", "News", "enabled", "g1") + ","
                + channel("2", "fr", "Sport", "disabled", "disabled") + "]");
        BaseItem first = (BaseItem) list.get(0), second = (BaseItem) list.get(1);
        assertTrue(first.isDvr());
        assertEquals("g1", first.getEpg());
        assertEquals("l1", first.getLogoUrl());
        assertFalse(first.isFavourite());
        assertTrue(second.isFavourite());
        // An epg value of "disabled" must come back as null, not as the literal string.
        assertNull(second.getEpg());
        // Categories keep first-seen order after a leading "All". Two distinct languages give a
        // language set of size 3.
        assertEquals("[All, News, Sport]", IptvDataManager.channelCategories.toString());
        assertEquals(3, IptvDataManager.channelLanguages.size());
    }

    @Test
    public void itemsParsedApartAreEqual() {
        String json = "[" + channel("1", "en", "News", "enabled", "g1") + "]";
        // Two separate parses of the same JSON must give equal Channel objects, so equality goes
        // by content rather than identity.
        Channel first = (Channel) manager.parseChannels(json).get(0), again = (Channel) manager.parseChannels(json).get(0);
        assertEquals(first, again);
        PlayItem item = new PlayItem(), same = new PlayItem();
        for (PlayItem p : new PlayItem[] {item, same}) {
            p.setChannel((Channel) manager.parseChannels(json).get(0));
            p.setProgram(new ProgramInfo());
            // new String makes a distinct instance, so PlayItem equality cannot pass merely
            // because the program ids share a reference.
            p.program.setProgramId(new String("e1"));
        }
        assertEquals(item, same);
    }

    @Test
    public void malformedPayloadsGiveNoItems() {
        // An empty array gives null rather than an empty list. A VOD entry with only an id is
        // dropped, leaving an empty list. A literal null payload gives null.
        assertNull(manager.parseChannels("[]"));
        assertTrue(manager.parseVodList("[{id:'1'}]").isEmpty());
        assertNull(manager.parseNotifications("null"));
        // Truncated JSON must make parseEpg return false instead of throwing.
        assertFalse(manager.parseEpg("{items:", "9"));
        assertNull(manager.applyFavourites(null, 3));
    }

    @Test
    public void guideGroupsByDayAndPicksEnglishTitle() {
        // Event b starts at base + 2 * 86400, two days after event a, so key "7" must index two
        // distinct dates.
        long day = 86400;
        long base = 1700000000L;
        // Event a has titles in xx and en, and the en title must win. Event b has only xx, which
        // must serve as the fallback. A desc holding only xx still yields "d".
        String json = "{items:[{event_id:'a',title:[{xx:'Autre'},{en:'News'}],desc:[{xx:'d'}],start_ut:" + base
                + ",stop_ut:" + (base + 60) + ",play:'1'},{event_id:'b',title:[{xx:'Autre'}],desc:[],start_ut:"
                + (base + 2 * day) + ",stop_ut:" + (base + 2 * day + 60) + ",play:'0'}]}";
        assertTrue(manager.parseEpg(json, "7"));
        List dates = (List) IptvDataManager.epgDateIndex.get("7");
        assertEquals(2, dates.size());
        ProgramInfo first = IptvDataManager.epgEventsByDay.get("7").get(dates.get(0)).get(0);
        assertEquals("News", first.getTitle());
        assertEquals("d", first.getDescription());
        assertEquals("Autre", IptvDataManager.epgEventsByDay.get("7").get(dates.get(1)).get(0).getTitle());
        // The key form is channel id, a dot, then the epg value, as PortalDataTest builds it.
        // Events parsed for id "7" must count as present even though no guide was fetched for that
        // key.
        assertFalse(IptvDataManager.isDataMissing(1003, "7.http://guide"));
    }

    @Test
    public void favouritesMarkTheMusicList() {
        List music = new ArrayList();
        for (String id : new String[] {"1", "2"}) {
            ChannelExtra c = new ChannelExtra();
            c.setId(id);
            music.add(c);
        }
        // Favourites of type 3 are applied to whatever list musicList holds, so it is replaced
        // first. ChannelExtra entries are later cast to Channel.
        IptvDataManager.musicList = music;
        // Only id "2" is in the payload, so only the second entry may be flagged.
        manager.applyFavourites("[{id:'2'}]", 3);
        assertFalse(((Channel) music.get(0)).isFavourite());
        assertTrue(((Channel) music.get(1)).isFavourite());
    }

    @Test
    public void filterChannelsByFavouriteNameCategoryAndLanguage() {
        List<Channel> all = manager.parseChannels("[" + channel("1", "en", "News", "enabled", "g") + ","
                + channel("2", "fr", "News", "enabled", "g") + "," + channel("3", "en", "Sport", "enabled", "g") + ","
                + channel("4", "", "News", "enabled", "g") + "]");
        // Index 2 is channel "3" (en, Sport), the only favourite.
        all.get(2).setFavourite(true);
        // "name" matches every "Name n". With category All and language en, channels 1 and 3 pass;
        // channel 4 has an empty language and fails, so the count is 2.
        assertEquals(2, com.welronex.netiptv.util.FormatUtils.filterChannels(all, "name", "All", "en", false).size());
        // A null query skips name matching. News with fr leaves only channel 2.
        assertEquals(1, com.welronex.netiptv.util.FormatUtils.filterChannels(all, null, "News", "fr", false).size());
        // Empty strings turn off the category and language filters, and favourites-only leaves
        // channel 3.
        assertEquals("3", com.welronex.netiptv.util.FormatUtils.filterChannels(all, "", "", "", true).get(0).getId());
        // Language "All" with a null category keeps all four, including channel 4 with its empty
        // language.
        assertEquals(4, com.welronex.netiptv.util.FormatUtils.filterChannels(all, null, null, "All", false).size());
        // The channel with id "3" reports number "2", so the number is not copied from the id.
        assertEquals("2", all.get(2).getChannelNo());
        // With true, only categories of favourite channels are listed: Sport, from channel 3.
        assertEquals("[Sport]", com.welronex.netiptv.util.FormatUtils.listCategories(all, true).toString());
    }

    @Test
    public void srtEntriesShowAtTheirTime() {
        // Block 2 has an unreadable time line and must be skipped. Block 3 has no trailing blank
        // line and must still be read.
        SrtParser.parse(new ByteArrayInputStream("1\n00:00:01,000 --> 00:00:02,500\nHello\n\n2\nbad\nx\n\n3\n00:00:03,000 --> 00:00:04,000\nBye".getBytes()));
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // A null current id asks which block to show at position 900. The returned id is passed
        // back on the next call as the block already on screen.
        assertEquals("1", SrtParser.updateSubtitle(900, view, null));
        assertEquals("Hello", view.getText().toString());
        // Past block 1's end at 2500, passing its id back must return null and clear the text.
        assertNull(SrtParser.updateSubtitle(2600, view, "1"));
        assertEquals("", view.getText().toString());
        assertEquals("3", SrtParser.updateSubtitle(3500, view, null)); // the last block, with no blank line after it
        assertEquals("Bye", view.getText().toString());
    }

    @Test
    public void catchUpUrlUsesProgramLinkOrTimes() {
        PlayItem item = new PlayItem();
        Channel channel = new Channel();
        channel.setLink("http://s/1?a=1");
        ProgramInfo program = new ProgramInfo();
        program.setStartUt(10);
        program.setStopUt(20);
        program.setUrl("1");
        item.setChannel(channel);
        item.setProgram(program);
        // Program url "1" is not a link, so the channel link is kept and start_ut and stop_ut are
        // appended. They are joined with '&' because the link already has a query.
        assertEquals("http://s/1?a=1&start_ut=10&stop_ut=20", item.getUrl());
        program.setUrl("http://s/catchup");
        // A full URL on the program replaces the built one entirely.
        assertEquals("http://s/catchup", item.getUrl());
    }

    @Test
    public void urlsCarryServerAndCheckCode() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        AppConfig.userCode = "1234567890";
        com.welronex.netiptv.util.Prefs.putString("mymac", "00AABBCCDDEE");
        String url = AppConfig.getChannelUrl(context, "127.0.0.1:8080");
        assertTrue(url, url.startsWith("http://127.0.0.1:8080/ch.php?usercode=1234567890&"));
        CRC32 crc = new CRC32();
        // The check value is CRC32 over clientAgent, user code, MAC and a salt, written as the
        // unsigned decimal from getValue(). The salt ends in 2 for the channel URL, 0 for
        // getCheckCode(context, 0) (which has no user code) and 1 for login.
        crc.update((AppConfig.clientAgent + "1234567890" + MacAddressProvider.getMac(context) + "CHECK_SALT_2").getBytes());
        assertTrue(url.endsWith("&check=" + crc.getValue()));
        crc.reset();
        crc.update((AppConfig.clientAgent + MacAddressProvider.getMac(context) + "CHECK_SALT_0").getBytes());
        assertEquals(crc.getValue(), AppConfig.getCheckCode(context, 0));
        url = AppConfig.getLoginUrl(context, "127.0.0.1:8080", "2233445566", "1"); // a typed code, not the stored one
        crc.reset();
        crc.update((AppConfig.clientAgent + "2233445566" + MacAddressProvider.getMac(context) + "CHECK_SALT_1").getBytes());
        assertTrue(url, url.endsWith("&check=" + crc.getValue()));
        // Building a login URL with a typed code must not overwrite the stored user code.
        assertEquals("1234567890", AppConfig.getUserCode());
    }
}
