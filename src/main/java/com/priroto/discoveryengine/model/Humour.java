/*
 * A Thing subtype with one Expose field, title, which Gson fills and the setter can overwrite.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A joke or meme, with its title. Stored in its own table (Humour_Table).
 */
public class Humour extends Thing {
    @Expose
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
