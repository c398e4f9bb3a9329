/*
 * Encodes text as a 200 by 200 QR code in UTF-8 with a margin of zero. It then returns whatever
 * toBitmap of com.c.a.a gives for the resulting matrix.
 */
package com.welronex.netiptv.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {

    public static Bitmap createQrBitmap(String content) {
        com.google.zxing.common.BitMatrix matrix = null;
        QRCodeWriter writer = new QRCodeWriter();
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);

            // If encode throws WriterException, the trace is printed and matrix stays null when it
            // is passed on.
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, 200, 200, hints);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }

        return new com.c.a.a().toBitmap(matrix);
    }

}
