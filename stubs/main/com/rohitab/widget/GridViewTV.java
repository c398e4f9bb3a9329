package com.rohitab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Stand-in for the com.rohitab TV widget library's GridView for remote-control use: a GridView
 * with a default selection.
 */
public class GridViewTV extends GridView {
	public GridViewTV(Context context) {
		super(context);
	}

	public GridViewTV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefualtSelect(int position) {
		setSelection(position);
	}
}
