/*
 * Shows a list of plain text entries, one per music_list_item row. Each item is cast to
 * CharSequence, so the list must hold strings or other CharSequences. setItems swaps the list and
 * redraws it, and a null list shows no rows.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welronex.netiptv.R;

import java.util.List;

public class MusicListAdapter
  extends BaseAdapter
{
  MusicListHolder holder = null;
  private Context context;
  private List items;
  
  public MusicListAdapter(Context context, List items)
  {
    this.context = context;
    this.items = items;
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
  
  public void setItems(List items)
  {
    this.items = items;
    notifyDataSetChanged();
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Inflated views are reused, and the holder in the tag keeps the title view, so only new rows
    // look it up.
    if (convertView == null)
    {
      this.holder = new MusicListHolder(this);
      convertView = View.inflate(this.context, R.layout.music_list_item, null);
      this.holder.title = ((TextView)convertView.findViewById(R.id.tv_music_list_item));
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((MusicListHolder)convertView.getTag());
    }
    this.holder.title.setText((CharSequence)this.items.get(position));
    return convertView;
  }
}
