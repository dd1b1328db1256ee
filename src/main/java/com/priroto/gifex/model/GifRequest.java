/*
 * Plain holder of public fields with no checks of its own. GifGalleryView builds a
 * GifInternalRequest from it, and once the fallback answers the first page, it moves the fallback
 * source, key, language and rating into the primary fields.
 */
package com.priroto.gifex.model;

import com.priroto.gifex.constants.GifSource;

/**
 * What the caller asks of the gif sources: the keyword (or trending), the page sizes, the
 * primary source and the one to fall back to when the first page of the primary is empty.
 */
public class GifRequest {
    public enum ResultType {
        GIFS, WEBP_STICKERS
    }

    public enum SortType {
        LATEST
    }

    public String keyword;
    public int eachRequestLimit;
    /**
     * eachRequestLimit is the size asked for each page, while maxLimit caps how many items
     * GifGalleryView keeps across all pages.
     */
    public int maxLimit;
    public GifSource source;
    public String apiKey;
    public GifSource fallbackSource;
    public String fallbackSrcApiKey;
    public String fallbackLanguage;
    public String fallbackRating;
    public String rating;
    public String language;
    public ResultType resultType;
    public String sortType;
}
