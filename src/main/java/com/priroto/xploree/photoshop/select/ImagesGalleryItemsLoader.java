/*
 * Loads the pictures gallery from MediaStore. It queries external images whose path ends in a
 * supported extension, newest modification first, turns each row id into a content Uri, wraps up
 * to maxNoOfPictures of them as photo tiles and puts a camera option tile at the front.
 * readItemsAsync runs these steps inside an Observable that emits the list once, so the subscriber
 * chooses the thread; GalleryLayout subscribes on the io scheduler.
 */
package com.priroto.xploree.photoshop.select;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.Photo;

import io.reactivex.Observable;

import java.util.ArrayList;

import timber.log.Timber;

public class ImagesGalleryItemsLoader extends GalleryItemsLoader {

    public static final String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory()
            .toString() + "/DCIM/Camera";
    /**
     * Bucket id of the camera folder, computed once when the class loads by getBucketId from the
     * path above.
     */
    public static final String CAMERA_IMAGE_BUCKET_ID = getBucketId(CAMERA_IMAGE_BUCKET_NAME);
    /**
     * Lower-case extensions; getAllShownImagesPath turns each one into a LIKE pattern.
     */
    private static final String[] SUPPORTED_IMAGE_FORMATS = new String[]{
            ".jpg",  ".jpeg", ".png"};
    private int maxNoOfPictures;

    public ImagesGalleryItemsLoader(int maxNoOfPictures) {
        super(GalleryLayout.GalleryType.PICTURES_GALLERY);
        this.maxNoOfPictures = maxNoOfPictures;
    }

    /**
     * Inserts at index 0 so the camera tile comes first in the grid; the given list is changed in
     * place and also returned.
     */
    private ArrayList<GalleryItem> addCameraOption(ArrayList<GalleryItem> itemsList) {
        itemsList.add(0, new GalleryOptionItem(R.raw.camera_option, "image/svg", GalleryLayout.CAMERA_OPTION));
        return itemsList;
    }

    private ArrayList<String> getAllCameraImagesPath(Context context) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        final String orderBy = MediaStore.Images.Media.DATE_MODIFIED;
        String selection = MediaStore.Images.ImageColumns.SIZE + " > 0 AND " +
                MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        String selectionArgs[] = {CAMERA_IMAGE_BUCKET_ID};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, orderBy + " DESC");
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        ArrayList<String> result = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                result.add(cursor.getString(columnIndex));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return result;
    }

    private ArrayList<Uri> getAllShownImagesPath(Context context) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.SIZE};

        String orderBy = MediaStore.Images.Media.DATE_MODIFIED;
        // Matches any file whose path ends with one of the supported extensions
        String selection = "";
        // With three extensions the loop yields three LIKE clauses joined by two ORs; the
        // separator is skipped for i == 0, so the string starts with a clause.
        for (int i = 0; i < SUPPORTED_IMAGE_FORMATS.length; i++) {
            if (i != 0) {
                selection += " OR ";
            }
            selection += MediaStore.Images.Media.DATA + " LIKE '%" + SUPPORTED_IMAGE_FORMATS[i] + "'";
        }

        // Sorting on DATE_MODIFIED DESC puts the most recently changed images first, so the cap in
        // getPhotoList keeps the newest ones.
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, orderBy + " DESC");
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

        ArrayList<Uri> result = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                long id = cursor.getLong(columnIndex);
                // Each _ID becomes a content Uri under the external images collection, which is
                // what Photo is built from.
                result.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return result;
    }

    // A media bucket id is the hash code of the lower-cased folder path
    public static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

    private boolean isFormatSupported(String path) {
        String uCasePath = path.toUpperCase();
        for (String format : SUPPORTED_IMAGE_FORMATS) {
            if (uCasePath.contains(format)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the Uris in order and stops after maxNoOfPictures tiles. A Uri whose Photo constructor
     * throws is logged and skipped without being counted, so a later Uri takes its place. For
     * example, with a cap of 2 and the second of three Uris failing, the tiles come from the first
     * and the third.
     */
    public ArrayList<GalleryItem> getPhotoList(ArrayList<Uri> allShownImagesPath) {
        ArrayList<GalleryItem> galleryItems = new ArrayList<>();
        int i = 0;
        int count = 0;
        while (i < allShownImagesPath.size() && count < maxNoOfPictures) {
            try {
                Photo photo = new Photo(allShownImagesPath.get(i));
                galleryItems.add(new GalleryPhotoItem(photo));
                count++;
            } catch (Exception e) {
                Timber.e(e, "exception while reading photos from external storage");
            }

            i++;
        }
        return galleryItems;
    }

    @Override
    public Observable<ArrayList<GalleryItem>> readItemsAsync(Context context) {
        // The query runs only when subscribed, and a subscriber already disposed gets nothing; one
        // list is emitted, with the camera tile first.
        return Observable.create(subscriber -> {
            if (subscriber.isDisposed()) {
                return;
            }
            ArrayList<Uri> allShownImagesPath = getAllShownImagesPath(context);
            ArrayList<GalleryItem> photoList = getPhotoList(allShownImagesPath);
            addCameraOption(photoList);
            subscriber.onNext(photoList);
        });
    }
}
