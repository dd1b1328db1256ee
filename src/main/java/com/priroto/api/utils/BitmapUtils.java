/*
 * Two static helpers: one draws a view into a new ARGB_8888 bitmap, the other writes a bitmap to a
 * file as PNG.
 */
package com.priroto.api.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * A snapshot of the view as it is laid out now, drawn into a new bitmap of its size.
     */
    public static Bitmap getBitmap(View view) {
        // A view that is not yet laid out has width or height 0, and createBitmap throws
        // IllegalArgumentException for that size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap to the file as PNG, replacing what the file held.
     */
    public static void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. try-with-resources closes
            // the stream even when writing throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
