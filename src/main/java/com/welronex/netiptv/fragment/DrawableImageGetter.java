/*
 * Resolves img tags for Html.fromHtml by reading each src as an integer resource id and loading
 * that drawable through the fragment's activity resources.
 */
package com.welronex.netiptv.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * class supporting displaying Html text has some specified drawable or image
 *
 */
class DrawableImageGetter implements Html.ImageGetter{
    final TvSeriesDetailFragment fragment;

    DrawableImageGetter(TvSeriesDetailFragment tvDetailFragment) {
        fragment = tvDetailFragment;
    }

    @Override
    public Drawable getDrawable(String resIdStr) {
        Drawable drawable = fragment.getActivity().getResources().getDrawable(Integer.parseInt(resIdStr));
        // The image span draws inside these bounds, so without them nothing would show; intrinsic
        // size keeps the drawable's natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
