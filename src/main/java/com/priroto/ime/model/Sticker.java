/*
 * Gson maps the annotated fields to and from JSON under their given keys. fromTab is written as
 * its constant's name. shareContent has no Expose, so a Gson that keeps only exposed fields leaves
 * it out. file is transient, and Gson never writes or reads it. Absent numbers read as 0 and
 * absent strings as null. Only some fields have setters; the rest are assigned directly.
 */
package com.priroto.ime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * One sticker, gif or picture to commit or share: a bundled drawable (stickerResName), a url, or
 * a file already made. Image type 0 is a png, 1 a gif, 3 an animated webp. Recents keep it as JSON.
 */
public class Sticker {
    /**
     * The tab a sticker came from, stored by constant name; renaming or removing a constant
     * changes how saved entries read back.
     */
    public enum FromTab {
        STICKERS, GIFS, CUSTOM_STICKERS, TEXT_STICKER, EDITED_PICTURES, BOARD_DATA_IMAGE, CRICKET, FITNESS
    }

    @SerializedName("name")
    @Expose
    public String stickerName;
    @SerializedName("res_name")
    @Expose
    public String stickerResName;
    @SerializedName("url")
    @Expose
    public String stickerUrl;
    @SerializedName("pack_name")
    @Expose
    public String stickerPackName;
    @SerializedName("image_type")
    @Expose
    public int stickerImageType;
    @SerializedName("width")
    @Expose
    public int width;
    @SerializedName("height")
    @Expose
    public int height;
    @SerializedName("source")
    @Expose
    public String source;
    @SerializedName("from_tab")
    @Expose
    public FromTab fromTab;
    /**
     * Not exposed, so it is lost whenever the sticker goes through an Expose-only Gson.
     */
    public String shareContent;
    /**
     * Transient, so after a JSON round trip it is null and has to be set again.
     */
    public transient File file;

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public String getStickerResName() {
        return stickerResName;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public void setStickerUrl(String stickerUrl) {
        this.stickerUrl = stickerUrl;
    }

    public String getStickerPackName() {
        return stickerPackName;
    }

    public int getStickerImageType() {
        return stickerImageType;
    }

    public void setStickerImageType(int stickerImageType) {
        this.stickerImageType = stickerImageType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
