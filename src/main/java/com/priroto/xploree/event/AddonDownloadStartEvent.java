/*
 * Carries an AddonItem, three boolean flags and a selectedLocale string, all public fields that
 * stay false or null until set.
 */
package com.priroto.xploree.event;

import com.priroto.xploree.model.AddonItem;

public class AddonDownloadStartEvent {
    public AddonItem addonItem;
    public boolean isLanguageSelected;
    public boolean shouldResume;
    public boolean isTransAutoDownloadDict;
    public String selectedLocale;
}
