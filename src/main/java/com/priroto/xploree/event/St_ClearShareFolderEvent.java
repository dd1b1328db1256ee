/*
 * Is a final class with only an empty public constructor, so instances carry no data.
 */
package com.priroto.xploree.event;

public final class St_ClearShareFolderEvent {

    public St_ClearShareFolderEvent() {
        // Empty
    }
}
