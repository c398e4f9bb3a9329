/*
 * Binds a list of Channel objects to music or radio rows, each showing a zero-padded number, the
 * name, a favourite icon and, on the playing row, a play or pause icon. The adapter keeps three
 * kinds of view state: the group currently shown, the packed group-and-position that is playing
 * and whether it plays, and the row highlighted while the list has focus. Each setter stores its
 * state and calls notifyDataSetChanged, and getView rebuilds every row's colours and icons from
 * that state. Favourite clicks are handled per row by a new ListFavClickListener.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.Logger;

import java.util.List;

public class MusicContentAdapter
  extends BaseAdapter
{
  private int accentColor;
  private boolean focused = false;
  private int highlightedPosition;
  private Context context;
  private int defaultBgColor;
  FavListViewHolder holder = null;
  private List items;
  /**
   * Group of the current items, combined with the row position to compare against playingPosition.
   */
  private int groupId;
  private int focusBgColor;
  /**
   * Packed as (group << 16) + position, matching the test in getView.
   */
  private int playingPosition;
  private boolean playing = false;
  private int type;
  
  public MusicContentAdapter(Context context, List items, int type)
  {
    this.context = context;
    this.items = items;
    this.groupId = 0;
    this.playingPosition = 0;
    this.defaultBgColor = context.getResources().getColor(R.color.default_bg);
    this.focusBgColor = context.getResources().getColor(R.color.focus_bg);
    this.type = type;
    // Type 3 takes the music colour, and every other type takes the radio colour.
    if (type == 3) {
      this.accentColor = context.getResources().getColor(R.color.music_color);
    } else {
      this.accentColor = context.getResources().getColor(R.color.radio_color);
    }
  }
  
  @Override
  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.items == null ? null : this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  public void updateItems(List items, int groupId)
  {
    // The group id must come with the items, or the playing row would be matched against the old
    // group.
    this.items = items;
    this.groupId = groupId;
    notifyDataSetChanged();
  }
  
  public void setPlaying(int position, boolean playing)
  {
    this.playingPosition = position;
    this.playing = playing;
    notifyDataSetChanged();
  }
  
  public void setHighlightedPosition(int position)
  {
    this.highlightedPosition = position;
    notifyDataSetChanged();
  }
  
  public void setFocused(boolean focused)
  {
    this.focused = focused;
    notifyDataSetChanged();
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      this.holder = new FavListViewHolder(this);
      convertView = View.inflate(this.context, R.layout.music_list_centent_item, null);
      this.holder.container = ((LinearLayout)convertView.findViewById(R.id.music_item_handle));
      this.holder.numberView = ((TextView)convertView.findViewById(R.id.tv_music_list_item_num));
      this.holder.nameView = ((TextView)convertView.findViewById(R.id.tv_music_list_item_songName));
      this.holder.labelView = ((TextView)convertView.findViewById(R.id.tv_music_list_item));
      this.holder.favView = ((ImageView)convertView.findViewById(R.id.tv_music_fav));
      this.holder.playView = ((ImageView)convertView.findViewById(R.id.tv_music_play));
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((FavListViewHolder)convertView.getTag());
    }
    // Favourite channels show the favourite icon; others hide it.
    if (((Channel)this.items.get(position)).isFavourite()) {
      this.holder.favView.setVisibility(View.VISIBLE);
    } else {
      this.holder.favView.setVisibility(View.GONE);
    }
    // The playing position carries the group id in its upper 16 bits
    if ((this.groupId << 16) + position == this.playingPosition)
    {
      // Example: group 2, row 5 gives 131072 + 5 = 131077, so setPlaying(131077, ...) marks this
      // row, while row 5 of any other group does not match.
      this.holder.numberView.setTextColor(this.accentColor);
      this.holder.nameView.setTextColor(this.accentColor);
      this.holder.labelView.setTextColor(this.accentColor);
      this.holder.playView.setVisibility(View.VISIBLE);
      Logger.debugTagged("redline", " playpostion = " + this.playingPosition + " state = " + this.playing);
      if (this.playing) {
        this.holder.playView.setBackgroundResource(R.drawable.tv_music_pause);
      } else {
        this.holder.playView.setBackgroundResource(R.drawable.tv_music_play);
      }
    }
    else
    {
      // Non-playing rows reset every colour and hide the icon, because a recycled view may still
      // carry the playing style.
      this.holder.playView.setVisibility(View.GONE);
      this.holder.numberView.setTextColor(Color.WHITE);
      this.holder.nameView.setTextColor(Color.WHITE);
      this.holder.labelView.setTextColor(Color.WHITE);
    }
    if ((position == this.highlightedPosition) && (this.focused)) {
      convertView.setBackgroundColor(this.focusBgColor);
    } else {
      convertView.setBackgroundColor(this.defaultBgColor);
    }
    if ((this.items != null) && (this.items.size() > 0)) {
      // A new listener is bound on each call, so a recycled icon always acts on this row's channel
      // and not on the one it showed before.
      this.holder.favView.setOnClickListener(new ListFavClickListener(this, this.context, this.type, (Channel)this.items.get(position)));
    }
    // Pads to three digits: position 0 shows "001" and position 41 shows "042". From position 999
    // on the text grows wider, for example "1000".
    String number = String.format("%03d", position + 1);
    this.holder.numberView.setText(number);
    this.holder.nameView.setText(((Channel)this.items.get(position)).getName());
    this.holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    return convertView;
  }
}
