/*
 * Copies stamp images into a fixed Stamps folder under the app's internal files directory, either
 * by decoding a drawable resource and writing it as PNG or by downloading a remote file and
 * copying it in. Both public methods first make sure the folder exists, then reuse any file
 * already there whose name contains the stamp name. They return null when the folder could not be
 * created. The private helpers for name matching, URL parsing and bitmap writing serve the two
 * entry points.
 */
package com.priroto.xploree.photoshop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.priroto.api.glide.ImageLoadingHelper;
import com.priroto.kptengine.core.utils.FSUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

import timber.log.Timber;

public class CopyFilesHelper {
    private static final String STAMP_FILE_TYPE = ".png";


    /**
     * Decodes and writes the drawable only when no matching file exists, so a second call for the
     * same name returns the cached file; the result is null if folder creation or the write fails.
     */
    public static File copyStampFromDrawableToInternalStorage(Context context, String templateName)
            throws IOException {
        boolean success = true;
        File dir = new File(context.getFilesDir().getAbsolutePath()
                + File.separator + "XploreePixtureEffects/Stamps/");
        if (!dir.exists()) {
            success = dir.mkdirs();
            Timber.e("creating the directory");
        }

        if (success) {
            File template = dirHasTemplate(dir, templateName);
            if (template == null) {
                // An unknown name gives 0 here, and the save step below then fails and returns
                // null.
                int resId = context.getResources().getIdentifier(templateName, "drawable", context.getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                template = saveTemplateBitmapToFile(dir, bitmap, templateName);
            }
            return template;
        }
        return null;
    }

    /**
     * Without forceCopy this only resolves the target path, which may not exist yet; with it, the
     * download is copied over the target even when a matching file is already present.
     */
    public static File copyStampFromURLToInternalStorage(Context context, String stampsRemoteUrl,
                                                          boolean forceCopy)
            throws IOException, ExecutionException, InterruptedException {
        boolean success = true;
        File dir = new File(context.getFilesDir().getAbsolutePath()
                + File.separator + "XploreePixtureEffects/Stamps/");
        if (!dir.exists()) {
            success = dir.mkdirs();
            Timber.e("creating the directory");
        }

        if (success) {
            String filename = getFileName(stampsRemoteUrl);
            File template = dirHasTemplate(dir, filename);
            if (template == null) {
                template = new File(dir, filename + STAMP_FILE_TYPE);
            }

            if (forceCopy) {
                File sourceFile = ImageLoadingHelper.downloadAndGetFile(context, stampsRemoteUrl);
                FSUtils.copyFile(sourceFile, template);
            }
            return template;
        }
        return null;
    }

    private static File dirHasTemplate(File dir, String templateName) {
        if (dir.exists() && dir.isDirectory() && dir.listFiles() != null && dir.listFiles().length > 0) {
            for (File file : dir.listFiles()) {
                // Substring match: for "star", both "star.png" and "bigstar.png" match, and the
                // first one in listing order wins.
                if (file != null && file.getName() != null && file.getName().contains(templateName)) {
                    return file;
                }
            }
        }
        return null;
    }

    private static String getFileName(String stampsRemoteUrl) {
        // Takes the text between the last '/' and the last '.', so "stamps/heart.png" gives
        // "heart"; a string with no dot makes substring throw.
        return stampsRemoteUrl.substring(stampsRemoteUrl.lastIndexOf('/') + 1, stampsRemoteUrl.lastIndexOf("."));
    }

    private static File saveTemplateBitmapToFile(File dir, Bitmap bitmap, String templateName) {
        File file = new File(dir, templateName + STAMP_FILE_TYPE);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            OutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality argument of 10.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, outputStream);
            outputStream.close();
            return file;
        } catch (Exception e) {
            Timber.e(e, "Error while saving template bitmap to file");
        }
        return null;
    }

}
