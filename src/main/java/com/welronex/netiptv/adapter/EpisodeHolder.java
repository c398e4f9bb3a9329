/*
 * Caches the title and indicator views of one recycled episode row.
 */
package com.welronex.netiptv.adapter;

import android.view.View;
import android.widget.TextView;

class EpisodeHolder
{
  TextView title;
  View indicator;
}
