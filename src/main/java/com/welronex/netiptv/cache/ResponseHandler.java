/*
 * Handles a successful string response for one request type. It passes the text to the matching
 * parser on IptvDataManager or handles it inline, then always calls the callback's resolve with
 * the type and tag. Parse errors in the inline cases are caught and logged, so the callback still
 * fires. For type 11 the tag must hold the list type as a decimal number.
 */
package com.welronex.netiptv.cache;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.util.Prefs;

class ResponseHandler
  implements Response.Listener
{
  final IptvDataManager api;
  private final StringResolver callback;
  private final String tag;
  private final int type;
  
  ResponseHandler(IptvDataManager manager, int type, String tag, StringResolver callback)
  {
    this.api = manager;
    this.type = type;
    this.tag = tag;
    this.callback = callback;
  }
  
  @Override
  public void onResponse(Object response)
  {
    // The cast requires the request to deliver a String.
    handleResponse((String)response);
  }
  
  public void handleResponse(String response)
  {
    int i = 0;
    Logger.debugTagged("redline", "-----onResponse t szie = " + response.length() + " type = " + this.type);
    switch (this.type)
    {
    case 0: 
      this.api.parseChannels(response);
      break;
    case 1: 
      this.api.parseVodList(response);
      break;
    case 2: 
      this.api.parseTvSeriesList(response);
      break;
    case 3: 
      this.api.parseMusicList(response);
      break;
    case 4: 
      this.api.parseRadioList(response);
      break;
    case 6: 
      this.api.parseProgramIds(response);
      break;
    case 7: 
    case 107: 
      // Types 7 and 107 also store the raw account response under sp_account_info before parsing
      // it.
      Prefs.putString("sp_account_info", response);
      this.api.parseUserList(response);
      break;
    case 8: 
      this.api.parseTvSeriesEpisodes(response);
      break;
    case 9: 
      this.api.parseSubtitles(response, 0, this.tag);
      break;
    case 10: 
      this.api.parseSubtitles(response, 1, this.tag);
      break;
    case 11: 
      // The tag is the list type set by DataLoader, which tells applyFavourites which list to
      // update; a non-numeric tag throws NumberFormatException.
      this.api.applyFavourites(response, Integer.valueOf(this.tag).intValue());
      break;
    case 14: 
      this.api.parseNotifications(response);
      break;
    case 15: 
      // Readiness starts false and turns true once any entry's Message equals "ok" or "Success",
      // ignoring case; for example, [{"Message":"fail"},{"Message":"OK"}] ends true. A parse error
      // before a match leaves it false.
      IptvDataManager.isReady = false;
      try
      {
        Logger.debugTagged("redline", "-----onResponse String = " + response + "::" + this.type);
        JSONArray array = new JSONArray(response);
        for (; i < array.length(); i++)
        {
          String message = array.getJSONObject(i).getString("Message");
          if ((message.equalsIgnoreCase("ok")) || (message.equalsIgnoreCase("Success")))
          {
            IptvDataManager.isReady = true;
            break;
          }
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      break;
    case 16: 
      Logger.debugTagged("redline", "-----onResponse String = " + response + "::" + this.type);
      try
      {
        Logger.debugTagged("redline", "-----onResponse String = " + response + "::" + this.type);
        JSONArray array = new JSONArray(response);
        for (int j = 0; j < array.length(); j++)
        {
          // Every entry overwrites the first user's mode, so the last entry decides: "1" gives ON
          // and anything else gives OFF. At least one user entity must already be loaded.
          String adult = array.getJSONObject(j).getString("adult");
          String state = (adult != null) && (adult.equals("1")) ? "ON" : "OFF";
          IptvDataManager.userEntities.get(0).setAdultMode(state);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      break;
    case 17: 
      IptvDataManager.parseDevices(response);
      break;
    case 1001: 
      this.api.parseVodDetails(response);
      break;
    case 1002: 
      this.api.parseTvSeriesDetails(response);
      break;
    case 1003: 
      this.api.parseEpg(response, this.tag);
      break;
    default: 
      break;
    }
    this.callback.resolve(this.type, this.tag);
  }
}
