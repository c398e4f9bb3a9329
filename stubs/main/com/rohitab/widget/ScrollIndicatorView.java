package com.rohitab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.rohitab.widget.a.f;
import com.rohitab.widget.bridge.ColorBar;
import com.rohitab.widget.bridge.OnTransitionTextListener;
import com.rohitab.widget.listener.OnItemSelectListener;
import com.rohitab.widget.listener.OnKeyPreImeListener;

/**
 * Stand-in for the com.rohitab TV widget library's tab indicator: a horizontal strip of the
 * adapter's item views with a current item, drawn with a colour bar under it and the selected text
 * style. While enabled, left/right keys move the current item and report it to the listener.
 */
public class ScrollIndicatorView extends HorizontalScrollView {
	private final LinearLayout strip;
	private final Paint barPaint = new Paint();
	private f adapter;
	private int current;
	private boolean enable;
	private ColorBar scrollBar;
	private OnTransitionTextListener transition;
	private OnItemSelectListener selectListener;
	private OnKeyPreImeListener keyPreImeListener;

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strip = new LinearLayout(context);
		addView(strip);
	}

	public void setAdapter(f adapter) {
		this.adapter = adapter;
		adapter.observer = new Runnable() {
			public void run() {
				fill();
			}
		};
		fill();
	}

	private void fill() {
		strip.removeAllViews();
		for (int i = 0; i < adapter.a(); i++) strip.addView(adapter.a(i, null, strip));
		current = Math.max(0, Math.min(current, adapter.a() - 1));
		restyle();
	}

	private void restyle() {
		for (int i = 0; transition != null && i < strip.getChildCount(); i++) transition.apply(strip.getChildAt(i), i == current);
		View item = strip.getChildAt(current);
		if (item != null) smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
		invalidate();
	}

	/** Makes item current; notify reports it to the listener and ignores items out of range. */
	public void setCurrentItem(int item, boolean notify) {
		if (item < 0 || notify && item >= strip.getChildCount()) return;
		int last = current;
		current = item;
		restyle();
		if (notify && selectListener != null) selectListener.onItemSelected(getTagView(), item, last);
	}

	public View getTagView() {
		return this;
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		selectListener = listener;
	}

	public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
		keyPreImeListener = listener;
	}

	public void setScrollBar(ColorBar bar) {
		scrollBar = bar;
		barPaint.setColor(bar.color);
		invalidate();
	}

	public void setOnTransitionListener(OnTransitionTextListener listener) {
		transition = listener;
		restyle();
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (enable && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			setCurrentItem(current + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1), true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyPreImeListener != null && event.getAction() == KeyEvent.ACTION_DOWN && keyPreImeListener.handleKey(this, keyCode)) return true;
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View item = strip.getChildAt(current);
		if (scrollBar != null && item != null) canvas.drawRect(item.getLeft(), getHeight() - scrollBar.height, item.getRight(), getHeight(), barPaint);
	}
}
