/*
 * Helpers the photo editor calls on finished bitmaps. getBitmap and saveBitmapToFile hand off to
 * com.priroto.api.utils.BitmapUtils, and resizeBitmap scales proportionally. The storage check
 * compares free space on the data partition with the pixel size. The sticker saver pads the
 * picture into a transparent 512 square and recompresses it until it fits the byte limit.
 */
package com.priroto.xploree.photoshop.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps of photo editing: the editor's snapshot, its resizing, and saving as a png or as a
 * WhatsApp sticker (a 512x512 webp of at most 100 KB).
 */
public class BitmapUtils {
    private static final int WHATSAPP_STICKER_SIZE = 512;
    private static final int WHATSAPP_STICKER_MAX_BYTES = 100 * 1024;

    public static Bitmap getBitmap(View view) {
        return com.priroto.api.utils.BitmapUtils.getBitmap(view);
    }

    /**
     * The bitmap scaled to the given height, keeping its proportions.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int height) {
        // The width follows the height ratio, and both sizes are floored at 1 because
        // createScaledBitmap rejects zero. For example, 800x600 scaled to height 300 gives width
        // 400.
        int width = Math.max(1, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, height), true);
    }

    /**
     * Whether the data folder has room for the bitmap's pixels (an upper bound of its file).
     */
    public static boolean isStorageSufficientForBitmap(Bitmap bitmap) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // getByteCount is width times height times bytes per pixel, so 1000x1000 ARGB_8888 counts
        // as 4000000 bytes. The check is therefore against the uncompressed size.
        return stat.getAvailableBytes() > bitmap.getByteCount();
    }

    public static void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        com.priroto.api.utils.BitmapUtils.saveBitmapToFile(bitmap, file);
    }

    /**
     * Fits the bitmap into a 512x512 square and writes it as webp, lowering the quality until
     * the file is under WhatsApp's 100 KB.
     */
    public static void saveBitmapToFileAsWhatsAppSticker(Bitmap bitmap, File file) throws IOException {
        // ARGB_8888 starts fully transparent, so the bands left around a non-square picture stay
        // clear.
        Bitmap square = Bitmap.createBitmap(WHATSAPP_STICKER_SIZE, WHATSAPP_STICKER_SIZE, Bitmap.Config.ARGB_8888);
        // The smaller ratio keeps the whole picture inside the square. For example, 1024x512 gives
        // scale 0.5, which draws 512x256 at top 128 and left 0.
        float scale = Math.min((float) WHATSAPP_STICKER_SIZE / bitmap.getWidth(), (float) WHATSAPP_STICKER_SIZE / bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        int left = (WHATSAPP_STICKER_SIZE - width) / 2;
        int top = (WHATSAPP_STICKER_SIZE - height) / 2;
        new Canvas(square).drawBitmap(bitmap, null, new Rect(left, top, left + width, top + height), null);
        // Starts at quality 90 and steps down by 10, rewriting the file on each pass. It stops at
        // the first file within the limit or after the quality-10 try, so there are at most nine
        // writes and the last file is kept whatever its size.
        for (int quality = 90; ; quality -= 10) {
            // The try-with-resources block closes the stream before file.length() is read, so the
            // length covers the whole write.
            try (FileOutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.WEBP, quality, out);
            }
            if (file.length() <= WHATSAPP_STICKER_MAX_BYTES || quality <= 10) {
                return;
            }
        }
    }
}
