/*
 * Reacts to the result of a favourite request on behalf of a PosterFavClickListener. Type 12 marks
 * its channel as favourite and type 13 clears the mark, and each then refreshes its adapter and
 * shows a toast. Other success types do nothing, any failure only shows a failure toast, and every
 * path returns null.
 */
package com.welronex.netiptv.adapter;

import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.util.ToastHelper;

class FavoriteCallback implements StringResolver
{
  final PosterFavClickListener host;
  
  FavoriteCallback(PosterFavClickListener listener)
  {
    this.host = listener;
  }
  
  @Override
  public String resolve(int type, String content)
  {
    switch (type)
    {
    default: 
      return null;
    case 12: 
      this.host.channel.setFavourite(true);
      this.host.adapter.notifyDataSetChanged();
      ToastHelper.showToast(this.host.context, "Add FAV Success").show();
      return null;
    case 13: 
      this.host.channel.setFavourite(false);
      this.host.adapter.notifyDataSetChanged();
      ToastHelper.showToast(this.host.context, "Del FAV Success").show();
      return null;
    }
  }
  
  @Override
  public String resolveWith(int type, String message, String tag)
  {
    ToastHelper.showToast(this.host.context, "Add ro del FAV Fail").show();
    return null;
  }
}
