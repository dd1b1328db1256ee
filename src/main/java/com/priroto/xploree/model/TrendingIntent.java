/*
 * Gson model of a trending category: a display name, numeric category and intenticon ids, a
 * category name, an image list, a toolbar image path, an immersive flag and a call-to-action
 * string. HomeScreenViewModel keeps a list of these per trending component and shows them all as
 * one row. Only categoryId, categoryName, intenticonId and toolBarImagePath have setters; the
 * other fields are fixed once parsing fills them.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.discoveryengine.model.ImageObject;

import java.util.ArrayList;

public class TrendingIntent {

    @Expose
    @SerializedName("category_display_name")
    private String categoryDisplayName;

    /**
     * These ids are JSON ints and default to 0 when their keys are absent; HomeScreenViewModel
     * instead receives its ids as strings and parses them.
     */
    @Expose
    @SerializedName("category_id")
    private int categoryId;

    @Expose
    @SerializedName("category_name")
    private String categoryName;

    @Expose
    @SerializedName("intenticon_id")
    private int intenticonId;

    @Expose
    @SerializedName("image")
    private ArrayList<ImageObject> imagesList;

    @Expose
    @SerializedName("toolbar_image_path")
    private String toolBarImagePath;

    public String getToolBarImagePath() {
        return toolBarImagePath;
    }

    public boolean isImmersive() {
        return isImmersive;
    }

    /**
     * The JSON key is "isImmersive", matching the field name, and the value defaults to false when
     * the key is absent.
     */
    @Expose
    @SerializedName("isImmersive")
    private boolean isImmersive;

    @Expose
    @SerializedName("cta")
    private String cta;

    public String getCta() {
        return cta;
    }

    public ArrayList<ImageObject> getImagesList() {

        return imagesList;
    }

    public String getCategoryDisplayName() {
        return categoryDisplayName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getIntenticonId() {
        return intenticonId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIntenticonId(int intenticonId) {
        this.intenticonId = intenticonId;
    }

    public void setToolBarImagePath(String toolBarImagePath) {
        this.toolBarImagePath = toolBarImagePath;
    }
}
