/*
 * Binds a list of Episode objects to rows of lv_episode_item, each showing a numbered title. Each
 * row can carry two separate marks: the selected position gets a coloured indicator strip, and the
 * highlighted position gets a lighter row background, but only while the focused flag is set.
 * Every setter stores its value and calls notifyDataSetChanged, so the list redraws with the new
 * marks. A null list reports zero rows.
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
import com.welronex.netiptv.model.Episode;

import java.util.List;

public class EpisodeAdapter
  extends BaseAdapter
{
  /**
   * The highlight is drawn only while this is true, so a list that loses focus hides its highlight
   * but keeps its selection mark.
   */
  private boolean focused = false;
  /**
   * Defaults to 0, so row 0 is the highlight target until a position is set.
   */
  private int highlightedPosition;
  private Context context;
  private EpisodeHolder holder;
  private List episodes;
  private int selectedPosition;
  
  public EpisodeAdapter(Context context, List episodes)
  {
    this.context = context;
    this.episodes = episodes;
    this.selectedPosition = 0;
  }
  
  @Override
  public int getCount()
  {
    return this.episodes != null ? this.episodes.size() : 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.episodes != null ? this.episodes.get(position) : null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  public void setEpisodes(List episodes)
  {
    this.episodes = episodes;
    notifyDataSetChanged();
  }
  
  public void setSelectedPosition(int position)
  {
    this.selectedPosition = position;
    notifyDataSetChanged();
  }
  
  public int getSelectedPosition()
  {
    return this.selectedPosition;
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
    // Rows are inflated once and then recycled, and the holder stored as the view's tag saves
    // repeated findViewById calls.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.lv_episode_item, parent, false);
      this.holder = new EpisodeHolder();
      this.holder.title = ((TextView)convertView.findViewById(R.id.tv_episode_item));
      this.holder.indicator = convertView.findViewById(R.id.v_view);
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((EpisodeHolder)convertView.getTag());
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
    Object episode = this.episodes.get(position);
    // Numbers are 1-based: position 0 with the name "Pilot" shows "1.Pilot".
    this.holder.title.setText(position + 1 + "." + ((Episode)episode).getName());
    return convertView;
  }
}
