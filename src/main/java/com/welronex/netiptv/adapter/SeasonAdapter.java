/*
 * Lists seasons from a count alone. There is no backing list, so each row is just its position,
 * shown as the season string plus a 1-based number. It reuses the episode row layout and the same
 * two marks: a coloured strip for the selected season and a lighter background for the highlighted
 * one while focused. Every setter redraws the list.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welronex.netiptv.R;

public class SeasonAdapter
  extends BaseAdapter
{
  private boolean focused = false;
  private int highlightedPosition;
  private Context context;
  private SeasonHolder holder;
  private int count;
  private int selectedPosition;
  
  public SeasonAdapter(Context context, int count)
  {
    this.context = context;
    this.count = count;
    this.selectedPosition = 0;
  }
  
  @Override
  public int getCount()
  {
    return this.count;
  }
  
  @Override
  public Object getItem(int position)
  {
    // With no stored data, the position is the only item value, so row 2 returns 2.
    return Integer.valueOf(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  public void setCount(int count)
  {
    this.count = count;
    // Changing the count does not reset selectedPosition, so a selection past the new count simply
    // matches no row.
    notifyDataSetChanged();
  }
  
  public void setSelectedPosition(int position)
  {
    this.selectedPosition = position;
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
      convertView = LayoutInflater.from(this.context).inflate(R.layout.lv_episode_item, parent, false);
      this.holder = new SeasonHolder(this);
      this.holder.title = ((TextView)convertView.findViewById(R.id.tv_episode_item));
      this.holder.indicator = convertView.findViewById(R.id.v_view);
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((SeasonHolder)convertView.getTag());
    }
    if (this.selectedPosition == position) {
      this.holder.indicator.setBackgroundColor(0xFF87B03F);
    } else {
      this.holder.indicator.setBackgroundColor(Color.TRANSPARENT);
    }
    if ((position == this.highlightedPosition) && (this.focused)) {
      convertView.setBackgroundColor(0xFF1C1C1C);
    } else {
      convertView.setBackgroundColor(0xFF111111);
    }
    // Position 0 shows the season string, a space and 1.
    this.holder.title.setText(this.context.getString(R.string.season) + " " + (position + 1));
    return convertView;
  }
}
