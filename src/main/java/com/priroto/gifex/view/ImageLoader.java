/*
 * Holds the state the GIF and WebP loaders share: whether an image is currently shown, the
 * callback to notify, and the URL reported to it. The base load only records the URL and callback;
 * clearState resets all three.
 */
package com.priroto.gifex.view;

import android.content.Context;

public class ImageLoader {
    boolean isImageLoaded;
    GifImageView.CreativeLoadStatusCallBack creativeLoadStatusCallBack;
    protected String imageUrl;

    void loadImageCenterCrop(Context context, String highResUrl, String lowRowUrl, int placeHolderResourceId, GifImageView.CreativeLoadStatusCallBack callBack) {
        this.imageUrl = highResUrl;
        creativeLoadStatusCallBack = callBack;
    }

    void clearState() {
        isImageLoaded = false;
        imageUrl = null;
        creativeLoadStatusCallBack = null;
    }
}
