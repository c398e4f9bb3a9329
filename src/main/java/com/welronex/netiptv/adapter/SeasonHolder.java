/*
 * Caches a season row's title and indicator views and its owning adapter.
 */
package com.welronex.netiptv.adapter;

import android.view.View;
import android.widget.TextView;

class SeasonHolder
{
  TextView title;
  View indicator;
  final SeasonAdapter adapter;
  
  SeasonHolder(SeasonAdapter adapter)
  {
    this.adapter = adapter;
  }
}
