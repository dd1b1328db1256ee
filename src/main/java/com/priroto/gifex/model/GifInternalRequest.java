/*
 * Extends a GifRequest with routing and paging data: which endpoint kind to query, the result
 * offset, and whether it is a fallback request.
 */
package com.priroto.gifex.model;

public class GifInternalRequest extends GifRequest{
    public enum Type {
        KEYWORD_BASED,TRENDING
    }

    public Type type;
    public int offset;
    public boolean isFallBackRequest;

    public GifInternalRequest() {

    }

    /**
     * Copies the listed GifRequest fields but leaves type null, offset 0 and isFallBackRequest
     * false, so callers must set them; the Gifskey stickers adapter sends a null type to the
     * trending call.
     */
    public GifInternalRequest(GifRequest gifRequest) {
        keyword = gifRequest.keyword;
        eachRequestLimit = gifRequest.eachRequestLimit;
        maxLimit = gifRequest.maxLimit;
        source = gifRequest.source;
        apiKey = gifRequest.apiKey;
        fallbackSource = gifRequest.fallbackSource;
        fallbackSrcApiKey = gifRequest.fallbackSrcApiKey;
        fallbackLanguage = gifRequest.fallbackLanguage;
        rating = gifRequest.rating;
        language = gifRequest.language;
        resultType = gifRequest.resultType;
        sortType = gifRequest.sortType;
    }
}
