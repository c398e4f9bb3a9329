/*
 * Caches the text view and background layout of one language row.
 */
package com.welronex.netiptv.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class LanguageViewHolder {

    TextView textView;
    LinearLayout background;
}
