/*
 * Resource descriptor for an image that keeps the image's MIME type next to its resource id.
 */
package com.priroto.xploree.uimodel;

public class ImageResourceInfo extends ResourceInfo {

    private String mimeType;
    public ImageResourceInfo(int resId, String mimeType) {
        super(resId);
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
