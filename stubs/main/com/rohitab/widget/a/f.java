package com.rohitab.widget.a;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the indicator adapter base of the com.rohitab TV widget library (no registry
 * serves it): a() is the item count, a(int, View, ViewGroup) an item's view, b() tells the
 * indicator the data changed.
 */
public abstract class f {
	public Runnable observer;

	public abstract int a();

	public abstract View a(int position, View convertView, ViewGroup parent);

	public void b() {
		if (observer != null) observer.run();
	}
}
