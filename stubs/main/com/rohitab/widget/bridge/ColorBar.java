package com.rohitab.widget.bridge;

import android.content.Context;

/**
 * Stand-in for the com.rohitab TV widget library's colour bar: the colour (from a colour
 * resource) and height in px of the bar an indicator draws under its current item.
 */
public class ColorBar {
	public final int color;
	public final int height;

	public ColorBar(Context context, int colorRes, int height) {
		this.color = context.getResources().getColor(colorRes);
		this.height = height;
	}
}
