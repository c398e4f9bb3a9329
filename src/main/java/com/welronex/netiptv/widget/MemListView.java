/*
 * A ListView that keeps the selected row at the same vertical offset when it loses focus and later
 * regains it.
 */
package com.welronex.netiptv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MemListView extends ListView {

    // Top offset of the selected row, restored when focus returns
    int savedTop = 0;

    public MemListView(Context context) {
        super(context);
    }

    public MemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Read before super, so this is the position held before the base focus handling runs.
        int selected = getSelectedItemPosition();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused)
            setSelectionFromTop(selected, savedTop);
        else {
            // Children are indexed from the first visible row: with row 12 selected and row 10
            // first visible, child 2 is used. A selected row that is off screen gives null, and
            // the offset falls back to 0.
            View selectedChild = getChildAt(selected - getFirstVisiblePosition());
            savedTop = (selectedChild == null) ? 0 : selectedChild.getTop();
        }
    }

}// end class
