package com.rohitab.widget.indicator;

/**
 * Stand-in for the com.rohitab TV widget library: the indicator item-select callback under this name.
 */
public interface OnItemSelectListener extends com.rohitab.widget.listener.OnItemSelectListener {
}
