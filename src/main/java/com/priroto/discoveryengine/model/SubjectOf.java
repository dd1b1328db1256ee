/*
 * Gson model for a piece of media: its type, name, content URL, images and pixel size. Equality
 * and hashing use only name and contentUrl, so two entries with different images or sizes but the
 * same name and URL count as the same in sets and map keys. name and contentUrl have no setters in
 * this class, so they are filled through reflection by Gson.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubjectOf {

    @Expose
    @SerializedName("@type")
    private String type;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("contentUrl")
    private String contentUrl;
    @Expose
    @SerializedName("image")
    private ArrayList<ImageObject> image;
    /**
     * Primitive ints, so a missing width or height reads as 0.
     */
    @Expose
    @SerializedName("width")
    private int width;
    @Expose
    @SerializedName("height")
    private int height;

    public String getContentUrl() {
        return contentUrl;
    }

    public int getHeight() {
        return height;
    }

    public ArrayList<ImageObject> getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setImage(ArrayList<ImageObject> image) {
        this.image = image;
    }

    /**
     * Equal when the other object is a SubjectOf with the same name and contentUrl.
     */
    @Override
    public boolean equals(Object obj) {
        // Comparing exact classes means a subclass instance never equals a SubjectOf, even with
        // matching fields.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        SubjectOf other = (SubjectOf) obj;
        // Each side compares null-safely: two null names are equal, and a null name never equals a
        // non-null one. type, image, width and height are ignored.
        return (name == null ? other.name == null : name.equals(other.name))
                && (contentUrl == null ? other.contentUrl == null : contentUrl.equals(other.contentUrl));
    }

    @Override
    public int hashCode() {
        // Adds the hash codes of the two compared fields, treating null as 0, so objects that are
        // equal always hash the same. For example, name "a" and a null contentUrl hash to
        // "a".hashCode(). Swapping the name and URL values gives the same hash without being
        // equal.
        int hashCode = 0;
        if (name != null) {
            hashCode = hashCode + name.hashCode();
        }
        if (contentUrl != null) {
            hashCode = hashCode + contentUrl.hashCode();
        }
        return hashCode;
    }

}
