/*
 * Says where the headers file is fetched from: Gson reads file_name and file_url into this object.
 * The nested HttpHeaders type parses each key/value entry of that file's list. This object names
 * the file, and the nested type holds its content, so they are read in two separate passes.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The HTTP-headers file (HttpHeaders.json, a list of HttpHeaders) in the files-info JSON: the file's name and the URL it is downloaded from.
 */
public class HttpHeadersInfo {
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;

    /**
     * One header that the app adds to its server requests.
     */
    public static class HttpHeaders {
        /**
         * Key and value come from the JSON keys of the same names. A key missing from the JSON
         * leaves its field null, and the getters return that null as it is.
         */
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("value")
        @Expose
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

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
