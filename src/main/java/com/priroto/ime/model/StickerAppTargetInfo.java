/*
 * Gson reads the app entries under "app_info" and the "display_only_here" flag. A missing list
 * stays null, and a missing flag reads as false.
 */
package com.priroto.ime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerAppTargetInfo {
    @SerializedName("app_info")
    @Expose
    private ArrayList<StickerAppInfo> appInfo;
    @SerializedName("display_only_here")
    @Expose
    private boolean displayOnlyHere;

    public ArrayList<StickerAppInfo> getAppInfo() {
        return appInfo;
    }

    public boolean isDisplayOnlyHere() {
        return displayOnlyHere;
    }
}
