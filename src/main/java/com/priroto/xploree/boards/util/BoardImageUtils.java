/*
 * Board image helpers: they write gallery copies and scribble bitmaps as timestamped png files in
 * a private folder and return FileProvider content URIs, check whether a photo URI still points at
 * a file, save a view snapshot and publish it as a sticker share event, and run the scribble save
 * as an Rx chain. The private file helper is shared by getImageUri and getScribbleUri, and
 * saveScribble feeds the scribble URI into BoardsJsonUtil so the board data records the new image.
 */
package com.priroto.xploree.boards.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.priroto.api.glide.ImageLoadingHelper;
import com.priroto.api.utils.BitmapUtils;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.kptengine.core.utils.FSUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import androidx.documentfile.provider.DocumentFile;
import timber.log.Timber;

public class BoardImageUtils {


    /**
     * Created lazily by getInstance under a lock on the class, then reused for the life of the
     * process.
     */
    private static BoardImageUtils boardImageUtil;

    private static final String BOARD_IMAGE_SHARE = "board_image_share";

    private BoardImageUtils() {
    }

    /**
     * Returns the BoardImageUtils singleton to be used across the app
     *
     * @return BoardImageUtils
     */
    public static BoardImageUtils getInstance() {
        if (boardImageUtil == null) {
            synchronized (BoardImageUtils.class) {
                if (boardImageUtil == null) {
                    boardImageUtil = new BoardImageUtils();
                }
            }
        }
        return boardImageUtil;
    }

    /**
     * Creates the board images folder if needed and returns a new png file in it.
     *
     * @param context
     * @param prefix  file name prefix
     * @return File
     */
    private File makeImageProviderDirectoryAndCreateFile(Context context, String prefix) {
        // Example: prefix "image_" gives <files dir>/board_images/image_<current millis>.png. Only
        // the folder is created here; the file itself is left for the caller to write.
        String path = context.getFilesDir().getAbsolutePath();
        File dir = new File(path + File.separator + BoardConstants.IMAGE_PROVIDER_FOLDER_NAME);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new IllegalStateException("could not create directory " + dir);
            }
        }
        // record the file path.
        File file = new File(
                path + File.separator + BoardConstants.IMAGE_PROVIDER_FOLDER_NAME + File.separator + prefix + System.currentTimeMillis() + ".png");
        // Removing a file with the same timestamped name means the caller always writes into a
        // fresh file rather than appending to old content.
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    // Resolves the file path behind the uri and checks that the file exists.
    private boolean uriFileExistsBelowQ(Context context, Uri uri) {
        String imagePath = null;
        String[] data = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, data, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(column_index);
                    // A null path counts as missing, since File rejects null.
                    if (imagePath == null) {
                        return false;
                    }
                    File file = new File(imagePath);
                    if (file.exists()) {
                        return true;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Treats a null URI or a URI without a path as missing. From Android Q on, existence is
     * checked through DocumentFile on the URI itself; before Q, the file path is looked up in the
     * DATA column and checked on disk.
     */
    public boolean IsPhotoMissing(Context context, Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return !DocumentFile.fromSingleUri(context, uri).exists();
            } else {
                return !uriFileExistsBelowQ(context, uri);
            }
        }
    }

    /**
     * Copies the image behind uri into a new gallery file and returns a content URI for it. Any
     * failure, from directory creation through download or copy, is logged and turned into a null
     * return, so callers must handle null.
     */
    public Uri getImageUri(Context context, Uri uri) {
        File file;
        try {
            // make directory and create file.
            file = makeImageProviderDirectoryAndCreateFile(context, BoardConstants.GALLERY_IMAGE_PREFIX);
            File downloadedFile = ImageLoadingHelper.downloadAndGetFile(context, uri.toString());
            FSUtils.copyFile(downloadedFile, file);
            // URI-From-File Method must need to mentioned in manifest
            return FileProvider.getUriForFile(context, "com.priroto.xploree.app.fileprovider.prod", file);
        } catch (Exception e) {
            Timber.e(e, "Exception while getting the image URI for Board in getImageUri api");
        }
        return null;
    }

    /**
     * Unlike getImageUri, failures here are not caught and reach the caller, which in saveScribble
     * becomes an onError on the Observable.
     */
    public Uri getScribbleUri(Context context, Bitmap bitmap) throws Exception {
        File file;

        // make directory and create file.
        file = makeImageProviderDirectoryAndCreateFile(context, BoardConstants.SCRIBBLE_IMAGE_PREFIX);
        com.priroto.xploree.photoshop.edit.BitmapUtils.saveBitmapToFile(bitmap, file);

        // URI-From-File Method must need to mentioned in manifest
        return FileProvider.getUriForFile(context, "com.priroto.xploree.app.fileprovider.prod", file);

    }

    /**
     * Renders the view to a bitmap, writes it as a png in the board_image_share folder and
     * publishes a sticker share event pointing at that file; errors are only logged.
     */
    public void insertSelectedImageView(View view) {
        Bitmap bitmap = null;
        try {
            Context mViewGroupContext = view.getContext();
            bitmap = BitmapUtils.getBitmap(view);
            String path = mViewGroupContext.getFilesDir().getAbsolutePath();
            File dir = new File(path + File.separator + BOARD_IMAGE_SHARE);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    throw new IllegalStateException("could not create directory " + path + File.separator + BOARD_IMAGE_SHARE);
                }
            } else {
                // FSUtils.cleanDirectory runs on an existing share folder before each new file is
                // written, which keeps the folder from growing with every share.
                FSUtils.cleanDirectory(dir);
            }

            // record the file path.
            File file = new File(dir + File.separator + BOARD_IMAGE_SHARE + "_" + System.currentTimeMillis() + ".png");
            // createNewFile returns false when the file already exists, which is treated as an
            // error rather than overwriting it.
            if (!file.createNewFile()) {
                throw new IllegalStateException("could not create file " + file);
            }
            BitmapUtils.saveBitmapToFile(bitmap, file);
            Sticker sticker = new Sticker();
            sticker.fromTab = Sticker.FromTab.BOARD_DATA_IMAGE;
            sticker.setFile(file);
            sticker.setStickerImageType(0);
            EventPublisher.publishStickerShareEvent(sticker);
        } catch (Exception e) {
            Timber.e(e, "Exception while sharing");
        } finally {
            // The bitmap is recycled only after it has been written, and the event carries the
            // file rather than the bitmap, so recycling here does not affect the share.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Cold Observable: nothing happens until subscription. It waits 100 ms, captures the editor
     * view on the main thread, then writes the png and updates the board data on an io thread,
     * emitting the boolean from addImageDataToWrapper or false when no URI is produced.
     */
    public Observable<Boolean> saveScribble(final PhotoEditorView photoEditorView, String boardData) {
        return Observable.just(photoEditorView)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(view -> {
                    // The background is made transparent before the capture so the saved png has
                    // no background color; it is not set back afterwards.
                    view.setBackgroundColor(Color.TRANSPARENT);
                    return BitmapUtils.getBitmap(view);
                })
                .observeOn(Schedulers.io())
                .map(bitmap -> {
                    Uri uri = getScribbleUri(photoEditorView.getContext(), bitmap);
                    // The bitmap is recycled once the file has been written, since only the URI is
                    // needed from here on.
                    bitmap.recycle();

                    if (uri != null) {
                        return BoardsJsonUtil.getInstance(photoEditorView.getContext())
                                .addImageDataToWrapper(uri.toString(), boardData, BoardConstants.THING_TYPE_BOARD_SCRIBBLE);
                    }
                    return false;
                });
    }
}
