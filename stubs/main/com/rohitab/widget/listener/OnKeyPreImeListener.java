package com.rohitab.widget.listener;

import android.view.View;

/**
 * Stand-in for the com.rohitab TV widget library's pre-IME key callback: true consumes the key.
 */
public interface OnKeyPreImeListener {
	boolean handleKey(View view, int keyCode);
}
