/*
 * Gson fills both fields from the file_name and file_url keys; after parsing, only the URL can be
 * changed.
 */
package com.priroto.xploree.fancyfont;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The files-info entry of the downloadable FancyFont file: its name and where to fetch it.
 */
public class FancyFontFileInfo {
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
