/*
 * Describes one home-screen component as received in JSON: its type, its category and intent-icon
 * ids as strings, title and call-to-action text, an immersive flag with a toolbar image path, a
 * list of trending intents, and ad placement settings. Gson fills it through the @SerializedName
 * keys. Only the two ad fields have initializers, and they have no setters.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeScreenComponent {

    @SerializedName("type")
    @Expose
    private String componentsType;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("cta")
    @Expose
    private String cta;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("intenticon_id")
    @Expose
    private String intenticonId;
    @SerializedName("title")
    @Expose
    private String titleText;
    @SerializedName("isImmersive")
    @Expose
    private boolean isImmersive;
    @SerializedName("toolbar_image_path")
    @Expose
    private String toolBarImagePath;
    /**
     * Filled from the intents key and left null when that key is absent.
     */
    @SerializedName("intents")
    @Expose
    private ArrayList<TrendingIntent> trendingIntentsList;
    /**
     * Stays 0 when the ad_position key is missing, because Gson keeps the field initializer for
     * absent keys.
     */
    @SerializedName("ad_position")
    @Expose
    private int adPosition = 0;

    /**
     * Defaults to false, so the footer ad is off unless the JSON turns it on; isFooterAdEnabled
     * reads it.
     */
    @SerializedName("ad_footer")
    @Expose
    private boolean ad_footer = false;

    public int getAdPosition() {
        return adPosition;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getComponentsType() {
        return componentsType;
    }

    public String getCta() {
        return cta;
    }

    public String getIntenticonId() {
        return intenticonId;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getToolBarImagePath() {
        return toolBarImagePath;
    }

    public ArrayList<TrendingIntent> getTrendingIntentsList() {
        return trendingIntentsList;
    }

    public boolean isFooterAdEnabled(){
        return ad_footer;
    }



    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setComponentsType(String componentsType) {
        this.componentsType = componentsType;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setIntenticonId(String intenticonId) {
        this.intenticonId = intenticonId;
    }

    /**
     * The setter keeps the Is prefix, while the getter is named isImmersive.
     */
    public void setIsImmersive(boolean isImmersive) {
        this.isImmersive = isImmersive;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setToolBarImagePath(String toolBarImagePath) {
        this.toolBarImagePath = toolBarImagePath;
    }

    public void setTrendingIntentsList(ArrayList<TrendingIntent> trendingIntentsList) {
        this.trendingIntentsList = trendingIntentsList;
    }

    public boolean isImmersive() {
        return isImmersive;
    }
}
