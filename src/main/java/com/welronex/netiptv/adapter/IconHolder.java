/*
 * Caches the poster and favourite image views of one recycled row.
 */
package com.welronex.netiptv.adapter;

import android.widget.ImageView;

class IconHolder
{
  ImageView posterView;
  ImageView favView;
}
