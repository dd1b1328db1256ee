/*
 * Loads the device's newest jpg, jpeg and png images from MediaStore and turns up to a requested
 * number of them into Photo objects for the board gallery. getAllShownImagesPath queries content
 * URIs sorted newest first, getBoardGalleryPhotosList wraps them with a cap, and
 * getBoardGalleryItemsAsync runs both when an Observable is subscribed. The single instance keeps
 * no mutable state, so it can be shared.
 */
package com.priroto.xploree.boards.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.priroto.xploree.photoshop.Photo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

import timber.log.Timber;

public class BoardGalleryLoader {

    private static final BoardGalleryLoader boardGalleryLoader = new BoardGalleryLoader();
    /**
     * Each extension becomes one LIKE clause on the file path column, so adding an entry here
     * widens the query.
     */
    private static final String[] SUPPORTED_IMAGE_FORMATS = new String[]{".jpg", ".jpeg", ".png"};
    private static final Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String[] PROJECTION = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.SIZE};

    private BoardGalleryLoader() {
    }

    public static BoardGalleryLoader getInstance() {
        return boardGalleryLoader;
    }

    /**
     * Returns content URIs for matching images, with the most recently modified image first; an
     * empty list when the query returns no cursor or no rows.
     */
    private ArrayList<Uri> getAllShownImagesPath(Context context) {
        StringBuilder selection = new StringBuilder();
        // Builds, for example, "_data LIKE '%.jpg' OR _data LIKE '%.jpeg' OR _data LIKE '%.png'";
        // the " OR " goes before every clause except the first, so no separator is left dangling.
        for (int i = 0; i < SUPPORTED_IMAGE_FORMATS.length; i++) {
            if (i != 0) selection.append(" OR ");
            selection.append(MediaStore.Images.ImageColumns.DATA);
            selection.append(" LIKE ");
            selection.append("'%");
            selection.append(SUPPORTED_IMAGE_FORMATS[i]);
            selection.append("'");
        }

        ArrayList<Uri> listOfAllImages = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();

        String order = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

        Cursor cursor = cr.query(EXTERNAL_CONTENT_URI, PROJECTION, selection.toString(), null, order);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                int imageIdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                while (!cursor.isAfterLast()) {
                    // Get the current row id for the Uri
                    long imageId = cursor.getLong(imageIdColumnIndex);
                    // Only the row id is read, so each URI is the media content URI with that id
                    // appended, not a file path.
                    Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    listOfAllImages.add(imageUri);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return listOfAllImages;
    }

    /**
     * Takes URIs in order and stops after maxCount Photos are built; a URI whose Photo constructor
     * throws is logged and not counted. With maxCount 2 and URIs a, b, c where b fails, the result
     * is a and c; a maxCount of 0 or less gives an empty list.
     */
    private ArrayList<Photo> getBoardGalleryPhotosList(ArrayList<Uri> fileUris, int maxCount) {
        ArrayList<Photo> photos = new ArrayList<>();
        int count = 0;

        for (int i = 0; i < fileUris.size() && count < maxCount; i++) {
            try {
                photos.add(new Photo(fileUris.get(i)));
                count++;
            } catch (Exception e) {
                Timber.e(e, "exception while reading photos from external storage for Board");
            }
        }
        return photos;
    }

    /**
     * Nothing runs until subscription, and no scheduler is set here, so the MediaStore query runs
     * on the subscribing thread unless the caller adds subscribeOn. It emits exactly one list and
     * then completes, or emits the error.
     */
    public Observable<ArrayList<Photo>> getBoardGalleryItemsAsync(final Context context, final int maximumImagesCount) {
        return Observable.create((ObservableOnSubscribe<ArrayList<Photo>>) emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    emitter.onNext(getBoardGalleryPhotosList(getAllShownImagesPath(context), maximumImagesCount));
                    emitter.onComplete();
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

}
