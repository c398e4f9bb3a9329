/*
 * Keeps an in-memory cache of IPTV catalogue data built from JSON server responses: live channels,
 * video on demand, series, music, radio, EPG events, favourites, subtitles, notifications, devices
 * and user accounts. getInstance must run first because it creates the Volley queue and records
 * the device language. fetchData sends GET requests through that queue and hands each one a
 * ResponseHandler and ErrorHandler that carry the caller's state code, EPG key and resolver. Each
 * parse method rebuilds one static cache, and the list parsers also rebuild its category and
 * language filters. Favourite id maps stored by applyFavourites are read back by the list parsers,
 * so the two can run in either order.
 */
package com.welronex.netiptv.cache;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.welronex.netiptv.MyApplication;
import com.welronex.netiptv.R;
import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.model.BaseItem;
import com.welronex.netiptv.model.Category;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.ChannelExtra;
import com.welronex.netiptv.model.ChannelFavorite;
import com.welronex.netiptv.model.ContentInfo;
import com.welronex.netiptv.model.Device;
import com.welronex.netiptv.model.Episode;
import com.welronex.netiptv.model.Movie;
import com.welronex.netiptv.model.MovieExtra;
import com.welronex.netiptv.model.Placeholder;
import com.welronex.netiptv.model.ProgramInfo;
import com.welronex.netiptv.model.Sport;
import com.welronex.netiptv.model.Subscription;
import com.welronex.netiptv.model.UserInfo;
import com.welronex.netiptv.network.HttpsTrustingHurlStack;
import com.welronex.netiptv.network.UserAgentStringRequest;
import com.welronex.netiptv.util.FormatUtils;
import com.welronex.netiptv.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IptvDataManager {

  /**
   * Lazily created by the first getInstance call and never replaced afterwards.
   */
  private static IptvDataManager instance = null;

  /**
   * Shared by every fetchData call and by cancelRequests. It stays null until getInstance has run,
   * so fetchData needs getInstance to have been called first.
   */
  private static RequestQueue requestQueue;

  public static boolean isReady = false;

  public static List userListUnused = new ArrayList();

  /**
   * Maps an EPG serial key to the list of formatted day labels, in the order the days first appear
   * in the parsed events.
   */
  public static Map epgDateIndex = new HashMap();
  /**
   * Maps an EPG serial key to a map from day label to that day's events. isDataMissing tests it to
   * decide whether EPG data for a key must be fetched.
   */
  public static Map<String, Map<String, List<ProgramInfo>>> epgEventsByDay = new HashMap<String, Map<String, List<ProgramInfo>>>();
  /**
   * parseSubtitles stores lists here when called with type 1, keyed by the caller's key.
   */
  public static Map subtitlesTypeOne = new HashMap();
  /**
   * parseSubtitles stores lists here for every type other than 1, keyed by the caller's key.
   */
  public static Map subtitlesTypeOther = new HashMap();
  /**
   * Maps a state code (0 channels, 1 VOD, 2 series, 3 music, 4 radio, as read by the list parsers)
   * to a map whose keys and values are both favourite ids. The int key is autoboxed to Integer on
   * both put and get, so the lookups match.
   */
  public static Map favouritesByType = new HashMap();
  /**
   * Season string to the episodes of that season. parseTvSeriesEpisodes clears it and then refills
   * it.
   */
  public static Map episodesBySeason = new HashMap();

  /**
   * parseVodDetails and parseTvSeriesDetails replace these two fields with a new list each time
   * rather than clearing them.
   */
  public static List vodDetails = new ArrayList();
  public static List tvSeriesDetails = new ArrayList();

  /**
   * The parsers assign a fresh list to each of these on every parse. Code that kept an earlier
   * reference keeps seeing the old contents.
   */
  public static List vodList = new ArrayList();
  public static List musicList = new ArrayList();
  public static List radioList = new ArrayList();
  public static List tvSeriesList = new ArrayList();
  public static List channelList = new ArrayList();
  public static List notifyList = new ArrayList();
  public static List deviceList = new ArrayList();

  /**
   * These are cleared and refilled in place in first-seen order. The localized "all" entry is put
   * first whenever more than one distinct value was found.
   */
  public static List channelCategories = new ArrayList();
  public static List vodCategories = new ArrayList();
  public static List tvSeriesCategories = new ArrayList();
  public static List musicCategories = new ArrayList();
  public static List radioCategories = new ArrayList();

  /**
   * Built the same way as the category lists: deduplicated, in first-seen order, with "all" put
   * first when there is more than one value.
   */
  public static List channelLanguages = new ArrayList();
  public static List vodLanguages = new ArrayList();
  public static List tvSeriesLanguages = new ArrayList();
  public static List musicLanguages = new ArrayList();
  public static List radioLanguages = new ArrayList();

  /**
   * parseUserList replaces this list, even with a partial list when the JSON fails partway
   * through.
   */
  public static List<UserInfo> userEntities = new ArrayList<UserInfo>();

  /**
   * parseProgramIds clears and refills this list in place.
   */
  public static List<Subscription> programIds = new ArrayList<Subscription>();
  public static List seasonList = new ArrayList();
  public static List episodeList = new ArrayList();
  public static List subtitleList = new ArrayList();

  /**
   * Captured once from the locale of the first getInstance context. parseEpg uses it to choose
   * which language's title and description to keep.
   */
  private static String languageCode = null;

  /**
   * Only the first call uses the context. Later calls return the same instance and neither re-read
   * the locale nor rebuild the queue, so a language change after startup is not picked up here.
   */
  public static IptvDataManager getInstance(Context context) {
    if (instance == null) {
      instance = new IptvDataManager();
      requestQueue = Volley.newRequestQueue(context, new HttpsTrustingHurlStack());
      languageCode = context.getResources().getConfiguration().locale.getLanguage();
    }
    return instance;
  }

  /**
   * Any exception thrown while cancelling is swallowed, so callers never need to handle a failure
   * from this method.
   */
  public void cancelRequests() {
    try {
      if (null != requestQueue) {
        requestQueue.cancelAll((RequestQueue.RequestFilter) null);
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Uses its own state codes (1 or 12 channels, 3 VOD, 6 series, 9 music, 10 radio), which differ
   * from the 0–4 codes used by favouritesByType and isDataMissing. Any other code only logs an
   * error and leaves returnList null.
   */
  public List getLanguageList(int state) {
    List returnList = null;
    switch (state) {
      case 1:
      case 12:
        returnList = channelLanguages;
        break;
      case 3:
        returnList = vodLanguages;
        break;
      case 6:
        returnList = tvSeriesLanguages;
        break;
      case 9:
        returnList = musicLanguages;
        break;
      case 10:
        returnList = radioLanguages;
        break;
      default:
        Logger.errorTagged("redline", "no this state");
        break;
    }
    Logger.debugTagged("redline", "getLanguageList = " + returnList.size() + " state = " + state);
    return returnList;
  }

  /**
   * Adds the "all" option only when the list holds at least two entries, because with a single
   * value filtering has no choice to offer. For example, ["News", "Sports"] becomes ["All",
   * "News", "Sports"], while ["News"] is left as it is.
   */
  private void addAllOption(List categoryList) {
    if (categoryList.size() > 1) {
      String all = MyApplication.instance.getString(R.string.all);
      categoryList.add(0, all);
      Logger.debugTagged("redline", "addColumn = " + all);
    }
  }

  /**
   * Expects an array of objects, each with a "pid" string and a "servers" object whose key "1"
   * gives the primary URL. The list is cleared before parsing. On a JSON error the entries parsed
   * before it stay, and later ones are dropped.
   */
  final void parseProgramIds(String payloadIn) {
    Subscription subscription = null;
    programIds.clear();
    try {
      Logger.debug("json = " + payloadIn);
      JSONArray json = new JSONArray(payloadIn);
      for (int i = 0; i < json.length(); i++) {
        subscription = new Subscription();
        JSONObject jsonObject = json.getJSONObject(i);
        String pid = jsonObject.getString("pid");
        subscription.setPackageId(pid);
        JSONObject server = jsonObject.getJSONObject("servers");
        String link = server.getString("1");
        subscription.setPrimaryUrl(link);
        programIds.add(subscription);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Parsing starts at the first '[', so any text in front of the JSON array is dropped. Every
   * field is read with getString, so a single missing key ends the loop at that record through
   * JSONException.
   */
  public List parseUserList(String payloadIn) {
    ArrayList arrayList = new ArrayList();
    Logger.debug("json = " + payloadIn);
    try {
      if (!TextUtils.isEmpty(payloadIn)) {
        int count = payloadIn.length();
      }
      Logger.error("json = " + payloadIn);

      int flag = payloadIn.indexOf("[");

      String arrayStr = payloadIn.substring(flag);
      JSONArray payloadArray = new JSONArray(arrayStr);
      for (int i = 0; i < payloadArray.length(); i++) {
        UserInfo userInfo = new UserInfo();
        JSONObject jsonObject = payloadArray.getJSONObject(i);
        String code = jsonObject.getString("userCode");
        Logger.error(code);
        String months = jsonObject.getString("months");
        Logger.error(months);
        String startDate = jsonObject.getString("startDate");
        Logger.error(startDate);
        String expireDate = jsonObject.getString("expireDate");
        Logger.error(expireDate);
        String userId = jsonObject.getString("userId");
        Logger.error(userId);
        String Package = jsonObject.getString("package");
        Logger.error(Package);
        String active = jsonObject.getString("status");
        Logger.error(active);
        // Only the exact string "1" turns adult mode ON. Any other value, such as "0", "true" or
        // "yes", gives OFF.
        String adult = jsonObject.getString("adult");
        if (null != adult && adult.equals("1")) {
          userInfo.setAdultMode("ON");
        } else {
          userInfo.setAdultMode("OFF");
        }
        Logger.error(active);

        userInfo.setUserCode(code);
        userInfo.setMonths(months);
        userInfo.setStartDate(startDate);
        userInfo.setExpireDate(expireDate);
        userInfo.setUserId(userId);
        userInfo.setPackageName(Package);
        userInfo.setStatus(active);

        arrayList.add(userInfo);
        Logger.error("entityLogin = " + userInfo.toString());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    userEntities = arrayList;
    return arrayList;
  }

  /**
   * Categories and languages are cleared before the early return. An empty payload, or one of five
   * characters or fewer, therefore leaves those filters empty, keeps channelList unchanged and
   * returns null.
   */
  final List parseChannels(String payloadIn) {
    channelCategories.clear();
    channelLanguages.clear();

    ArrayList list = new ArrayList();

    Map favMap = null;
    try {
      if (TextUtils.isEmpty(payloadIn) || payloadIn.length() <= 5) {
        return null;
      }
      // Channel favourites are stored under state 0. If applyFavourites has not run for channels
      // yet, no channel is flagged here.
      favMap = (Map)favouritesByType.get(0);
      Logger.error("json size" + payloadIn.length());

      BaseItem channelEntity = null;

      JSONArray payloadArray = new JSONArray(payloadIn);
      for (int i = 0; i < payloadArray.length(); i++) {
        channelEntity = new BaseItem();
        JSONObject jsonObject = payloadArray.getJSONObject(i);
        String id = jsonObject.getString("id");
        String language = jsonObject.getString("language");
        String category = jsonObject.getString("category");
        String logo = jsonObject.getString("logo");
        String name = jsonObject.getString("name");
        String link = jsonObject.getString("link");
        String dvr = jsonObject.getString("dvr");
        String epg = jsonObject.getString("epg");
        Logger.debugTagged("redline", "dvr = " + dvr + " name" + name);
        Logger.debugTagged("redline", "epg = " + link);

        // A case-insensitive "enabled" turns DVR on, and any other value turns it off.
        if (dvr.equalsIgnoreCase("enabled")) {
          channelEntity.setDvr(true);
        } else {
          channelEntity.setDvr(false);
        }

        // A case-insensitive "disabled" stores a null EPG reference, so later code can treat null
        // as having no EPG. Any other value is kept as the EPG identifier.
        if (epg.equalsIgnoreCase("disabled")) {
          channelEntity.setEpg(null);
        } else {
          channelEntity.setEpg(epg);
        }

        if (favMap != null) {
          if (null != favMap.get(id)) {
            Logger.debug("-------------------------------set fav = " + id);
            channelEntity.setFavourite(true);
          }
        }
        Logger.debugTagged("redline", "epg = " + epg);
        channelEntity.setId(id);
        channelEntity.setLanguage(language);
        // contains() is a linear scan of the list, so building the filters costs time proportional
        // to items times distinct values. This keeps insertion order, which a set would not
        // guarantee.
        if (!channelLanguages.contains(language)) {
          channelLanguages.add(language);
          Logger.error("-------------------------------language tele = " + language);
        }
        channelEntity.setCategory(category);
        if (!channelCategories.contains(category)) {
          channelCategories.add(category);
          Logger.error("-------------------------------category tele = " + category);
        }
        channelEntity.setLogoUrl(logo);
        channelEntity.setName(name);
        channelEntity.setLink(link);

        list.add(channelEntity);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Runs even after a JSONException, so channelList then holds only the channels parsed before
    // the bad record. The "all" options are added afterwards so they never count toward the
    // uniqueness checks.
    channelList = list;
    addAllOption(channelCategories);
    addAllOption(channelLanguages);

    Logger.error("mCategoryListChannel size = " + channelCategories.size());
    Logger.error("mLanguageListChannel size = " + channelLanguages.size());
    Logger.error("listChannelList size = " + list.size());
    return list;
  }

  /**
   * Builds Sport items from "id", "language", "category", "picture" and "name". The picture
   * becomes the logo URL, and favourites come from state 1.
   */
  final List parseVodList(String payloadIn) {
    vodCategories.clear();
    vodLanguages.clear();

    ArrayList listIptv = new ArrayList();

    synchronized (vodList) {
      Sport vod = null;
      // Read inside the lock on the current vodList object, which applyFavourites also locks when
      // it re-flags VOD items.
      Map favMap = (Map)favouritesByType.get(1);
      try {
        if (!TextUtils.isEmpty(payloadIn)) {
          int count = payloadIn.length();
        }

        Logger.error("json = " + payloadIn);

        JSONArray payloadArray = new JSONArray(payloadIn);
        for (int i = 0; i < payloadArray.length(); i++) {
          vod = new Sport();
          JSONObject jsonObject = payloadArray.getJSONObject(i);

          String id = jsonObject.getString("id");
          String language = jsonObject.getString("language");
          String category = jsonObject.getString("category");
          String picture = jsonObject.getString("picture");
          String name = jsonObject.getString("name");
          vod.setId(id);
          vod.setLanguage(language);
          if (!vodLanguages.contains(language)) {
            vodLanguages.add(language);
            Logger.error("-------------------------------language vod = " + language);
          }
          vod.setCategory(category);
          if (!vodCategories.contains(category)) {
            vodCategories.add(category);
            Logger.error("-------------------------------category vod= " + category);
          }
          vod.setLogoUrl(picture);
          vod.setName(name);
          if (favMap != null) {
            if (null != favMap.get(id)) {
              Logger.debug("-------------------------------set fav = " + id);
              vod.setFavourite(true);
            }
          }

          listIptv.add(vod);
          Logger.error("entityLogin = " + vod.toString());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    Logger.error("listChannelList size = " + listIptv.size());
    addAllOption(vodCategories);
    addAllOption(vodLanguages);
    // Assigned only after the "all" options are added, so the new list and its filters are in
    // place together once this method returns.
    vodList = listIptv;

    return listIptv;
  }

  /**
   * Builds Movie items that add "videoLink", "trailerLink" and "description" to the id, name and
   * picture. vodDetails is replaced with whatever was parsed, including a partial list after a
   * JSON error.
   */
  final List parseVodDetails(String payloadIn) {
    ArrayList listIptv = new ArrayList();
    try {
      if (!TextUtils.isEmpty(payloadIn)) {
        int count = payloadIn.length();
      }

      Logger.debugTagged("redline", "json = " + payloadIn);
      JSONArray payloadArray = new JSONArray(payloadIn);
      for (int i = 0; i < payloadArray.length(); i++) {
        Movie vodEntity = new Movie();
        JSONObject jsonObject = payloadArray.getJSONObject(i);
        String id = jsonObject.getString("id");
        String name = jsonObject.getString("name");
        String picture = jsonObject.getString("picture");
        String videoLink = jsonObject.getString("videoLink");
        String trailerLink = jsonObject.getString("trailerLink");
        String description = jsonObject.getString("description");

        vodEntity.setId(id);
        vodEntity.setName(name);
        vodEntity.setLogoUrl(picture);
        vodEntity.setVideoLink(videoLink);
        vodEntity.setTrailerLink(trailerLink);
        vodEntity.setDescription(description);

        listIptv.add(vodEntity);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Logger.error("listEntityVodDetail size = " + listIptv.size());
    vodDetails = listIptv;
    return listIptv;
  }

  /**
   * Same as parseVodDetails, but with MovieExtra items and no video link, because series playback
   * links come per episode from parseTvSeriesEpisodes.
   */
  final List parseTvSeriesDetails(String payloadIn) {
    ArrayList listIptv = new ArrayList();
    try {
      if (!TextUtils.isEmpty(payloadIn)) {
        int count = payloadIn.length();
      }

      JSONArray payloadArray = new JSONArray(payloadIn);
      for (int i = 0; i < payloadArray.length(); i++) {
        MovieExtra seriesEntity = new MovieExtra();
        JSONObject jsonObject = payloadArray.getJSONObject(i);
        String id = jsonObject.getString("id");
        String name = jsonObject.getString("name");
        String picture = jsonObject.getString("picture");
        String trailerLink = jsonObject.getString("trailerLink");
        String description = jsonObject.getString("description");

        seriesEntity.setId(id);
        seriesEntity.setName(name);
        seriesEntity.setLogoUrl(picture);
        seriesEntity.setTrailerLink(trailerLink);
        seriesEntity.setDescription(description);

        listIptv.add(seriesEntity);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Logger.error("listEntityTvServicesDetail size = " + listIptv.size());
    tvSeriesDetails = listIptv;
    return listIptv;
  }

  /**
   * The literal payload "null" returns null after the season map has already been cleared. The
   * return value is the list of whichever season the last record belonged to, not all episodes.
   * For example, records in seasons 1, 1, 2 return season 2's one-item list, while
   * episodesBySeason holds both seasons.
   */
  final List parseTvSeriesEpisodes(String payloadIn) {
    List episodeList = null;
    episodesBySeason.clear();
    try {
      if (payloadIn.equalsIgnoreCase("null")) {
        return episodeList;
      }
      JSONArray payloadArray = new JSONArray(payloadIn);
      for (int i = 0; i < payloadArray.length(); i++) {
        JSONObject jsonObject = payloadArray.getJSONObject(i);
        Episode episodeEntity = new Episode();
        String id = jsonObject.getString("id");
        String link = jsonObject.getString("link");
        String name = jsonObject.getString("name");
        String episode = jsonObject.getString("number");
        String season = jsonObject.getString("season");

        // Creates a season's list on first sight and reuses it afterwards, so episodes keep their
        // payload order within each season whatever order the seasons are interleaved in.
        episodeList = (List)episodesBySeason.get(season);
        if (episodeList == null) {
          episodeList = new ArrayList();
          episodesBySeason.put(season, episodeList);
        }

        episodeEntity.setId(id);
        episodeEntity.setName(name);
        episodeEntity.setNumber(episode);
        episodeEntity.setSeason(season);
        episodeEntity.setLink(link);

        episodeList.add(episodeEntity);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Logger.error("listEntityTvSeriesEpisodeList size = " + (episodeList == null ? 0 : episodeList.size()));
    return episodeList;
  }

  /**
   * Reads music favourites from state 3 and builds ChannelExtra items, taking the logo from
   * "picture" and the stream from "link".
   */
  final synchronized List parseMusicList(String payloadIn) {
    musicCategories.clear();
    musicLanguages.clear();

    ArrayList listChannel = new ArrayList();
    synchronized (musicList) {
      ChannelExtra music = null;

      Map favMap = (Map)favouritesByType.get(3);
      try {
        JSONArray payloadArray = new JSONArray(payloadIn);
        for (int i = 0; i < payloadArray.length(); i++) {
          music = new ChannelExtra();
          JSONObject jsonObject = payloadArray.getJSONObject(i);
          String id = jsonObject.getString("id");
          String language = jsonObject.getString("language");
          String category = jsonObject.getString("category");
          String logo = jsonObject.getString("picture");
          String name = jsonObject.getString("name");
          String link = jsonObject.getString("link");

          music.setId(id);
          music.setLanguage(language);
          if (!musicLanguages.contains(language)) {
            musicLanguages.add(language);
            Logger.debugTagged("redline", "-------------------------------language music= " + language);
          }
          music.setCategory(category);
          if (!musicCategories.contains(category)) {
            musicCategories.add(category);
            Logger.debug("-------------------------------category music= " + category);
          }
          music.setLogoUrl(logo);
          music.setName(name);
          music.setLink(link);

          if (favMap != null) {
            if (null != favMap.get(id)) {
              Logger.debug("-------------------------------set fav = " + id);
              music.setFavourite(true);
            }
          }

          listChannel.add(music);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    Logger.debug("listChannelList size = " + listChannel.size());
    addAllOption(musicLanguages);
    addAllOption(musicCategories);

    Logger.debug("mCategoryMusic size = " + musicCategories.size());
    Logger.debug("mLanguageMusic size = " + musicLanguages.size());

    musicList = listChannel;
    return listChannel;
  }

  /**
   * Builds ChannelFavorite items from the same fields as music, using radio favourites stored
   * under state 4.
   */
  final List parseRadioList(String payloadIn) {
    radioCategories.clear();
    radioLanguages.clear();

    ArrayList listChannel = new ArrayList();
    synchronized (radioList) {
      ChannelFavorite radio = null;

      Map favMap = (Map)favouritesByType.get(4);
      try {
        if (!TextUtils.isEmpty(payloadIn)) {
          int count = payloadIn.length();
        }
        Logger.error("json = " + payloadIn);
        JSONArray payloadArray = new JSONArray(payloadIn);
        for (int i = 0; i < payloadArray.length(); i++) {
          radio = new ChannelFavorite();
          JSONObject jsonObject = payloadArray.getJSONObject(i);
          String id = jsonObject.getString("id");
          String language = jsonObject.getString("language");
          String category = jsonObject.getString("category");
          String logo = jsonObject.getString("picture");
          String name = jsonObject.getString("name");
          String link = jsonObject.getString("link");

          radio.setId(id);
          radio.setLanguage(language);
          if (!radioLanguages.contains(language)) {
            radioLanguages.add(language);
            Logger.error("-------------------------------language radio= " + language);
          }
          radio.setCategory(category);
          if (!radioCategories.contains(category)) {
            radioCategories.add(category);
            Logger.error("-------------------------------category radio= " + category);
          }
          radio.setLogoUrl(logo);
          radio.setName(name);
          radio.setLink(link);

          if (favMap != null) {
            if (null != favMap.get(id)) {
              Logger.debug("-------------------------------set fav = " + id);
              radio.setFavourite(true);
            }
          }

          listChannel.add(radio);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    Logger.error("listChannelList size = " + listChannel.size());
    addAllOption(radioCategories);
    addAllOption(radioLanguages);
    radioList = listChannel;
    return listChannel;
  }

  /**
   * Builds Placeholder items that add a "year" to the usual fields, using series favourites stored
   * under state 2.
   */
  final List parseTvSeriesList(String payloadIn) {
    tvSeriesCategories.clear();
    tvSeriesLanguages.clear();

    ArrayList listChannel = new ArrayList();
    synchronized (tvSeriesList) {
      Placeholder series = null;

      Map favMap = (Map)favouritesByType.get(2);
      try {
        if (!TextUtils.isEmpty(payloadIn)) {
          int count = payloadIn.length();
        }
        Logger.debug("json = " + payloadIn);
        JSONArray payloadArray = new JSONArray(payloadIn);
        for (int i = 0; i < payloadArray.length(); i++) {
          series = new Placeholder();
          JSONObject jsonObject = payloadArray.getJSONObject(i);
          String id = jsonObject.getString("id");
          String language = jsonObject.getString("language");
          String category = jsonObject.getString("category");
          String logo = jsonObject.getString("picture");
          String name = jsonObject.getString("name");
          String year = jsonObject.getString("year");

          series.setId(id);
          series.setLanguage(language);
          if (!tvSeriesLanguages.contains(language)) {
            tvSeriesLanguages.add(language);
            Logger.error("-------------------------------language tvservices= " + language);
          }
          series.setCategory(category);
          if (!tvSeriesCategories.contains(category)) {
            tvSeriesCategories.add(category);
            Logger.error("-------------------------------category tvservices= " + category);
          }
          series.setLogoUrl(logo);
          series.setName(name);

          if (favMap != null) {
            if (null != favMap.get(id)) {
              Logger.debug("-------------------------------set fav = " + id);
              series.setFavourite(true);
            }
          }

          series.setYear(year);
          listChannel.add(series);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    Logger.error("listEntityTvServiesList size = " + listChannel.size());
    tvSeriesList = listChannel;
    addAllOption(tvSeriesCategories);
    addAllOption(tvSeriesLanguages);
    return listChannel;
  }

  /**
   * A null payload or the literal "null" returns null and leaves notifyList unchanged. Otherwise
   * "id" becomes the key, "detail" the info and "date" the date, and notifyList is replaced even
   * if parsing stopped early.
   */
  public List parseNotifications(String payloadIn) {
    List arrayList = new ArrayList();
    Logger.error("-----String setNotifyData= " + payloadIn);
    if (null != payloadIn && !payloadIn.equalsIgnoreCase("null")) {
      try {
        JSONArray payloadArray = new JSONArray(payloadIn);
        for (int i = 0; i < payloadArray.length(); i++) {
          Category notifyEntity = new Category();
          JSONObject jsonObject = payloadArray.getJSONObject(i);
          String id = jsonObject.getString("id");
          String message = jsonObject.getString("detail");
          String time = jsonObject.getString("date");
          notifyEntity.setDate(time);
          notifyEntity.setInfo(message);
          notifyEntity.setKey(id);
          arrayList.add(notifyEntity);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      Logger.error("EntityNotify size = " + arrayList.size());
      notifyList = arrayList;
    } else {
      arrayList = null;
    }
    return arrayList;
  }

  /**
   * Static, so it can be called without an instance. Each "id", "brand" and "model" object becomes
   * a ContentInfo, and a null or "null" payload returns null without touching deviceList.
   */
  public static List parseDevices(String payloadIn) {
    List arrayList = new ArrayList();
    Logger.debug("-----String setmDeviceData= " + payloadIn);

    if (null != payloadIn && !payloadIn.equalsIgnoreCase("null")) {
      try {
        JSONArray payloadArray = new JSONArray(payloadIn);
        for (int i = 0; i < payloadArray.length(); i++) {
          ContentInfo contentInfoEntity = new ContentInfo();
          JSONObject jsonObject = payloadArray.getJSONObject(i);
          String id = jsonObject.getString("id");
          String brand = jsonObject.getString("brand");
          String model = jsonObject.getString("model");
          contentInfoEntity.setModel(model);
          contentInfoEntity.setBrand(brand);
          contentInfoEntity.setId(id);
          arrayList.add(contentInfoEntity);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      Logger.debug("setmDeviceData size = " + arrayList.size());
      deviceList = arrayList;
    } else {
      arrayList = null;
    }
    return arrayList;
  }

  /**
   * The map is chosen before the payload is checked, but it is written only when the whole array
   * parses. After a JSONException the map keeps its old entry for the key, while the partial list
   * is still returned.
   */
  public List parseSubtitles(String payloadIn, int type, String key) {
    List arrayList = new ArrayList();
    Logger.debugTagged("redline", "setSubtitlesData " + payloadIn + "::type = " + type + "addType = " + key);
    Map subtitleMap = null;
    if (type == 1) {
      subtitleMap = subtitlesTypeOne;
    } else {
      subtitleMap = subtitlesTypeOther;
    }

    if (payloadIn != null && !payloadIn.equalsIgnoreCase("null")) {
      try {
        JSONArray payloadArray = new JSONArray(payloadIn);
        for (int i = 0; i < payloadArray.length(); i++) {
          Device subtitle = new Device();
          JSONObject jsonObject = payloadArray.getJSONObject(i);
          String id = jsonObject.getString("id");
          String language = jsonObject.getString("language");
          String link = jsonObject.getString("link");

          // Each entry's "language" is stored as the name and its "link" as the URL, so callers
          // list subtitles by language.
          subtitle.setDeviceId(id);
          subtitle.setName(language);
          subtitle.setUrl(link);
          arrayList.add(subtitle);
        }
        subtitleMap.put(key, arrayList);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      Logger.debug("listEntityFavGet size = " + arrayList.size());
    } else {
      arrayList = null;
    }
    return arrayList;
  }

  /**
   * Expects an object with an "items" array. Each item has "desc" and "title" arrays of
   * single-language objects, "start_ut" and "stop_ut" in Unix seconds, and a "play" value. Events
   * are grouped into days by start time. It returns false for a null payload, a "null" payload or
   * malformed JSON, and true otherwise, even when there were no items.
   */
  public boolean parseEpg(String payloadIn, String serialKey) {
    Logger.debugTagged("redline", "setEpgData " + (payloadIn == null ? 0 : payloadIn.length()));
    ArrayList dateList = null;
    if (payloadIn != null && !payloadIn.equalsIgnoreCase("null")) {
      try {
        Map implDateList = new HashMap();
        Map implEventList = new HashMap();

        JSONObject json = new JSONObject(payloadIn);
        int firstDayStart = 0;
        int dayEnd = 0;
        String firstDate = null;

        ArrayList dayEvents = null;
        JSONArray jsonArray = json.getJSONArray("items");
        for (int i = 0; i < jsonArray.length(); i++) {
          ProgramInfo entityEvent = new ProgramInfo();
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          String event_id = jsonObject.getString("event_id");
          entityEvent.setProgramId(event_id);

          JSONArray descArray = jsonObject.getJSONArray("desc");
          if (descArray != null) {
            String descCurLanguage = null;
            String descEnLanguage = null;
            String descOtherLanguage = null;
            for (int j = 0; j < descArray.length(); j++) {
              JSONObject jo = descArray.getJSONObject(j);
              Iterator<String> keyIterValue = jo.keys();

              while (keyIterValue.hasNext()) {
                String key = keyIterValue.next();
                String val = jo.getString(key);
                // Matches language keys case-insensitively. When several keys fall into the same
                // bucket, the last one seen wins, which matters mostly for the catch-all "other"
                // bucket.
                if (key.equalsIgnoreCase(languageCode)) {  // Current Language
                  descCurLanguage = val;
                } else if (key.equalsIgnoreCase("en")) {
                  descEnLanguage = val;
                } else {                                // Other Language
                  descOtherLanguage = val;
                }
              }
            }
            String result = null;
            if (descCurLanguage != null) {
              result = descCurLanguage;
            } else { // no text in the device language: fall back to English, then any other language
              // For example, with device language "de" and entries {"fr":"A"} and {"en":"B"}, the
              // result is "B". With only {"fr":"A"} it is "A", and with no entries it stays null.
              result = null == descEnLanguage ? descOtherLanguage : descEnLanguage;
            }
            entityEvent.setDescription(result);
          }

          JSONArray titleArray = jsonObject.getJSONArray("title");
          if (titleArray != null) {
            String titleCurLanguage = null;
            String titleEnLanguage = null;
            String titleOtherLanguage = null;
            for (int j = 0; j < titleArray.length(); j++) {
              JSONObject jo = titleArray.getJSONObject(j);
              Iterator<String> keyIterValue = jo.keys();

              while (keyIterValue.hasNext()) {
                String key = keyIterValue.next();
                String val = jo.getString(key);
                if (key.equalsIgnoreCase(languageCode)) {  // Current Language
                  titleCurLanguage = val;
                } else if (key.equalsIgnoreCase("en")) {
                  titleEnLanguage = val;
                } else {                                // Other Language
                  titleOtherLanguage = val;
                }
              }
            }

            String result = null;
            if (titleCurLanguage != null) {
              result = titleCurLanguage;
            } else { // no text in the device language: fall back to English, then any other language
              result = null == titleEnLanguage ? titleOtherLanguage : titleEnLanguage;
            }
            entityEvent.setTitle(result);
          }

          // getInt keeps the timestamps as int seconds, and they are multiplied by 1000L below so
          // the millisecond value is computed as a long.
          int start = jsonObject.getInt("start_ut");
          int end = jsonObject.getInt("stop_ut");
          String playDay = jsonObject.getString("play");
          // The "play" value is stored as the event's URL.
          entityEvent.setUrl(playDay);
          entityEvent.setStartUt(start);
          entityEvent.setStopUt(end);

          // Events are grouped by day; a new group starts when an event begins after the current day ends
          if (firstDayStart == 0 || start > dayEnd) {
            // Midnight and 23:59:59.999 are computed in the device's default time zone. Day
            // boundaries therefore follow local time, not UTC, and the end-of-day milliseconds are
            // dropped when converted to seconds.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(start * 1000L);
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            firstDayStart = (int)(calendar.getTime().getTime() / 1000L);

            calendar.set(Calendar.HOUR_OF_DAY,23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            dayEnd = (int)(calendar.getTime().getTime() / 1000L);
            // firstDayStart is only a marker for "no day open yet". Because events are compared
            // only against dayEnd, the items must arrive in ascending start order. An event that
            // starts earlier than the open day is simply added to it.
            Logger.debugTagged("redline", "day entityEvent dayStart = " + firstDayStart + " dayEnd = " + dayEnd);
            // When a day is already open, its finished list is stored under its label before a new
            // list starts. The very first event creates both the event list and the date list
            // instead.
            if (firstDate != null) {
              Logger.debugTagged("redline", "entityEventList size = " + dayEvents.size() + " date = " + firstDate);
              implEventList.put(firstDate, dayEvents);
              dateList.add(firstDate);
              dayEvents = new ArrayList();
            } else {
              dayEvents = new ArrayList();
              dateList = new ArrayList();
            }
            // The label comes from the event that opened the day, so every event in the group is
            // filed under that event's date.
            firstDate = FormatUtils.formatShortDate(start * 1000L);
            Logger.debugTagged("redline", "next date = " + firstDate);
          }
          Logger.debugTagged("redline", "entityEvent start = " + start + " end = " + end);
          dayEvents.add(entityEvent);
        }

        // The last open day is never closed inside the loop, so it is stored here.
        if (firstDate != null) {
          implEventList.put(firstDate, dayEvents);
          dateList.add(firstDate);
        }
        // If no items were parsed, nothing is stored, and any older data for this serial key is
        // kept.
        if (implEventList.size() > 0){
          epgEventsByDay.put(serialKey, implEventList);
          epgDateIndex.put(serialKey, dateList);
        }
        return true;
      } catch (JSONException e) {
        e.printStackTrace();
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Builds a set of favourite ids as an id-to-id map. For states 1–4, the already loaded list is
   * re-flagged in both directions, so ids missing from this response lose their flag. Channels
   * (state 0) are not re-flagged here and pick up the change at the next parseChannels. A null or
   * "null" payload returns null and leaves favouritesByType unchanged.
   */
  public Map applyFavourites(String payloadIn, int state) {
    Map mapResult = new HashMap();

    Logger.debug("-----String DATA_TYPE_FAVOUR_GET= " + payloadIn + "::type = " + state);
    if (payloadIn != null && !payloadIn.equalsIgnoreCase("null")) {
      try {
        JSONArray payloadArray = new JSONArray(payloadIn);
        for (int i = 0; i < payloadArray.length(); i ++) {
          JSONObject jsonFieldObj = payloadArray.getJSONObject(i);
          String value = jsonFieldObj.getString("id");
          mapResult.put(value, value);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      Logger.debug("listFav size = " + mapResult.size());

      // The size check skips re-flagging when the list is still empty. Those items get their flags
      // later, when their own parser reads this map.
      if (state == 3 && musicList.size() > 0) {
        synchronized (musicList) {
          int musicListSize = musicList.size();
          for (int i = 0; i < musicListSize; i ++) {
            // Items are cast to Channel, so every object in these lists must be assignable to
            // Channel for the flag to be set.
            Channel tmpChannel = (Channel)musicList.get(i);
            if (null != mapResult.get(tmpChannel.getId())) {
              tmpChannel.setFavourite(true);
            } else {
              tmpChannel.setFavourite(false);
            }
          }
        }
      } else if (state == 4 && radioList.size() > 0) {
        synchronized (radioList) {
          int vodListSize = radioList.size();
          for (int i = 0; i < vodListSize; i ++) {
            Channel tmpChannel = (Channel)radioList.get(i);
            if (null != mapResult.get(tmpChannel.getId())) {
              tmpChannel.setFavourite(true);
            } else {
              tmpChannel.setFavourite(false);
            }
          }
        }
      } else if (state == 2 && tvSeriesList.size() > 0) {
        synchronized (tvSeriesList) {
          int vodListSize = tvSeriesList.size();
          for (int i = 0; i < vodListSize; i ++) {
            Channel tmpChannel = (Channel)tvSeriesList.get(i);
            if (null != mapResult.get(tmpChannel.getId())) {
              tmpChannel.setFavourite(true);
            } else {
              tmpChannel.setFavourite(false);
            }
          }
        }
      } else if (state == 1 && vodList.size() > 0) {
        synchronized (vodList) {
          int vodListSize = vodList.size();
          for (int i = 0; i < vodListSize; i ++) {
            Channel tmpChannel = (Channel)vodList.get(i);
            if (null != mapResult.get(tmpChannel.getId())) {
              tmpChannel.setFavourite(true);
            } else {
              tmpChannel.setFavourite(false);
            }
          }
        }

      }
      // Stored even when JSON parsing failed partway, so a partial id set replaces the previous
      // favourites for this state.
      favouritesByType.put(state, mapResult);
    } else {
      mapResult = null;
    }

    return mapResult;
  }

  /**
   * The state, EPG key and resolver travel with the request to both handlers, so a response can be
   * routed to the matching parser and caller.
   */
  public void fetchData(final String url, final int state, final String epgKey, final StringResolver resolver) {
    StringRequest request = new UserAgentStringRequest(Request.Method.GET, url,
        new ResponseHandler(this, state, epgKey, resolver), new ErrorHandler(this, state, resolver, epgKey));
    // Volley's DefaultRetryPolicy adds timeout × multiplier to the timeout after each failed
    // attempt. With 1.0 the timeout doubles on every retry (30 s, 60 s, 120 s and so on) for up to
    // 20 retries.
    request.setRetryPolicy(new DefaultRetryPolicy(30000, 20, 1.0F));
    requestQueue.add(request);
  }

    /**
     * Returns true when the cache for a state code is empty, or when the code is unknown, so that
     * callers fetch it. Only the 0–4 list states and EPG state 1003 are ever reported as present.
     */
    public static boolean isDataMissing(int state, String epgKey) {
      boolean result = false;
      switch (state) {
        case 0:
          if (channelList.size() > 0) {
            result = false;
          } else {
            result = true;
          }
          break;
        case 1:
          if (vodList.size() > 0) {
            result = false;
          } else {
            result = true;
          }
          break;
        case 2:
          if (tvSeriesList.size() > 0) {
            result = false;
          } else {
            result = true;
          }
          break;
        case 3:
          if (musicList.size() > 0) {
            result = false;
          } else {
            result = true;
          }
          break;
        case 4:
          if (radioList.size() > 0) {
            result = false;
          } else {
            result = true;
          }
          break;
        case 1003:
          // The serial key is the part of epgKey before its first '.', so epgKey must contain a
          // dot. For example, "abc.1" is looked up as "abc" in epgEventsByDay.
          String serialKey = epgKey.substring(0, epgKey.indexOf("."));
          if (epgEventsByDay.size() > 0 && (null != epgEventsByDay.get(serialKey))) {
            result = false;
          } else {
            result = true;
          }
          break;
        default:
          result = true;
          break;
      }
      return result;
    }

}
