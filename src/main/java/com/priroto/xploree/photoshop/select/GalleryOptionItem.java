/*
 * Holds a fixed, non-photo grid tile: a raw resource id, the format string for that resource, and
 * an id the gallery compares with CAMERA_OPTION or GALLERY_OPTION.
 */
package com.priroto.xploree.photoshop.select;

public class GalleryOptionItem extends GalleryItem {

    private int resId;
    private String encodingFormat;
    private int id;

    public GalleryOptionItem(int resId, String encodingFormat, int id) {
        super(Type.OPTION_ITEM);
        this.resId = resId;
        this.encodingFormat = encodingFormat;
        this.id = id;
    }

    public String getEncodingFormat() {
        return encodingFormat;
    }

    public int getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }
}
