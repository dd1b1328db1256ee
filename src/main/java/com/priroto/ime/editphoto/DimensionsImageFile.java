/*
 * Plain mutable holder that PhotoEditUtils.getDimensionsImageFile fills in.
 */
package com.priroto.ime.editphoto;

import android.net.Uri;

/**
 * A picture's uri with its pixel size, read without decoding the whole picture.
 */
public class DimensionsImageFile {
    public Uri uri;
    public int imageWidth;
    public int imageHeight;
}
