/*
 * Holds an AddonItem plus an isLanguageSelected flag as public, mutable fields.
 */
package com.priroto.xploree.event;

import com.priroto.xploree.model.AddonItem;

public class AddonDownloadCompleteEvent {
    public AddonItem addonItem;
    public boolean isLanguageSelected;
}
