/*
 * One app entry read by Gson, with its "app_name" and "position". A missing position reads as 0,
 * since Gson leaves primitives at their defaults.
 */
package com.priroto.ime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StickerAppInfo {
    @SerializedName("app_name")
    @Expose
    private String appName;
    @SerializedName("position")
    @Expose
    private int position;

    public String getAppName() {
        return appName;
    }

    public int getPosition() {
        return position;
    }
}
