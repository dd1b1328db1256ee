/*
 * Holds an AddonItem and an isCancelled flag as public, mutable fields.
 */
package com.priroto.xploree.event;

import com.priroto.xploree.model.AddonItem;

public class AddonDownloadErrorEvent {
    public AddonItem addonItem;
    public boolean isCancelled;
}
