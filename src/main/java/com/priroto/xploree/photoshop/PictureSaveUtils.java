/*
 * Writes bitmaps to disk at compress quality 100, either to a named file in a given folder or to a
 * uniquely named temp file in the app cache directory. The last method wraps that temp file as a
 * file Uri.
 */
package com.priroto.xploree.photoshop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PictureSaveUtils {

    public static File saveBitmapToExternalPrivateDirFile(Bitmap canvasBitmap,
                                                          Bitmap.CompressFormat format,
                                                          String destFolderId,
                                                          String extension,
                                                          File destFolder)
            throws IOException {
        if (!destFolder.exists()) {
            // If the folder cannot be made, the FileOutputStream below throws
            // FileNotFoundException, which reaches the caller as an IOException.
            destFolder.mkdirs();
        }

        // The name is destFolderId plus extension, so "abc" and ".png" give abc.png; an existing
        // file with that name is overwritten.
        File file = new File(destFolder, destFolderId + extension);
        if (!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream out = new FileOutputStream(file);
        canvasBitmap.compress(format, 100, out);
        out.close();
        return file;
    }

    public static File saveBitmapToTempFile(Bitmap bitmap, Bitmap.CompressFormat format,
                                                      Context context, String prefix, String postfix) throws IOException {
        // createTempFile adds a generated part between prefix and postfix, so repeated calls get
        // distinct files; a prefix shorter than three characters throws IllegalArgumentException.
        File file = File.createTempFile(prefix, postfix, context.getCacheDir());
        OutputStream stream = new FileOutputStream(file);
        bitmap.compress(format, 100, stream);
        stream.close();
        return file;
    }

    public static Uri saveBitmapToTempFileAsUri(Bitmap bitmap, Bitmap.CompressFormat
                                                format, Context context, String prefix, String postfix) throws IOException {
        return Uri.fromFile(saveBitmapToTempFile(bitmap, format, context, prefix, postfix));
    }

}
