package com.rohitab.widget.a;

import com.rohitab.widget.listener.OnItemSelectListener;

/**
 * Stand-in for the com.rohitab TV widget library: the indicator item-select callback under its
 * obfuscated name.
 */
public interface c extends OnItemSelectListener {
}
