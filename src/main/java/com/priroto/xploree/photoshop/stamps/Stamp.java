/*
 * Gson-mapped data holder for one stamp resource: a content URL, a resource name, and two nested
 * objects of the same type for its template and thumbnail. The @Expose annotations matter only
 * when Gson is built to skip fields that lack them. The JSON keys come from @SerializedName, so
 * renaming a Java field does not change the wire format.
 */
package com.priroto.xploree.photoshop.stamps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stamp {


    @Expose
    @SerializedName("content_url")
    private String contentUrl;

    @Expose
    @SerializedName("resource_name")
    private String resourceName;

    /**
     * Template and thumbnail are full Stamp objects, so the JSON may nest to any depth, and each
     * level may have its own template and thumbnail.
     */
    @Expose
    @SerializedName("template")
    private Stamp template;

    @Expose
    @SerializedName("thumbnail")
    private Stamp thumbnail;

    /**
     * @return The contentUrl
     */
    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * @return The resourceName
     */
    public String getResourceName() {
        return resourceName;
    }

    /**
     * @return The template
     */
    public Stamp getTemplate() {
        return template;
    }

    /**
     * @return The thumbnail
     */
    public Stamp getThumbnail() {
        return thumbnail;
    }

    /**
     * @param contentUrl The content_url
     */
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * @param resourceName The resource_name
     */
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * @param template The template
     */
    public void setTemplate(Stamp template) {
        this.template = template;
    }

    /**
     * @param thumbnail The thumbnail
     */
    public void setThumbnail(Stamp thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        // Nested stamps are printed through their own toString, so the output grows with nesting
        // depth, and an absent nested stamp prints as null.
        return "Stamp{" +
                "resourceName='" + resourceName + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", template=" + template +
                ", thumbnail=" + thumbnail +
                '}';
    }

}
