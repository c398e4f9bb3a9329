/*
 * A VideoView that takes the given size as is when its parent fixes both width and height exactly.
 * Any other combination of specs goes to VideoView's own measuring, which sizes the view from the
 * video.
 */
package com.welronex.netiptv.player.view;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

public class MeasuredVideoView extends VideoView {

	public MeasuredVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		
		// Both modes must be EXACTLY; a view with wrap_content in either direction falls through
		// to super.
		if(widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY)
			setMeasuredDimension(width, height);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
