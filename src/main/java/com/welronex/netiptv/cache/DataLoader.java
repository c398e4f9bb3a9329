/*
 * Starts the network loads for one content type and reports whether the main request was sent. For
 * list types 0 to 4 it first queues a favourites request, then takes the content URL for the type
 * from AppConfig and hands both requests, with the given callback, to the shared IptvDataManager.
 * Detail, episode and subtitle types use the tag to build their URL, while type 1003 carries its
 * URL inside the tag.
 */
package com.welronex.netiptv.cache;

import android.content.Context;

import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Logger;

public class DataLoader
{
  public static boolean loadData(Context context, int type, String tag, StringResolver callback)
  {
    boolean loaded = true;
    String url = null;
    String favUrl;
    // Maps each list type to its favourites list code: 0→1, 1→2, 2→5, 3→3, 4→4.
    switch (type)
    {
    case 0: 
      favUrl = AppConfig.getFavListUrl(context, null, 1);
      break;
    case 1: 
      favUrl = AppConfig.getFavListUrl(context, null, 2);
      break;
    case 2: 
      favUrl = AppConfig.getFavListUrl(context, null, 5);
      break;
    case 3: 
      favUrl = AppConfig.getFavListUrl(context, null, 3);
      break;
    case 4: 
      favUrl = AppConfig.getFavListUrl(context, null, 4);
      break;
    default: 
      favUrl = null;
      break;
    }
    // Favourites are requested as type 11, tagged with the list type
    if (favUrl != null) {
      IptvDataManager.getInstance(context).fetchData(favUrl, 11, String.valueOf(type), callback);
    }
    switch (type)
    {
    case 0: 
      url = AppConfig.getChannelUrl(context, null);
      Logger.debug("loadData channleListUrl = " + url);
      break;
    case 1: 
      url = AppConfig.getVodListUrl(context, null);
      Logger.debug("loadData vodListUrl = " + url);
      break;
    case 2: 
      url = AppConfig.getTvSeriesListUrl(context, null);
      Logger.debug("tvServiceListUrl = " + url);
      break;
    case 3: 
      url = AppConfig.getMusicUrl(context, null);
      Logger.debug("loadData channleListUrl = " + url);
      break;
    case 4: 
      url = AppConfig.getRadioUrl(context, null);
      Logger.debug("loadData radioUrl = " + url);
      break;
    case 8: 
      url = AppConfig.getTvSeriesEpisodeUrl(context, null, tag);
      Logger.debug("--------------tvServiceEpisodeUrl = " + url);
      break;
    case 9: 
      url = AppConfig.getSubtitleUrl(context, null, tag);
      Logger.debug("--------------vod subtitlesUrl = " + url);
      break;
    case 10: 
      url = AppConfig.getSubtitleUrlAlt(context, null, tag);
      Logger.debug("--------------tv series subtitlesUrl = " + url);
      break;
    case 1001: 
      url = AppConfig.getVodDetailUrl(context, null, tag);
      Logger.debug("loadData vodDetailUrl = " + url);
      break;
    case 1002: 
      url = AppConfig.getTvSeriesDetailUrl(context, null, tag);
      Logger.debug("tvServiceDetailUrl = " + url);
      break;
    case 1003: 
      {
        // The tag holds "<tag>.<url>"
        int dot = tag.indexOf(".");
        // indexOf finds the first dot, so the prefix cannot contain a dot but the URL may:
        // "ch7.a.b" gives the tag "ch7" and the URL "a.b". A tag with no dot makes substring(0,
        // -1) throw.
        String prefix = tag.substring(0, dot);
        url = tag.substring(dot + 1, tag.length());
        tag = prefix;
        break;
      }
    default: 
      break;
    }
    // A missing URL, or the text "null" in any letter case, counts as unavailable and makes the
    // method return false, even though the favourites request above has already been sent.
    if ((url != null) && (!url.equalsIgnoreCase("null"))) {
      IptvDataManager.getInstance(context).fetchData(url, type, tag, callback);
    } else {
      loaded = false;
    }
    return loaded;
  }
}
