/*
 * An abstract source of gallery entries, tagged with the gallery type it serves. Subclasses
 * implement readItemsAsync to emit the item list as an Observable for a given context.
 */
package com.priroto.xploree.photoshop.select;

import android.content.Context;

import io.reactivex.Observable;

import java.util.ArrayList;

public abstract class GalleryItemsLoader {

    private GalleryLayout.GalleryType galleryType;
    public GalleryItemsLoader(GalleryLayout.GalleryType galleryType) {
        this.galleryType = galleryType;
    }

    public GalleryLayout.GalleryType getGalleryType() {
        return galleryType;
    }

    public abstract Observable<ArrayList<GalleryItem>> readItemsAsync(Context context);
}
