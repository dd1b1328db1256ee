/*
 * Mutable holder that each source adapter fills, one per result, and that the gallery and its
 * cells read. Fields carry no checks, and any left unset stay null or 0.
 */
package com.priroto.gifex.model;

import com.priroto.gifex.constants.GifSource;

/**
 * One gif or sticker as every source adapter hands it on.
 */
public class ImageObject {
    public enum Type {
        GIF, STICKER
    }

    private String id;
    private String url;
    private String thumbUrl;
    private int width;
    private int height;
    private int contentSize;
    /**
     * A drawable resource id for the source's attribution image; the Gifskey adapter sets one
     * fixed drawable.
     */
    private int poweredByResId;
    /**
     * GifGalleryView compares the first item's source with the request's source to tell that the
     * fallback answered the first page.
     */
    private GifSource source;
    /**
     * GifImageView loads STICKER items with its WebP loader and everything else with its GIF
     * loader.
     */
    private Type type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getContentSize() {
        return contentSize;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    public int getPoweredByResId() {
        return poweredByResId;
    }

    public void setPoweredByResId(int poweredByResId) {
        this.poweredByResId = poweredByResId;
    }

    public GifSource getSource() {
        return source;
    }

    public void setSource(GifSource source) {
        this.source = source;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
