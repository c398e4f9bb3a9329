/*
 * Shows notifications as item_notify rows, each filled with the info and date of the Category
 * object at that position. The list given to the constructor must be non-null, because getCount
 * and getItem read it directly.
 */
package com.welronex.netiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.model.Category;

import java.util.List;

public class NotifyAdapter
  extends BaseAdapter
{
  private NotifyHolder holder;
  private Context context;
  private List notifications;
  
  public NotifyAdapter(Context context, List notifications)
  {
    this.context = context;
    this.notifications = notifications;
  }
  
  @Override
  public int getCount()
  {
    return this.notifications.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.notifications.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Rows are recycled, with the two text views cached in the tag.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_notify, parent, false);
      this.holder = new NotifyHolder();
      this.holder.info = ((TextView)convertView.findViewById(R.id.notify_info));
      this.holder.date = ((TextView)convertView.findViewById(R.id.notify_date));
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((NotifyHolder)convertView.getTag());
    }
    // Each item is cast to Category, and the same object supplies both text fields.
    this.holder.info.setText(((Category)this.notifications.get(position)).getInfo());
    this.holder.date.setText(((Category)this.notifications.get(position)).getDate());
    return convertView;
  }
}
