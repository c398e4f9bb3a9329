/*
 * Caches the title view of one text row and keeps the adapter that created it.
 */
package com.welronex.netiptv.adapter;

import android.widget.TextView;

class MusicListHolder
{
  TextView title;
  final MusicListAdapter adapter;
  
  MusicListHolder(MusicListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
