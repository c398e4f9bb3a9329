/*
 * The indicator is drawn after the bar, so it sits on top at the progress point. The text size and
 * baseline follow the indicator's bounds.
 */
package com.welronex.netiptv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal ProgressBar that draws its indicator drawable centred over the progress point, with
 * the text its TextProvider gives for the progress written on it.
 */
public class IndicatorProgressBar extends ProgressBar {
    private Drawable indicator;
    private TextProvider textProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressIndicator(Drawable indicator) {
        this.indicator = indicator;
    }

    public void setTextFormatter(TextProvider textProvider) {
        this.textProvider = textProvider;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator == null) {
            return;
        }
        Rect r = indicator.getBounds();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Long arithmetic avoids int overflow. For example, width 400 and progress 30 of 120 give
        // x = paddingLeft + 100, and max 0 puts x at the left padding.
        int x = getPaddingLeft() + (getMax() > 0 ? (int) ((long) width * getProgress() / getMax()) : 0);
        canvas.save();
        // Shifting left by half the indicator's width centres it on x; its bounds must be set
        // before drawing, or they are empty.
        canvas.translate(x - r.width() / 2, 0);
        indicator.draw(canvas);
        if (textProvider != null) {
            paint.setTextSize(r.height() / 2f);
            // Centred text, sized at half the indicator's height, with its baseline at 65% of that
            // height.
            canvas.drawText(textProvider.getText(getProgress()), r.width() / 2f, r.height() * 0.65f, paint);
        }
        canvas.restore();
    }
}
