/*
 * Finds the folders that hold edited pictures and custom stickers, lists their files newest first,
 * reads a picture's pixel size from its header, and wraps a saved file as a Sticker.
 * getPixturesDirectory feeds listNewestFirst, which PhotoEffectsContainer calls directly and
 * getCustomStickersObservable calls on the io scheduler.
 */
package com.priroto.ime.editphoto;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.priroto.ime.model.Sticker;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * Where edited pictures and custom stickers are kept (the app's Pictures/Pixtures folder, custom
 * stickers in its CustomStickers folder) and how they become stickers to commit.
 */
public class PhotoEditUtils {
    private static final String PIXTURES_FOLDER = "Pixtures";
    /**
     * Appended straight to the Pixtures name, so with its slashes the folder becomes
     * Pixtures/CustomStickers under the base.
     */
    private static final String CUSTOM_STICKERS_FOLDER = "/CustomStickers/";

    /**
     * The folder, made when missing; category names a subfolder, null the Pixtures folder itself.
     */
    public static File getPixturesDirectory(Context context, String category) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when external storage is not available, and the app's
        // internal files folder is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        File directory = new File(base, category == null ? PIXTURES_FOLDER : PIXTURES_FOLDER + category);
        // A failed mkdirs is only logged, and the File is returned even though the folder may not
        // exist; a later listing then finds nothing.
        if (!directory.exists() && !directory.mkdirs()) {
            Timber.e("could not make %s", directory);
        }
        return directory;
    }

    /**
     * The picture's size read from its header alone; 0 x 0 when it cannot be read.
     */
    public static DimensionsImageFile getDimensionsImageFile(Context context, Uri uri) {
        DimensionsImageFile imageFile = new DimensionsImageFile();
        imageFile.uri = uri;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed: no bitmap is allocated, and just outWidth and outHeight are
        // filled in.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
            // A failed decode leaves -1 in the options, which becomes 0 here.
            imageFile.imageWidth = Math.max(options.outWidth, 0);
            imageFile.imageHeight = Math.max(options.outHeight, 0);
        } catch (Exception e) {
            Timber.e(e, "could not read the size of %s", uri);
        }
        return imageFile;
    }

    /**
     * A saved picture as a sticker of the given tab: a webp goes as an animated-webp sticker, any
     * other as a png.
     */
    public static Sticker makeSticker(File file, Sticker.FromTab fromTab) {
        Sticker sticker = new Sticker();
        sticker.fromTab = fromTab;
        sticker.setFile(file);
        sticker.setStickerName(file.getName());
        // The suffix test is case-sensitive, so a name ending in ".WEBP" gets type 0.
        sticker.setStickerImageType(file.getName().endsWith(".webp") ? 3 : 0);
        return sticker;
    }

    /**
     * The custom stickers, newest first, read off the main thread.
     */
    public static Observable<ArrayList<File>> getCustomStickersObservable(final Context context) {
        return Observable.fromCallable(new Callable<ArrayList<File>>() {
            @Override
            public ArrayList<File> call() {
                return listNewestFirst(getPixturesDirectory(context, CUSTOM_STICKERS_FOLDER));
            }
        }).subscribeOn(Schedulers.io());
    }

    static ArrayList<File> listNewestFirst(File directory) {
        // listFiles gives null when the path is not a readable directory, and that case gives an
        // empty list.
        File[] found = directory.listFiles();
        ArrayList<File> files = new ArrayList<>();
        if (found != null) {
            for (File file : found) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped so a larger lastModified, the newer file, sorts first;
                // equal times keep the listing order because the sort is stable.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }
}
