/*
 * Handles a failed request for a given type. A failed type 15 clears the readiness flag and a
 * failed type 14 empties the notification list. Every failure then goes to the callback's
 * resolveWith, together with the error message and the request's tag.
 */
package com.welronex.netiptv.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.welronex.netiptv.callback.StringResolver;

class ErrorHandler
  implements Response.ErrorListener
{
  final IptvDataManager api;
  private final StringResolver callback;
  private final String tag;
  private final int type;
  
  ErrorHandler(IptvDataManager manager, int type, StringResolver callback, String tag)
  {
    this.api = manager;
    this.type = type;
    this.callback = callback;
    this.tag = tag;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (this.type == 15) {
      IptvDataManager.isReady = false;
    } else if (this.type == 14) {
      IptvDataManager.notifyList.clear();
    }
    this.callback.resolveWith(this.type, "strMsg = " + error.getMessage(), this.tag);
  }
}
