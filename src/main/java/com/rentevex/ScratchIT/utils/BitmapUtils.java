/*
 * Both methods copy a bitmap's raw pixel bytes into a ByteBuffer and count bytes, returning a
 * fraction from 0 to 1, and 0 when a bitmap is null.
 */
package com.rentevex.ScratchIT.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapUtils {
    public static float compareEquivalance(Bitmap bitmap1, Bitmap bitmap2) {
        float equivalance = 0;
        // Null bitmaps and bitmaps of different sizes return 0, the same value as two bitmaps with
        // no equal bytes.
        if (bitmap1 == null || bitmap2 == null || bitmap1.getWidth() != bitmap2.getWidth() || bitmap1.getHeight() != bitmap2.getHeight()) {
            return 0;
        } else {
            // The buffer is height times row stride, which is the bitmap's full byte count, so
            // copyPixelsToBuffer has room for every row.
            ByteBuffer buffer1 = ByteBuffer.allocate(bitmap1.getHeight() * bitmap1.getRowBytes());
            bitmap1.copyPixelsToBuffer(buffer1);

            ByteBuffer buffer2 = ByteBuffer.allocate(bitmap2.getHeight() * bitmap2.getRowBytes());
            bitmap2.copyPixelsToBuffer(buffer2);

            byte[] array1 = buffer1.array();
            byte[] array2 = buffer2.array();

            int equal = 0;
            // Bytes are compared, not pixels: in a 4-byte-per-pixel format, a pixel that differs
            // in one channel still adds 3 equal bytes out of 4.
            int total = array1.length;
            for (int i = 0; i < total; i++) {
                if (array1[i] == array2[i]) {
                    equal++;
                }
            }
            equivalance = (float) equal / total;
        }

        return equivalance;
    }

    //check how much of bitmap has been erased (fraction of pixels whose alpha is zero)
    public static float getTransparentPixelPercent(Bitmap bitmap) {
        float transparency = 0;
        if (bitmap == null) {
            return 0;
        } else {
             // extractAlpha gives an alpha-only bitmap with one byte per pixel, so each zero byte
             // is a fully transparent pixel.
             bitmap = bitmap.extractAlpha();
             ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
                bitmap.copyPixelsToBuffer(buffer);

                byte[] array = buffer.array();

                int transparentCount = 0;
                int total = array.length;
                for (int i = 0; i < total; i++) {
                    if (array[i] == 0) {
                        transparentCount++;
                    }
                }
                // For example, 3 zero bytes out of 4 give 0.75.
                transparency = (float) transparentCount / total;

        }

        return transparency;
    }
}
