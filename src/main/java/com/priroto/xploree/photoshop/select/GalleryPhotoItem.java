/*
 * Wraps one Photo as a PHOTO_ITEM tile; when the tile is tapped, GalleryLayout hands this Photo to
 * its listener.
 */
package com.priroto.xploree.photoshop.select;

import com.priroto.xploree.photoshop.Photo;

public class GalleryPhotoItem extends GalleryItem {

    private Photo photo;

    public GalleryPhotoItem(Photo photo) {
        super(Type.PHOTO_ITEM);
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }
}
