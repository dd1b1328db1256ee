/*
 * Gson fills both fields from app_name and position; there are no setters, and a missing position
 * reads as 0.
 */
package com.priroto.ime.gifs.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An app (package name prefix) and the 1-based place a category takes in it.
 */
public class GifAppInfo {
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
