package com.rohitab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.rohitab.widget.bridge.TVEffectNoDrawBridge;

/**
 * Stand-in for the com.rohitab TV widget library's focus frame: draws its frame drawable, grown by
 * the padding, over the view last given to setFocusView (its scale argument is always 1).
 */
public class TVFocusView extends View {
	private TVEffectNoDrawBridge effectBridge;
	private Drawable upRect;
	private Rect upRectPadding = new Rect();
	private View focusView;

	public TVFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEffectBridge(TVEffectNoDrawBridge bridge) {
		effectBridge = bridge;
	}

	public TVEffectNoDrawBridge getEffectBridge() {
		return effectBridge;
	}

	public void setUpRectResource(int resId) {
		upRect = getResources().getDrawable(resId);
		invalidate();
	}

	public void setDrawUpRectPadding(Rect padding) {
		upRectPadding = padding;
		invalidate();
	}

	public void setFocusView(View view, View oldView, float scale) {
		focusView = view;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (focusView == null || upRect == null) return;
		int[] at = new int[2], own = new int[2];
		focusView.getLocationInWindow(at);
		getLocationInWindow(own);
		int left = at[0] - own[0], top = at[1] - own[1];
		upRect.setBounds(left - upRectPadding.left, top - upRectPadding.top,
				left + focusView.getWidth() + upRectPadding.right, top + focusView.getHeight() + upRectPadding.bottom);
		upRect.draw(canvas);
	}
}
