/*
 * Describes an image read from JSON: its @type, content URL and encoding format, plus two lists of
 * PropertyValue entries from "exifData" and "identifier". Gson fills the fields by key; the
 * getters return the stored lists themselves, so changes made through them alter this object.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Represents ImageObject.
 */
public class ImageObject {
    @Expose
    @SerializedName("@type")
    private String type;
    /**
     * Stored as the raw string; no URL parsing or checks happen here.
     */
    @Expose
    @SerializedName("contentUrl")
    private String contentUrl;
    /**
     * Declared as ArrayList, so setExifData and setIdentifier take that concrete type; either list
     * is null when its key is absent.
     */
    @Expose
    @SerializedName("exifData")
    private ArrayList<PropertyValue> exifData;
    @Expose
    @SerializedName("encodingFormat")
    private String encodingFormat;
    @Expose
    @SerializedName("identifier")
    private ArrayList<PropertyValue> identifier;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getEncodingFormat() {
        return encodingFormat;
    }

    public ArrayList<PropertyValue> getExifData() {
        return exifData;
    }

    public ArrayList<PropertyValue> getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    @SuppressWarnings("unused")
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @SuppressWarnings("unused")
    public void setEncodingFormat(String encodingFormat) {
        this.encodingFormat = encodingFormat;
    }

    @SuppressWarnings("unused")
    public void setExifData(ArrayList<PropertyValue> exifData) {
        this.exifData = exifData;
    }

    @SuppressWarnings("unused")
    public void setIdentifier(ArrayList<PropertyValue> identifier) {
        this.identifier = identifier;
    }

    @SuppressWarnings("unused")
    public void setType(String type) {
        this.type = type;
    }

}
