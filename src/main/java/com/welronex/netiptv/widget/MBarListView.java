/*
 * Wraps a ListView together with a thin indicator bar. init inflates one layout holding the list,
 * a ScrollView thumb and the bar that contains it, and adds that layout so it fills this view.
 * setScrollerBarHeight sizes the thumb and also sets the step per item. Callers move the thumb
 * with setPostion, which asks the ScrollView to animate its parent's scroll from the old position
 * to the new one. The selection helpers pass straight through to the inner list.
 */
package com.welronex.netiptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welronex.netiptv.R;
import com.welronex.netiptv.util.FormatUtils;

public class MBarListView extends LinearLayout {
    private ListView listView;
    Context context;
    private RelativeLayout rootLayout;
    private ScrollView scrollView;
    private LinearLayout scrollBar;
    /**
     * Thumb height in pixels, also used as the scroll step per position. It stays 0 until
     * setScrollerBarHeight runs, so until then setPostion moves nothing.
     */
    private int itemHeight;
    /**
     * Position the thumb currently shows; starts at 0.
     */
    private int position;
    private int scrollDelta;

    public MBarListView(Context context) {
        super(context);
        init(context);
    }

    public MBarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MBarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.scrollbar, null);
        scrollView = (ScrollView) rootLayout.findViewById(R.id.sview);
        scrollBar = (LinearLayout) rootLayout.findViewById(R.id.bar);
        listView = (ListView) rootLayout.findViewById(R.id.lsview);
        listView.setDivider(null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(rootLayout, layoutParams);
        // Default bar width of 10 dp. It runs after context is stored because setScrollerBarWidth
        // uses context for the conversion.
        setScrollerBarWidth(10);
    }

    public void setDefualtSelect(int postion) {
        // Takes focus first, even in touch mode, so the list holds focus along with the new
        // selection; setDefualtSelectNotFocus leaves focus where it is.
        listView.requestFocusFromTouch();
        listView.setSelection(postion);
    }

    public void setDefualtSelectNotFocus(int postion) {
        listView.setSelection(postion);
    }

    public ListView getListView() {
        return listView;
    }

    public View getsv() {
        return scrollView;
    }

    public void setScrollerBarWidth(int width) {
        // Negative widths are ignored, and the value is treated as dp and converted to pixels. The
        // cast requires the bar's parent in the layout to be a FrameLayout.
        if (width >= 0) {
            width = FormatUtils.dpToPx(context, width);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollBar
                    .getLayoutParams();
            layoutParams.width = width;
            scrollBar.setLayoutParams(layoutParams);
        }
    }

    public void setScrollerBarBackgroundColor(int color) {
        scrollBar.setBackgroundColor(color);
    }

    public void setScrollerBarColor(int color) {
        scrollView.setColor(color);
    }

    public void setScrollerBarHeight(int height, int padding_top, int padding_bottom, int margin_top, int margin_bottom) {
        // Negative heights are ignored. The converted pixel height becomes both the thumb height
        // and the step per position.
        if (height >= 0) {
            height = FormatUtils.dpToPx(context, height);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView
                    .getLayoutParams();
            layoutParams.height = height;
            scrollView.setLayoutParams(layoutParams);
            itemHeight = height;
        }
    }

    // Moves the scroll indicator by one item height per position step
    public void setPostion(int p) {
        // Equal positions are skipped, so repeated calls with the same value start no animation.
        if (this.position != p) {
            // Example with itemHeight 60: moving from 0 to 2 gives scrollDelta (0-2)*60 = -120 and
            // a scroll from y 0 to -120. Moving on to 3 starts at -120 with a delta of -60 and
            // ends at -180. A negative scrollY shifts the parent's content down, so the thumb
            // moves down one item height per step.
            this.scrollDelta = (this.position - p) * this.itemHeight;
            scrollView.startScroll(0, -(this.position) * this.itemHeight, 0, this.scrollDelta);
            this.position = p;
        }
    }

}
