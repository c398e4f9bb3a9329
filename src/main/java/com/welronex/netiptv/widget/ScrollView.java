/*
 * An ImageView filled with a solid color that serves as a scroll thumb. startScroll starts a
 * Scroller and invalidates the view; each later computeScroll call moves the parent view's scroll
 * position to the scroller's current point, repeating until the scroller finishes. MBarListView
 * uses it as the moving part of its bar.
 */
package com.welronex.netiptv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.welronex.netiptv.util.Logger;

public class ScrollView extends ImageView {


    private Scroller scroller;
    /**
     * A fixed 150 ms for every scroll; the field is static, so all instances share it.
     */
    private static int scrollDuration = 150;

    public ScrollView(Context context) {
        super(context);
        init(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // A DecelerateInterpolator with factor 2 makes the thumb slow sharply near the end of each
        // move.
        scroller = new Scroller(context, new DecelerateInterpolator(2f));
        // Solid green until setColor replaces it.
        this.setImageDrawable(new ColorDrawable(Color.GREEN));
    }

    public void setColor(int color) {
        this.setImageDrawable(new ColorDrawable(color));
    }

    public void startScroll(int sx, int sy, int dx, int dy) {
        // A new call replaces any running scroll and starts from the given start point, not from
        // the current one.
        scroller.startScroll(sx, sy, dx, dy, scrollDuration);
        Logger.debugTagged("daish", "move sx = " + scroller.getFinalX() + " sy = " + scroller.getFinalY());
        invalidate();
    }

    // Scrolls the parent view along with the running scroller
    @Override
    public void computeScroll() {
        Logger.debugTagged("daishh", "computeScroll " + !scroller.isFinished());
        // computeScrollOffset returns false once the scroller is done, which ends the chain of
        // postInvalidate calls. The parent is scrolled, not this view, so the thumb moves with the
        // parent's content.
        if (scroller.computeScrollOffset()) {
            ((View) (this.getParent())).scrollTo(scroller.getCurrX(), scroller.getCurrY());
            Logger.debugTagged("daishh", "computeScroll x" + scroller.getCurrX() + " y = " + scroller.getCurrY());
            postInvalidate();
        }

        super.computeScroll();
    }

}
