/*
 * Base resource descriptor holding one integer id, set at construction.
 */
package com.priroto.xploree.uimodel;

public class ResourceInfo {

    private int resId;

    public ResourceInfo(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
