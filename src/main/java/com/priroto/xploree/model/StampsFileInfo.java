/*
 * Holds the stamps entry of the files-info JSON, read by Gson from file_name and file_url. Only
 * the URL can be changed after parsing.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The stamps file in the files-info JSON: the file's name and the URL it is downloaded from.
 */
public class StampsFileInfo {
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

    /**
     * The name stays as parsed, and only the download URL can be replaced.
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
