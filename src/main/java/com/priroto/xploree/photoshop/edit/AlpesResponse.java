/*
 * Holds the JSON reply of the photo-effect endpoints: a message and a picture URL. Both fields
 * carry @Expose, so the service's Gson, which skips unexposed fields, fills them.
 */
package com.priroto.xploree.photoshop.edit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlpesResponse {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Mapped from the JSON key "url", not "picUrl".
     */
    @SerializedName("url")
    @Expose
    private String picUrl;

    public String getMessage() {
        return message;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
