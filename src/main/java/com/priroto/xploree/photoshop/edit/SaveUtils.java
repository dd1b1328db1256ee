/*
 * Writes an edited bitmap to a file in the directory that PhotoEditUtils returns and hands that
 * File back. The plain save passes no category and uses a .png name. The sticker save passes the
 * caller's category and a .webp name. Any failure in getting the directory or writing the bitmap
 * propagates to the caller.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.graphics.Bitmap;

import com.priroto.ime.editphoto.PhotoEditUtils;

import java.io.File;

public class SaveUtils {
    public static File saveEditedPhotoBitmapToFile(Context context, Bitmap editedBitmap) throws Exception {
        File pixturesDir = PhotoEditUtils.getPixturesDirectory(context, null);

        long tsLong = System.currentTimeMillis();
        // The name is art_ plus the epoch milliseconds, so two saves in the same millisecond into
        // the same directory resolve to the same path.
        File imageFile = new File(pixturesDir + File.separator + "art_" + tsLong + ".png");
        BitmapUtils.saveBitmapToFile(editedBitmap, imageFile);
        return imageFile;
    }

    public static File saveEditedPhotoBitmapToFileAsWhatsAppSticker(Context context, Bitmap editedBitmap, String category) throws Exception {
        File pixturesDir = PhotoEditUtils.getPixturesDirectory(context, category);

        long tsLong = System.currentTimeMillis();
        File imageFile = new File(pixturesDir + File.separator + "art_" + tsLong + ".webp");
        BitmapUtils.saveBitmapToFileAsWhatsAppSticker(editedBitmap, imageFile);
        return imageFile;
    }
}
