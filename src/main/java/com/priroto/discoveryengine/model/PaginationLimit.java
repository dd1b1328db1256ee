/*
 * A mutable Gson model whose two int fields are sent with a discovery request; both are 0 until
 * set.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The page of a discovery request: how many things (limit) from which position (offset), set by
 * the clips, memes and jokes screens as they page through a feed.
 */
public class PaginationLimit {

    @Expose
    @SerializedName("limit")
    private int limit;

    /**
     * Example: limit 20 with offset 40 asks for 20 things starting at position 40, the third page
     * of 20.
     */
    @Expose
    @SerializedName("offset")
    private int offset;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
