/*
 * A Thing subtype that adds four Expose string fields with getters and setters. The date and the
 * view count are kept as text, just as the JSON gives them, so callers parse them when they need
 * numbers.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A news article: its title, author, publication date and view count. Stored in its own table (Article_Table).
 */
public class Article extends Thing {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("author")
    private String author;

    @Expose
    @SerializedName("datePublished")
    private String datePublished;

    /**
     * A String field; Gson also reads a JSON number into it as text.
     */
    @Expose
    @SerializedName("viewsCount")
    private String viewsCount;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDatePublished() {
        return datePublished;
    }

    public String getViewsCount() {
        return viewsCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDatePublished(String datePublished) {
        this.datePublished = datePublished;
    }

    public void setViewsCount(String viewsCount) {
        this.viewsCount = viewsCount;
    }
}
