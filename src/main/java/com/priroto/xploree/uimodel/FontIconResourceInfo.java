/*
 * Resource descriptor for a font icon, holding only its resource id.
 */
package com.priroto.xploree.uimodel;

public class FontIconResourceInfo extends ResourceInfo {

    public FontIconResourceInfo(int resId) {
        super(resId);
    }
}
