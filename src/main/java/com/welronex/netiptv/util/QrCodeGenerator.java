package com.welronex.netiptv.util;

import android.graphics.Bitmap;

import com.b.a.a_2;
import com.b.a.c_2;
import com.b.a.e_2;

import java.util.Hashtable;

public class QrCodeGenerator {

    /**
     * Renders content into a 200 x 200 bitmap with UTF-8 characters and zero margin. If encoding
     * throws, matrix stays null and is handed on as null.
     */
    public static Bitmap createQrBitmap(String content) {
        com.b.a.b.b matrix = null;
        e_2 writer = new e_2();
        try {
            Hashtable<c_2, Object> hints = new Hashtable<c_2, Object>();
            hints.put(c_2.CHARACTER_SET, "utf-8");
            hints.put(c_2.MARGIN, 0);

            matrix = writer.a(content, a_2.QR_CODE, 200, 200, hints);
        } catch (com.b.a.i e) {
            e.printStackTrace();
        }

        Bitmap bitmap = new com.c.a.a().a(matrix);

        if(bitmap == null){
            return null;
        }else {
            return bitmap;
        }
    }

}
