/*
 * Pairs a language with a file URL, mapped to the language and file_url JSON keys and marked
 * @Expose so a Gson instance that requires that annotation still includes them.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AtxFile {
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
