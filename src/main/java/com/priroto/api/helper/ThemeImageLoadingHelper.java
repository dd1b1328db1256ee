package com.priroto.api.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.priroto.api.glide.ImageLoadingHelper;
import com.priroto.api.view.UniversalImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Helper class to facilitate Glide based image loader for themes
 */

public class ThemeImageLoadingHelper {

    public static final String PREF_THEME_IMAGES = "themes_image_urls";
    public static final String PREF_CUSTOM_THEMES = "custom_themes";
    public static final String THEME_IMAGE_FOLDER_NAME = "theme_images";
    public static final String SUFFIX_THEME_LANDSCAPE = "_land";
    public static final String PREF_CUSTOM_THEME_NUM = "custom_theme_no";

    /**
     * Download specified file.
     *
     * @param url           url of file to download
     * @param imageFileName name to be saved in physical memory
     * @throws Exception Exception even if there is any expected error while downloading or copying
     *                   file to physical memory.
     */
    public static void downloadThemeImage(Context context, String url, String imageFileName) throws Exception {
        // A null url is ignored silently; nothing is downloaded or recorded.
        if (url == null) return;
        SharedPreferences prefs = context.getSharedPreferences(PREF_THEME_IMAGES, Context.MODE_PRIVATE);
        String imagePath = prefs.getString(url, null);
        // The preference maps url to local path, so an entry whose file was deleted is treated as
        // missing and downloaded again.
        if (!isImageFilePathExists(imagePath)) {
            //if file doesn't exists on disk, download and save the physical path in shared preferences.
            File downloadedFile = ImageLoadingHelper.downloadAndGetFile(context, url);
            if (downloadedFile != null) {
                imagePath = copyFileFromCache(context, downloadedFile, imageFileName);
                // commit() writes synchronously, so the path is stored before this method returns;
                // a null path from a failed copy is stored too.
                prefs.edit().putString(url, imagePath).commit();
            }
        }
    }


    /**
     * Get Local physical location of image
     *
     * @return local physical location of image
     */
    public static String getLoadedThemeImagePath(Context context, String url) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_THEME_IMAGES, Context.MODE_PRIVATE);
        return prefs.getString(url, null);
    }

    /**
     * Copy specified file from source to destination directory
     *
     * @return absolute path of the destination file, or null if copying failed
     */
    private static String copyFileFromCache(Context context, File downloadedFile, String imagefileName) {
        // Files live under the app's private files directory in a fixed subfolder, created on
        // demand.
        File directory = new File(context.getFilesDir().getAbsolutePath() + "/" + THEME_IMAGE_FOLDER_NAME);
        directory.mkdirs();
        // An existing file with the same name is overwritten by the copy below.
        File of = new File(directory + "/" + imagefileName);
        try {
            // if file doesnt exists, then create it
            if (!of.exists()) {
                of.createNewFile();
            }
            if (downloadedFile.exists()) {
                InputStream in = new FileInputStream(downloadedFile);
                OutputStream out = new FileOutputStream(of);
                byte[] buf = new byte[1024];
                int len;
                // read() returns -1 at end of stream; copying stops there.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                // Streams are closed only on success; an exception during the copy skips these
                // closes.
                in.close();
                out.close();
            } else {
                // The empty destination created above is still kept and its path returned.
                Timber.e("Copy file failed. Source file missing.");
            }
            // The path is returned even when the source was missing, so callers can get a path to
            // an empty file.
            return of.getAbsolutePath();
        } catch (FileNotFoundException ex) {
            Timber.e(ex, "File not found exception");
            return null;
        } catch (Exception e) {
            Timber.e(e, "exception while copying file");
            return null;
        }
    }

    /**
     * Checks if all physical images exists or not.
     *
     * @return true only if all paths are valid and images exists. false for any null path and not existing image file.
     */
    public static boolean isAllPathsExistsForTheme(String firstPath, String secondPath, String thirdPath) {
        // Short-circuits on the first missing path, so later paths are not checked.
        return isImageFilePathExists(firstPath) && isImageFilePathExists(secondPath) && isImageFilePathExists(thirdPath);
    }

    /**
     * @param path physical path of file to validate
     * @return true if path is valid and file exists.
     */
    public static boolean isImageFilePathExists(String path) {
        if (path == null) return false;
        File f = new File(path);
        return f.exists();
    }

    /**
     * Load color based theme into Image button.
     *
     * @param keyImageButton image button where this image will be loaded.
     * @param topColor       drawable that needs to be used as primary color
     * @param callback       callback to indicate that image is ready to render
     */
    public static void loadColorThemeForInputViews(Context context, UniversalImageView keyImageButton, Drawable topColor,
                                                   ImageLoadingHelper.GlideCallback callback) {
        // Null image path and margin url make the loader use only the drawable.
        ImageLoadingHelper.loadKeyboardImageIntoView(context, keyImageButton, null, null, topColor, callback);
    }

    /**
     * Load given theme image onto key buttons.
     *
     * @param urlOfTopImage    url of primary image
     * @param urlOfMarginImage url of bubble image
     * @param marginColor      drawable passed on to the image loader
     * @param keyImageButton   image button where this image will be loaded.
     * @param callback         callback to indicate that image is ready to render.
     */
    public static void loadThemeImageForInputViews(Context context, String urlOfTopImage, String urlOfMarginImage,
                                                   Drawable marginColor, UniversalImageView keyImageButton, ImageLoadingHelper.GlideCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_THEME_IMAGES, Context.MODE_PRIVATE);
        String actualPathImage = prefs.getString(urlOfTopImage, null);
        // Nothing is loaded and the callback is not invoked unless the top image was downloaded
        // earlier.
        if (actualPathImage != null) {
            ImageLoadingHelper.loadKeyboardImageIntoView(context, keyImageButton, actualPathImage, urlOfMarginImage, marginColor, callback);
        }
    }

}
