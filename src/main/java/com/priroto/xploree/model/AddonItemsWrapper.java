/*
 * Gets the full add-on list from the addons JSON key; the other three lists have no explicit key
 * mapping.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddonItemsWrapper {
    @SerializedName("addons")
    public ArrayList<AddonItem> allAddons;

    public ArrayList<AddonItem> availableAddons;
    public ArrayList<AddonItem> installedAddons;
    public ArrayList<AddonItem> indicAddons;
}
