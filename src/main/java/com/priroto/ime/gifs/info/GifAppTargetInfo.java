/*
 * Gson-mapped targeting for a category: a list of app entries, each with its place, and a flag
 * that is false when the JSON omits it. appInfo is null when its key is absent.
 */
package com.priroto.ime.gifs.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GifAppTargetInfo {
    @SerializedName("app_info")
    @Expose
    private ArrayList<GifAppInfo> appInfo;
    @SerializedName("display_only_here")
    @Expose
    private boolean displayOnlyHere;

    public ArrayList<GifAppInfo> getAppInfo() {
        return appInfo;
    }

    public boolean isDisplayOnlyHere() {
        return displayOnlyHere;
    }
}
