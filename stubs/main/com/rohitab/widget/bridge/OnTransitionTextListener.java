package com.rohitab.widget.bridge;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the com.rohitab TV widget library's text transition: the selected and normal text
 * size (px) and colour of an indicator's items.
 */
public class OnTransitionTextListener {
	private final float selectSize, normalSize;
	private final int selectColor, normalColor;

	public OnTransitionTextListener(float selectSize, float normalSize, int selectColor, int normalColor) {
		this.selectSize = selectSize;
		this.normalSize = normalSize;
		this.selectColor = selectColor;
		this.normalColor = normalColor;
	}

	// Styles an item, a TextView
	public void apply(View item, boolean selected) {
		TextView text = (TextView) item;
		text.setTextColor(selected ? selectColor : normalColor);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectSize : normalSize);
	}
}
