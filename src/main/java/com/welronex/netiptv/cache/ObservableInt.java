/*
 * Holds an int that notifies its observers on every set, even when the value has not changed.
 */
package com.welronex.netiptv.cache;

import java.util.Observable;

public class ObservableInt
  extends Observable
{
  private int value = 0;
  
  public synchronized void setValue(int value)
  {
    this.value = value;
    setChanged();
    notifyObservers();
  }
  
  public synchronized int getValue()
  {
    return this.value;
  }
}
