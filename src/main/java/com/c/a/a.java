package com.c.a;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * Turns a bit matrix into an Android Bitmap.
 */
public class a {

    /**
     * Pixels where matrix.get(x, y) is true become opaque black, and the rest become opaque white.
     */
    public Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int i, x, y;
        
        // Row-major buffer with index y * width + x, matching the stride passed to setPixels.
        int[] pixels = new int[width * height];

        for (y = 0; y < height; ++y) {
            i = y * width;
            for (x = 0; x < width; ++x) {
                pixels[i + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
    
}
