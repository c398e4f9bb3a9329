/*
 * The list is added to root as a child rather than shown in a window, so isShowing only checks for
 * a parent, and show can refill a list that is already open.
 */
package com.welronex.netiptv.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

/**
 * A list of choices laid over the window (root) under the anchor view. Choosing one reports its
 * position and item to the callback and closes the list, as Back does; closing reports
 * onStateChanged and gives the focus back.
 */
public class OptionPopup implements AdapterView.OnItemClickListener, View.OnKeyListener {
    private final ViewGroup root;
    private final View anchor;
    private final PopupCallback callback;
    private final ListView list;
    private List items;
    private View lastFocus;

    public OptionPopup(Context context, ViewGroup root, View anchor, PopupCallback callback) {
        this.root = root;
        this.anchor = anchor;
        this.callback = callback;
        list = new ListView(context);
        list.setBackgroundColor(0xE0000000);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(this);
        list.setOnKeyListener(this);
    }

    public List getItems() {
        return items;
    }

    public boolean isShowing() {
        return list.getParent() != null;
    }

    /**
     * Shows items with selected checked. kind (0 languages, 1 episodes or subtitles) is the
     * caller's; both lists look alike.
     */
    public void show(List items, int selected, int kind) {
        this.items = items;
        // Every show builds a new adapter, and each row shows its item's toString() in the
        // single-choice layout.
        list.setAdapter(new ArrayAdapter(list.getContext(), android.R.layout.simple_list_item_single_choice, items));
        list.setItemChecked(selected, true);
        // The placement and lastFocus are set only on the first show, so refilling an open list
        // keeps the first focus to return to.
        if (list.getParent() == null) {
            lastFocus = root.findFocus();
            int[] at = new int[2];
            anchor.getLocationInWindow(at);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Window coordinates are used as margins: an anchor at (40, 100) that is 60 tall puts
            // the list at left 40, top 160, which lines up when root starts at the window's
            // origin.
            params.leftMargin = at[0];
            params.topMargin = at[1] + anchor.getHeight();
            root.addView(list, params);
        }
        list.requestFocusFromTouch();
        list.setSelection(selected);
    }

    private void dismiss() {
        // Removed before focus is restored and before onStateChanged runs, so the callback already
        // sees isShowing() as false.
        root.removeView(list);
        if (lastFocus != null) {
            lastFocus.requestFocus();
        }
        callback.onStateChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The callback runs before dismiss, while isShowing() is still true.
        callback.onPopupItemClick(position, items.get(position));
        dismiss();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Back is consumed on both down and up, but only the down closes the list; other keys go
        // on to the list's normal handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
        }
        return true;
    }
}
