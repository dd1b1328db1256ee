/*
 * A base gallery entry whose Type decides the view type and the subclass cast in GalleryAdapter.
 */
package com.priroto.xploree.photoshop.select;

public class GalleryItem {

    public enum Type {
        OPTION_ITEM, PHOTO_ITEM
    }

    private Type type;

    public GalleryItem(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

}
