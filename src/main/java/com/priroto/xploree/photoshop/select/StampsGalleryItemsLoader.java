/*
 * Builds the stamps gallery from a stamps mapping JSON. Each stamp becomes a photo item backed by
 * local copies of its image, template and thumbnail, and a gallery option entry goes at the front.
 * readItemsAsync emits the list once with the files the copy helpers returned. It then visits the
 * photo items whose main file is absent, calls createGalleryItem again with forced download, and
 * emits the same list after each one. parseJsonFile prefers a mapping file in internal storage and
 * falls back to the bundled asset.
 */
package com.priroto.xploree.photoshop.select;

import android.content.Context;
import android.text.TextUtils;

import com.priroto.api.utils.JsonUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.CopyFilesHelper;
import com.priroto.xploree.photoshop.Photo;
import com.priroto.xploree.photoshop.stamps.Stamp;
import com.priroto.xploree.photoshop.stamps.StampFile;
import com.priroto.xploree.photoshop.stamps.StampsMapping;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import timber.log.Timber;

public class StampsGalleryItemsLoader extends GalleryItemsLoader {


    public StampsGalleryItemsLoader() {
        super(GalleryLayout.GalleryType.STAMPS_GALLERY);
    }


    /**
     * Inserts at index 0, which shifts every stamp item by one; the same list is returned.
     */
    private ArrayList<GalleryItem> addGalleryOption(ArrayList<GalleryItem> galleryItems) {
        galleryItems.add(0, new GalleryOptionItem(R.raw.gallery_option, "image/svg", 2));
        return galleryItems;
    }

    /**
     * Returns null when no main stamp file is produced, so the caller skips that stamp. Template
     * and thumbnail are optional: each is copied only if the stamp declares it, and the resulting
     * file may be null.
     */
    private GalleryItem createGalleryItem(Stamp bgFile, Context context, boolean enforceDownload) throws InterruptedException, ExecutionException, IOException {


        File bgFileAbsPath = extractFile(bgFile, context, enforceDownload);
        if (bgFileAbsPath != null) {

            StampFile stampFile = new StampFile();
            stampFile.setStamp(bgFile);
            stampFile.setFile(bgFileAbsPath);

            Stamp template = bgFile.getTemplate();

            if (template != null) {
                File templateFileAbsPath = extractFile(template, context, enforceDownload);
                stampFile.setTemplateFile(templateFileAbsPath);
            }

            Stamp thumbnail = bgFile.getThumbnail();

            if(thumbnail!=null) {
                File thumbnainFileAbsPath = extractFile(thumbnail, context, enforceDownload);
                stampFile.setThumbnailFile(thumbnainFileAbsPath);
            }

            GalleryPhotoItem item = new GalleryPhotoItem(new Photo(stampFile));
            return item;
        }

        // if files don't exist, dont add the item

        return null;
    }

    /**
     * A resource name takes precedence over a content URL, and a stamp with neither yields null.
     * enforceDownload is passed only to the URL copy.
     */
    private File extractFile(Stamp file, Context context, boolean enforceDownload) throws InterruptedException, ExecutionException, IOException {
        String copiedAbsPath = null;
        if (file.getResourceName() != null) {
            copiedAbsPath = file.getResourceName();
            return CopyFilesHelper.copyStampFromDrawableToInternalStorage(context, copiedAbsPath);
        }

        if (file.getContentUrl() != null) {
            copiedAbsPath = file.getContentUrl();
            return CopyFilesHelper.copyStampFromURLToInternalStorage(context, copiedAbsPath, enforceDownload);
        }

        return null;
    }

    /**
     * Reads the whole stream into a buffer sized by available() and decodes it as UTF-8. An empty
     * text, or any exception on the first path (open, read or parse), drops to the catch, which
     * retries from the asset. Only an IOException there is turned into null.
     */
    public static StampsMapping parseJsonFile(Context context) {
        try {
            File localMappingFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + "stamps_mapping.json");
            Timber.d("Does stamps mapping file exist in internal path..."+localMappingFile.exists());

            String json = "";
            InputStream is;
            if(!localMappingFile.exists()) {
                is = context.getAssets().open("stamps_mapping.json");
            } else {
                is = new FileInputStream(localMappingFile);
            }
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

            // Throwing here routes an empty mapping to the asset fallback in the catch.
            if(TextUtils.isEmpty(json)){
                throw new RuntimeException("get from assets");
            }
            return JsonUtils.getGson().fromJson(json, StampsMapping.class);
        }catch (Exception ex){

            try {
                InputStream is = context.getAssets().open("stamps_mapping.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer, "UTF-8");
                return JsonUtils.getGson().fromJson(json, StampsMapping.class);
            } catch (IOException e) {
                Timber.e(e, "Exception while parsing stamps mapping json file");
                return null;
            }
        }
    }


    @Override
    public Observable<ArrayList<GalleryItem>> readItemsAsync(final Context context) {

        // File copies and downloads run inside this block, on whatever scheduler the caller
        // subscribes on. Exceptions thrown from createGalleryItem leave the lambda, and
        // Observable.create delivers them to onError.
        return Observable.create(emitter -> {
                    if(emitter.isDisposed()){
                        return;
                    }
                    ArrayList<GalleryItem> galleryItems = new ArrayList<>();
                    // A null mapping still emits a list holding only the gallery option.
                    StampsMapping stampsMapping = parseJsonFile(context);
                    if (stampsMapping != null) {

                        List<Stamp> allStamps = stampsMapping.getStamps();

                        if (allStamps != null && !allStamps.isEmpty()) {
                            for (Stamp file : allStamps) {
                                GalleryItem item = createGalleryItem(file, context, false);
                                if (item != null) {
                                    galleryItems.add(item);
                                }
                            }
                        }
                    }

                    // Add the gallery option at the front of the list
                    addGalleryOption(galleryItems);

                    // First emission: stamps whose files were produced, plus the option entry.
                    emitter.onNext(galleryItems);

                    if(emitter.isDisposed()){
                        return;
                    }

                    // Download stamps whose files are missing and re-emit the list
                    for (int i = 0; i < galleryItems.size(); i++) {
                        GalleryItem item = galleryItems.get(i);
                        // The option entry at index 0 is not a photo item and is skipped.
                        if (item.getType() == GalleryItem.Type.PHOTO_ITEM) {
                            StampFile photoFile = ((GalleryPhotoItem) item).getPhoto().getStampFile();
                            if (photoFile.getFile() == null || !photoFile.getFile().exists()) {
                                // With enforceDownload true, the URL copy is forced for this stamp
                                // and its template and thumbnail.
                                createGalleryItem(photoFile.getStamp(), context, true);

                                // Checked after each download, so a disposed subscriber stops the
                                // remaining downloads.
                                if(emitter.isDisposed()){
                                    return;
                                }

                                emitter.onNext(galleryItems);
                            }
                        }
                    }
                }
        );
    }
}
