package com.priroto.ime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StickerAppInfo {
    @SerializedName("app_name")
    @Expose
    private String appName;

    public String getAppName() {
        return appName;
    }
}
